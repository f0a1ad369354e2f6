/*
 * Tests of the batting and batting records and bowling records screens shown inside the home
 * screen. Each format button lists its categories, and a category opens RecordsDetailsActivity,
 * whose rows expand and collapse their values while the arrow icon swaps. Two quick format taps
 * must leave only the last format's categories. A refusal that arrives after the user left the
 * records for Live TV must still be written to the records' error text. requests counts the POSTs
 * logged at /service/requests, so the tests can wait until a request has actually been sent.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.records;

import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.next;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.standIn;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.text;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.texts;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.StandInServer;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.RecordsDetailsActivity;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * These are the POST paths the records screens request, matched against the server's request
     * log.
     */
    private static final String BATTING = "/api/cricket/batting/records";
    private static final String BOWLING = "/api/cricket/bowling/records";

    @Before
    public void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void formatsListTheirCategoriesAndARowOpensAndClosesItsValues() throws Exception {
        Activity home = AppTestSupport.openHome();
        // The records screen lives inside the home activity, so its format buttons are found on
        // home itself.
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

        // Tapping row 0 while the T20 list is shown opens the "Most Runs" category.
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = next(home);
        assertTrue(details instanceof RecordsDetailsActivity);
        assertEquals("Most Runs", text(details, R.id.tvCategoryName));
        RecyclerView players = details.findViewById(R.id.rvRecordDetails);
        waitFor("the players", () -> Arrays.asList("Rohit Sharma", "Babar Azam")
                .equals(texts(players, R.id.tvParentTxt)));

        View row = players.findViewHolderForAdapterPosition(0).itemView;
        View values = row.findViewById(R.id.expandableLayout);
        // The child text (the team and the years) shows even while the row is collapsed.
        assertEquals("India (2007-2024)", text(row, R.id.tvChildTxt));
        assertEquals(View.GONE, values.getVisibility());
        // Each tap on clickExpandLayout toggles the values and the arrow. The second tap below
        // restores the collapsed state.
        row.findViewById(R.id.clickExpandLayout).performClick();
        assertEquals(View.VISIBLE, values.getVisibility());
        // The four values sit in tvS1 to tvS4, in that order.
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
        // For a bowler, the third value column holds 800.
        assertEquals("800", text(players.findViewHolderForAdapterPosition(0).itemView, R.id.tvS3));
    }

    @Test
    public void twoQuickTabTapsListOnlyTheLastTabsCategories() throws Exception {
        Activity home = AppTestSupport.openHome();
        RecyclerView batting = openRecords(home, R.id.menu_batting_records);
        waitFor("the TEST categories", () -> texts(batting, R.id.tvCategory).size() == 3);
        // Tapping ODI and then T20 quickly must list only the T20 categories. The bowling screen
        // is checked the same way after the batting one.
        assertEquals(Arrays.asList("Most Runs", "Most Sixes"), odiThenT20(home, batting, BATTING));
        RecyclerView bowling = openRecords(home, R.id.menu_bowling_records);
        waitFor("the TEST categories", () -> texts(bowling, R.id.tvCategory).size() == 2);
        assertEquals(Arrays.asList("Most Wickets", "Best Economy"), odiThenT20(home, bowling, BOWLING));
    }

    @Test
    public void refusalAnsweredAfterLeavingTheRecordsIsShownOnTheirErrorText() throws Exception {
        Activity home = AppTestSupport.openHome();
        // The key "records-refused" makes the server refuse records requests for both screens.
        home.getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE).edit()
                .putString("point_table_key", "records-refused").commit();
        // The error view is captured before leaving. The refusal arrives after Live TV replaced
        // the records, yet it must still be written to that view.
        TextView batting = errorTextLeftWhileAsking(home, R.id.menu_batting_records, BATTING);
        waitFor("the batting refusal", () -> "Auth Fail Error!".equals(batting.getText().toString()));
        TextView bowling = errorTextLeftWhileAsking(home, R.id.menu_bowling_records, BOWLING);
        waitFor("the bowling refusal", () -> "Auth Fail Error!".equals(bowling.getText().toString()));
    }

    /** Taps ODI then T20 at once, lets both answers arrive and returns the categories listed then. */
    private static List<String> odiThenT20(Activity home, RecyclerView categories, String path) throws Exception {
        // The count is taken before tapping, so the wait below sees the rise caused by this pair
        // of taps.
        long sent = requests(path);
        home.findViewById(R.id.odiBtnClick).performClick();
        home.findViewById(R.id.t20BtnClick).performClick();
        waitFor("the requests", () -> requests(path) > sent);
        Thread.sleep(500);   // time for the other request, if sent, to be answered
        // After the pause, the test waits until some categories are listed and returns whatever
        // shows at that point.
        waitFor("the answers", () -> !texts(categories, R.id.tvCategory).isEmpty());
        return texts(categories, R.id.tvCategory);
    }

    /**
     * Opens a records entry and, once the stand-in got its request, Live TV, the main looper not
     * idled in between so that the answer comes after the records left; returns their error text.
     */
    private static TextView errorTextLeftWhileAsking(Activity home, int entry, String path) throws Exception {
        long sent = requests(path);
        // executePendingTransactions creates the fragment's view at once without idling the main
        // looper, which would otherwise let the answer be delivered too early.
        FragmentManager screens = ((FragmentActivity) home).getSupportFragmentManager();
        shadowOf(home).clickMenuItem(entry);
        screens.executePendingTransactions();
        TextView error = screens.findFragmentById(R.id.homeContainer).getView().findViewById(R.id.errorTV);
        // The loop polls up to 300 times at 20 ms, about 6 seconds, until a new request is logged,
        // and it goes on even if none was seen.
        for (int i = 0; i < 300 && requests(path) == sent; i++) {
            Thread.sleep(20);
        }
        // The switch to Live TV happens before the looper idles, so the answer is handled after
        // the records fragment has left.
        shadowOf(home).clickMenuItem(R.id.menu_live_tv);
        screens.executePendingTransactions();
        return error;
    }

    /** How many requests for path the stand-in server has received. */
    private static long requests(String path) {
        try {
            // The log entries are strings made of the method and the path.
            JSONArray all = standIn("/service/requests").getJSONArray("requests");
            long count = 0;
            for (int i = 0; i < all.length(); i++) {
                // Only exact "POST " + path entries count, so other methods or paths are ignored.
                count += ("POST " + path).equals(all.getString(i)) ? 1 : 0;
            }
            return count;
        } catch (Exception e) {
            // Any failure becomes a test failure, so callers need no checked exception.
            throw new AssertionError(e);
        }
    }

    /** Shows a records entry of the home screen and returns its category list once it is on screen. */
    private static RecyclerView openRecords(Activity home, int entry) throws Exception {
        shadowOf(home).clickMenuItem(entry);
        // The category list exists only once the records fragment is attached, so the test waits
        // for it.
        waitFor("the records screen", () -> home.findViewById(R.id.rvCategory) != null);
        return home.findViewById(R.id.rvCategory);
    }

    private static int arrow(View row) {
        // getCreatedFromResId gives the resource id of the indicator's drawable, which is compared
        // with the up and down arrow icons.
        return shadowOf(((ImageView) row.findViewById(R.id.viewIndicator)).getDrawable()).getCreatedFromResId();
    }
}
