/*
 * Tests of the men's ranking screens shown inside the home screen. They check the batsmen and
 * teams lists for the Test, ODI and T20 buttons, and a player page with its profile and its
 * batting and bowling table rows. They also cover a refused key, which shows the auth error, and
 * format buttons tapped before the previous answer arrived. A last test checks that destroying a
 * player page ends the request threads it started. assertSecondTapWins is a package-visible static
 * helper, and WomenRankingsTest reuses it.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.rankings;

import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.open;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.rows;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.text;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.StandInServer;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.PlayerDetailsActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.rankingListFragment.PlayerBattingInfoFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.rankingListFragment.PlayerBlowingInfoFragment;

import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenRankingsTest {
    private Activity home;

    @Before
    public void openHome() throws Exception {
        StandInServer.start();
        home = AppTestSupport.openHome();
    }

    @Test
    public void batsmenShowTestRowsFirstTheButtonsSwitchFormatAndATapShowsThePlayer() throws Exception {
        // Test rows show without a tap. The ODI and T20 buttons replace the rows of the same
        // RecyclerView, so the list is looked up only once.
        View batsmen = open(home, R.id.menu_batsmen);
        RecyclerView list = batsmen.findViewById(R.id.rvCategory);
        assertEquals(asList("Joe Root", "Kane Williamson", "Steven Smith"), texts(rows(list), R.id.tvPlayerName));
        batsmen.findViewById(R.id.odiBtnClick).performClick();
        assertEquals(asList("Shubman Gill", "Virat Kohli", "Babar Azam"), texts(rows(list), R.id.tvPlayerName));
        batsmen.findViewById(R.id.t20BtnClick).performClick();
        assertEquals(asList("Abhishek Sharma", "Phil Salt"), texts(rows(list), R.id.tvPlayerName));
        batsmen.findViewById(R.id.testBtnClick).performClick();
        // The list switches back to Test before the tap, so row 0 is the Test leader whose page is
        // checked.
        rows(list).get(0).performClick();

        Activity details = AppTestSupport.next(home);
        assertTrue(details instanceof PlayerDetailsActivity);
        assertEquals("Joe Root", text(details, R.id.tvPlayerNameTitle));
        TextView born = details.findViewById(R.id.tvBorn);
        // The profile comes from a separate request made after the page opens, so the test waits
        // for the birth date before checking the other fields.
        AppTestSupport.waitFor("the profile", () -> born.getText().toString().equals("December 30, 1990"));
        assertEquals("Batting Allrounder", text(details, R.id.tvRole));
        assertEquals("England", text(details, R.id.tvTeams));
        // The figures run in Test, ODI, T20 and IPL order, and "--" marks a format with no figure.
        assertEquals(asList("13543", "7328", "893", "--"), tableRow(details, PlayerBattingInfoFragment.class, "Runs"));
        assertEquals(asList("73", "28", "--", "--"), tableRow(details, PlayerBlowingInfoFragment.class, "Wickets"));
    }

    @Test
    public void teamsShowTestRowsFirstAndTheButtonsSwitchFormat() throws Exception {
        View teams = open(home, R.id.menu_teams);
        RecyclerView list = teams.findViewById(R.id.rvCategory);
        assertEquals(asList("Australia", "South Africa", "England"), texts(rows(list), R.id.tvCountryName));
        assertEquals(asList("1", "2", "3"), texts(rows(list), R.id.tvPosition));
        teams.findViewById(R.id.odiBtnClick).performClick();
        assertEquals(asList("India", "New Zealand", "Australia"), texts(rows(list), R.id.tvCountryName));
        teams.findViewById(R.id.t20BtnClick).performClick();
        // For T20, only the ratings column is checked.
        assertEquals(asList("272", "267", "258"), texts(rows(list), R.id.tvRatings));
    }

    @Test
    public void aRefusedKeyLeavesTheListEmpty() throws Exception {
        // A key the server does not accept replaces the stored one before the screen opens. The
        // list must then show "Auth Fail Error!" with no rows and with the loader hidden.
        home.getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE).edit()
                .putString("point_table_key", "not-the-served-key").commit();
        View batsmen = open(home, R.id.menu_batsmen);
        TextView error = batsmen.findViewById(R.id.errorTV);
        AppTestSupport.waitFor("the error", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("Auth Fail Error!", error.getText().toString());
        assertEquals(0, ((RecyclerView) batsmen.findViewById(R.id.rvCategory)).getAdapter().getItemCount());
        assertEquals(View.GONE, batsmen.findViewById(R.id.gifLoader).getVisibility());
    }

    @Test
    public void aFormatTappedBeforeThePreviousOneAnswersShowsOnlyItsOwnRows() throws Exception {
        // Each entry holds a menu id, a row text id, and the rows expected after tapping ODI and
        // then T20, which are the T20 rows.
        Object[][] entries = {
                {R.id.menu_batsmen, R.id.tvPlayerName, asList("Abhishek Sharma", "Phil Salt")},
                {R.id.menu_bowlers, R.id.tvPlayerName, asList("Varun Chakaravarthy", "Jacob Duffy")},
                {R.id.menu_all_rounders, R.id.tvPlayerName, asList("Hardik Pandya", "Dipendra Singh Airee")},
                {R.id.menu_teams, R.id.tvCountryName, asList("India", "Australia", "England")},
        };
        assertSecondTapWins(home, entries, R.id.odiBtnClick, R.id.t20BtnClick);
    }

    /**
     * For each {menu entry, row text id, expected texts}: opens the screen, taps the first then the
     * second format button before either answers, and checks that only the second format's rows show.
     */
    static void assertSecondTapWins(Activity home, Object[][] entries, int first, int second) throws Exception {
        for (Object[] entry : entries) {
            View screen = open(home, (Integer) entry[0]);
            RecyclerView list = screen.findViewById(R.id.rvCategory);
            // The rows are read once before tapping, so the opening load is not one of the answers
            // that overlap.
            rows(list);
            screen.findViewById(first).performClick();
            screen.findViewById(second).performClick();
            Thread.sleep(800);   // time for both answers to reach the main looper
            // If the answer for the first format were shown after the second one, this comparison
            // would fail.
            assertEquals(entry[2], texts(rows(list), (Integer) entry[1]));
        }
    }

    @Test
    public void closingAPlayerPageStopsItsRequestThreads() throws Exception {
        List<View> batsmen = rows(open(home, R.id.menu_batsmen).findViewById(R.id.rvCategory));
        // Threads alive before the tap are left out, so only the player page's own threads are
        // watched.
        Set<Thread> before = AppTestSupport.volleyThreads();
        batsmen.get(0).performClick();
        // peekNextStartedActivity waits without consuming the intent, and getNextStartedActivity
        // then takes it to start the page under a controller.
        AppTestSupport.waitFor("the player page", () -> shadowOf(home).peekNextStartedActivity() != null);
        ActivityController<Activity> details = AppTestSupport.start(shadowOf(home).getNextStartedActivity());
        TextView born = details.get().findViewById(R.id.tvBorn);
        AppTestSupport.waitFor("the profile", () -> born.getText().toString().equals("December 30, 1990"));
        Set<Thread> mine = AppTestSupport.volleyThreads();
        mine.removeAll(before);
        // The page is destroyed through its controller, and every thread it created must stop.
        details.pause().stop().destroy();
        AppTestSupport.waitFor("the page's request threads to stop", () -> mine.stream().noneMatch(Thread::isAlive));
    }

    /** The figures (Test, ODI, T20, IPL) of one row of a player details page's table. */
    private static List<String> tableRow(Activity details, Class<? extends Fragment> page, String title)
            throws Exception {
        // The fragment is found by its class, because the batting and bowling fragments share one
        // activity. get throws if no fragment of that class is attached.
        Fragment fragment = ((FragmentActivity) details).getSupportFragmentManager().getFragments().stream()
                .filter(page::isInstance).findFirst().get();
        for (View row : rows(fragment.getView().findViewById(R.id.rvList))) {
            if (text(row, R.id.tvTitle).equals(title)) {
                // Given one row and four ids, texts returns that row's four column texts in the
                // order of the ids.
                return texts(asList(row), R.id.tvTest, R.id.tvOdi, R.id.tvT20, R.id.tvIpl);
            }
        }
        // A missing title fails the test and names the row it was looking for.
        throw new AssertionError("no row " + title);
    }
}
