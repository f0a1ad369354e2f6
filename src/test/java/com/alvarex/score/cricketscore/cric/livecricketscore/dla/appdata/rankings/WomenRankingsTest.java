package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.rankings;

import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.rankings.MenRankingsTest.rows;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.rankings.MenRankingsTest.text;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.rankings.MenRankingsTest.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.StandInServer;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.PlayerDetailsActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WomenRankingsTest {
    private Activity home;

    @Before
    public void openHome() throws Exception {
        StandInServer.start();
        home = AppTestSupport.openHome();
    }

    @Test
    public void womenEntriesListTheWomensRowsAndATapShowsHerProfile() throws Exception {
        View teams = open(R.id.menu_woman_teams);
        assertEquals(asList("Australia", "India"), texts(rows(teams.findViewById(R.id.rvCategory)), R.id.tvCountryName));

        View batsmen = open(R.id.menu_woman_batsmen);
        List<View> rows = rows(batsmen.findViewById(R.id.rvCategory));
        assertEquals(asList("Smriti Mandhana", "Laura Wolvaardt"), texts(rows, R.id.tvPlayerName));
        rows.get(0).performClick();

        Activity details = AppTestSupport.next(home);
        assertTrue(details instanceof PlayerDetailsActivity);
        assertEquals("Smriti Mandhana", text(details.getWindow().getDecorView(), R.id.tvPlayerNameTitle));
        TextView born = details.findViewById(R.id.tvBorn);
        AppTestSupport.waitFor("her profile", () -> born.getText().toString().equals("July 18, 1996"));
        assertEquals("India Women", text(details.getWindow().getDecorView(), R.id.tvTeams));
    }

    @Test
    public void eachWomenEntryOpensOnOdiAndItsOtherButtonShowsTheT20RowsItIsLabelledWith() throws Exception {
        Object[][] entries = {
                {R.id.menu_woman_batsmen, R.id.tvPlayerName,
                        asList("Smriti Mandhana", "Laura Wolvaardt"), asList("Beth Mooney", "Hayley Matthews")},
                {R.id.menu_woman_bowlers, R.id.tvPlayerName,
                        asList("Sophie Ecclestone", "Ashleigh Gardner"), asList("Annabel Sutherland", "Deepti Sharma")},
                {R.id.menu_woman_all_rounders, R.id.tvPlayerName,
                        asList("Ashleigh Gardner", "Marizanne Kapp"), asList("Hayley Matthews", "Deepti Sharma")},
                {R.id.menu_woman_teams, R.id.tvCountryName, asList("Australia", "India"), asList("Australia", "England")},
        };
        int selected = home.getColor(R.color.colorPrimary);
        for (Object[] entry : entries) {
            View screen = open((Integer) entry[0]);
            RecyclerView list = screen.findViewById(R.id.rvCategory);
            int name = (Integer) entry[1];
            TextView odi = screen.findViewById(R.id.odiTV);
            TextView other = screen.findViewById(R.id.testTv);
            assertEquals("ODI", odi.getText().toString());
            assertEquals(selected, odi.getCurrentTextColor());
            assertEquals(entry[2], texts(rows(list), name));

            screen.findViewById(R.id.testBtnClick).performClick();
            assertEquals("T20", other.getText().toString());
            assertEquals(selected, other.getCurrentTextColor());
            assertEquals(entry[3], texts(rows(list), name));

            screen.findViewById(R.id.odiBtnClick).performClick();
            assertEquals(entry[2], texts(rows(list), name));
        }
    }

    /** Taps the home screen's menu entry and returns the view of the screen it shows. */
    private View open(int menuId) {
        shadowOf(home).clickMenuItem(menuId);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.homeContainer).getView();
    }
}
