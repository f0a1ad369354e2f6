package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.records;

import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.next;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.text;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.texts;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.StandInServer;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.RecordsDetailsActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    @Before
    public void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void formatsListTheirCategoriesAndARowOpensAndClosesItsValues() throws Exception {
        Activity home = AppTestSupport.openHome();
        RecyclerView categories = openRecords(home, R.id.menu_batting_records);
        waitFor("the TEST categories", () -> Arrays.asList("Most Runs", "Highest Scores", "Most Hundreds")
                .equals(texts(categories, R.id.tvCategory)));
        assertEquals(Arrays.asList("1", "2", "3"), texts(categories, R.id.tvNo));
        home.findViewById(R.id.odiBtnClick).performClick();
        waitFor("the ODI categories", () -> Arrays.asList("Most Runs", "Highest Scores")
                .equals(texts(categories, R.id.tvCategory)));
        home.findViewById(R.id.t20BtnClick).performClick();
        waitFor("the T20 categories", () -> Arrays.asList("Most Runs", "Most Sixes")
                .equals(texts(categories, R.id.tvCategory)));

        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = next(home);
        assertTrue(details instanceof RecordsDetailsActivity);
        assertEquals("Most Runs", text(details, R.id.tvCategoryName));
        RecyclerView players = details.findViewById(R.id.rvRecordDetails);
        waitFor("the players", () -> Arrays.asList("Rohit Sharma", "Babar Azam")
                .equals(texts(players, R.id.tvParentTxt)));

        View row = players.findViewHolderForAdapterPosition(0).itemView;
        View values = row.findViewById(R.id.expandableLayout);
        assertEquals("India (2007-2024)", text(row, R.id.tvChildTxt));
        assertEquals(View.GONE, values.getVisibility());
        row.findViewById(R.id.clickExpandLayout).performClick();
        assertEquals(View.VISIBLE, values.getVisibility());
        assertEquals(Arrays.asList("159", "151", "4231", "32.05"), Arrays.asList(text(row, R.id.tvS1),
                text(row, R.id.tvS2), text(row, R.id.tvS3), text(row, R.id.tvS4)));
        assertEquals(R.drawable.ic_keyboard_arrow_up_black_24dp, arrow(row));
        row.findViewById(R.id.clickExpandLayout).performClick();
        assertEquals(View.GONE, values.getVisibility());
        assertEquals(R.drawable.ic_keyboard_arrow_down_black_24dp, arrow(row));
    }

    @Test
    public void bowlingCategoryShowsBowlingDetails() throws Exception {
        Activity home = AppTestSupport.openHome();
        RecyclerView categories = openRecords(home, R.id.menu_bowling_records);
        waitFor("the TEST categories", () -> Arrays.asList("Most Wickets", "Best Figures")
                .equals(texts(categories, R.id.tvCategory)));

        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = next(home);
        RecyclerView players = details.findViewById(R.id.rvRecordDetails);
        waitFor("the bowlers", () -> Arrays.asList("Muttiah Muralidaran", "Shane Warne", "James Anderson")
                .equals(texts(players, R.id.tvParentTxt)));
        assertEquals("800", text(players.findViewHolderForAdapterPosition(0).itemView, R.id.tvS3));
    }

    /** Shows a records entry of the home screen and returns its category list once it is on screen. */
    private static RecyclerView openRecords(Activity home, int entry) throws Exception {
        shadowOf(home).clickMenuItem(entry);
        waitFor("the records screen", () -> home.findViewById(R.id.rvCategory) != null);
        return home.findViewById(R.id.rvCategory);
    }

    private static int arrow(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.viewIndicator)).getDrawable()).getCreatedFromResId();
    }
}
