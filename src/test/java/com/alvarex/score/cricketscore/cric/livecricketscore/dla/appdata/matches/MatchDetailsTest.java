/*
 * Drives the match details activity against the local server. It counts the live-score POSTs in
 * the server's request log to check polling. Matches are opened either by tapping a home list row
 * or through openAsTheAdapterWould, which sets the static KeyLog links and live flag and then
 * starts DetailsScoreCopyActivity directly. Main-looper idling advances the poll timer, while
 * Thread.sleep and waitFor give requests sent on other threads time to reach the server. The tests
 * cover the shown score and scorecard, polling every 5 s only for live matches, a single poll
 * timer after the score view is rebuilt, error answers, and failures that arrive late or on a
 * scorecard refresh.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.matches;

import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.count;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.next;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.openHome;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.row;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.standIn;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.text;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.StandInServer;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.DetailsScoreCopyActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.matches.LiveScoreFragmentNew;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.KeyLog;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatchDetailsTest {
    /**
     * Compared exactly with entries of the server's /service/requests log. liveScoreRequests
     * counts the matches.
     */
    private static final String LIVE_SCORE = "POST /api-ios/score-details/live.php";
    /**
     * The toast expected to remain the latest when a failed poll that arrives late shows no toast
     * of its own.
     */
    private static final String AUTO_REFRESH = "Live Score will be Auto-Refreshed. Enjoy";

    @Before
    public void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void tappingALiveMatchShowsItsScoreAndPollsAgain() throws Exception {
        Activity home = openHome();
        RecyclerView live = home.findViewById(R.id.liveScoreRecyclerView);
        waitFor("the live matches", () -> count(live) == 2);
        row(live, 0).performClick();
        Activity details = next(home);
        assertTrue(details instanceof DetailsScoreCopyActivity);

        // The test treats a non-empty title as the first live-score answer having been shown.
        waitFor("the live score", () -> text(details, R.id.fragment_live_score_title).length() > 0);
        assertEquals("Border-Gavaskar Trophy, 2nd Test", text(details, R.id.fragment_live_score_title));
        assertScore(details, "IND", "445", "AUS", "187/4*");
        assertEquals("Live", text(details, R.id.fragment_live_score_status));
        // The first two rows of the batsmen list and the first row of the bowlers list are
        // checked.
        assertEquals("Steven Smith", text(row(details.findViewById(R.id.fragment_live_score_batsmen_recyclerview), 0),
                R.id.fragment_recyclerview_liveScore_batsmen));
        assertEquals("Travis Head", text(row(details.findViewById(R.id.fragment_live_score_batsmen_recyclerview), 1),
                R.id.fragment_recyclerview_liveScore_batsmen));
        assertEquals("Jasprit Bumrah", text(row(details.findViewById(R.id.fragment_live_score_bowlering_recyclerview), 0),
                R.id.fragment_recyclerview_liveScore_bowlering));

        // Idling the main looper for 5 s fires the poll timer once. The request itself goes out on
        // another thread, so waitFor rechecks the server's log until the count rises.
        long asked = liveScoreRequests();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("a later poll", () -> liveScoreRequests() > asked);
    }

    @Test
    public void tappingARecentMatchShowsItsFinalScoreOnceAndBothInnings() throws Exception {
        Activity home = openHome();
        ((TabLayout) home.findViewById(R.id.tabLayouts)).getTabAt(1).select();
        RecyclerView recent = home.findViewById(R.id.upcomingRecyclerView);
        waitFor("the recent matches", () -> count(recent) == 2);
        // before is read after the list has loaded but before the tap, so opening this finished
        // match should add exactly one live-score request.
        long before = liveScoreRequests();
        row(recent, 0).performClick();
        Activity details = next(home);

        waitFor("the final score", () -> text(details, R.id.fragment_live_score_title).length() > 0);
        assertEquals("South Africa tour of New Zealand, 3rd ODI", text(details, R.id.fragment_live_score_title));
        assertScore(details, "NZ", "268/4", "SA", "265/9");
        assertEquals("New Zealand won by 6 wickets", text(details, R.id.fragment_live_score_status_note));
        // before + 1 allows only the initial load. A match opened from the recent list must not
        // start polling.
        assertNoFurtherLiveScoreRequests(before + 1);

        ((TabLayout) details.findViewById(R.id.detailsTabLayout)).getTabAt(1).select();
        waitFor("the scorecard", () -> text(details, R.id.fragment_score_card_batsman_s_name_team_one).length() > 0);
        // In the scorecard, team one is the side that batted first: SA with 265/9 in 50 overs,
        // although SA is team two in the score header.
        assertEquals("SA", text(details, R.id.fragment_score_card_batsman_s_name_team_one));
        assertEquals("265/9 (50 Ov)", text(details, R.id.fragment_score_batsman_card_score_team_one));
        assertEquals("NZ", text(details, R.id.fragment_score_card_batsman_s_name_team_two));
        assertEquals("268/4 (47.2 Ov)", text(details, R.id.fragment_score_batsman_card_score_team_two));
        // Extras add up as 4 + 6 + 1 = 11 for the first innings and 2 + 5 = 7 for the second.
        assertEquals("11 (lb 4, w 6, nb 1)", text(details, R.id.fragment_score_card_extra_batsman_team_one));
        assertEquals("7 (lb 2, w 5)", text(details, R.id.fragment_score_card_extra_batsman_team_two));
        // Each innings table is checked for four batting rows or three bowling rows and for the
        // name in its first row.
        assertInnings(details, R.id.fragment_score_card_recyclerview_batsman_team_one, 4, "Quinton de Kock");
        assertInnings(details, R.id.fragment_score_card_recyclerview_bowling_team_one, 3, "Matt Henry");
        assertInnings(details, R.id.fragment_score_card_recyclerview_batsman_team_two, 4, "Devon Conway");
        assertInnings(details, R.id.fragment_score_card_recyclerview_bowling_team_two, 3, "Kagiso Rabada");
    }

    @Test
    public void aListedLiveMatchThatHasFinishedIsNotPolledAgain() throws Exception {
        Activity home = openHome();
        long before = liveScoreRequests();
        // The live list was read before the match ended: its row opens it as LiveAdapter does.
        Activity details = openAsTheAdapterWould(home, "/match/0991/nz-vs-sa-3rd-odi", true);

        // isLive is true, yet the first answer shows "Complete". Polling must stop there, so only
        // one request is allowed.
        waitFor("the final score", () -> text(details, R.id.fragment_live_score_status).length() > 0);
        assertEquals("Complete", text(details, R.id.fragment_live_score_status));
        assertNoFurtherLiveScoreRequests(before + 1);
    }

    @Test
    public void anUnknownMatchUrlGetsTheErrorAnswerAndNoScore() throws Exception {
        Activity home = openHome();
        // The match is opened as not live, and the unknown path gets an error answer from the
        // server.
        Activity details = openAsTheAdapterWould(home, "/match/9999/no-such-match", false);

        // The toast and the scorecard message come from two separate failing requests, so each is
        // waited for.
        waitFor("the error answer", () -> "Please try again. Thank you.".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the scorecard's error", () -> text(details, R.id.fragment_score_card_no_data).length() > 0);
        assertEquals("Error occur. Please try again later.", text(details, R.id.fragment_score_card_no_data));
        // After the error the title stays empty, both content views are hidden, and the activity
        // finishes itself.
        assertEquals("", text(details, R.id.fragment_live_score_title));
        assertEquals(View.GONE, details.findViewById(R.id.fragment_live_score_refresh).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.fragment_score_card_nested_scrollview).getVisibility());
        assertTrue(details.isFinishing());
    }

    @Test
    public void aPollEmptiesTheShownListsAndARebuiltScoreViewPollsOnce() throws Exception {
        Activity home = openHome();
        Activity details = openAsTheAdapterWould(home, "/match/1001/ind-vs-aus-2nd-test", true);
        waitFor("the live score", () -> text(details, R.id.fragment_live_score_title).length() > 0);
        // The observer is registered before the poll so it can see whether the poll clears the
        // batsmen list and tells the adapter while the list is empty.
        boolean[] toldEmpty = toldEmpty(details.findViewById(R.id.fragment_live_score_batsmen_recyclerview));
        long asked = liveScoreRequests();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("a later poll", () -> liveScoreRequests() > asked);
        assertTrue("the batsmen list was emptied without telling its adapter", toldEmpty[0]);

        // Its view goes and comes back, as in a back-stack replace, while the fragment lives on.
        FragmentManager screens = ((FragmentActivity) details).getSupportFragmentManager();
        Fragment score = liveScore(screens);
        // Detach and then attach rebuild the fragment's view while the same instance lives on.
        screens.beginTransaction().detach(score).commitNow();
        screens.beginTransaction().attach(score).commitNow();
        waitFor("the live score again", () -> text(details, R.id.fragment_live_score_title).length() > 0);
        long polled = liveScoreRequests();
        // 15 s of looper time at one poll per 5 s gives exactly three polls. A timer started for
        // the new view next to the one from the old view would give six.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Thread.sleep(500);   // time for the polls to reach the stand-in
        assertEquals("one poll each 5 s", polled + 3, liveScoreRequests());
    }

    @Test
    public void aPollThatFailsAfterTheScoreIsClosedShowsNoToast() throws Exception {
        Activity home = openHome();
        long before = liveScoreRequests();
        // With an unknown match and live set to true, the first poll fails and hides the score
        // view.
        Activity details = openAsTheAdapterWould(home, "/match/9999/no-such-match", true);
        View score = details.findViewById(R.id.fragment_live_score_refresh);
        // Runs main-looper tasks one at a time, at most 1000, and stops as soon as the score view
        // is hidden.
        for (int i = 0; i < 1000 && score.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();   // until the first poll hides it
        }
        // Waits up to 3 s (300 × 10 ms) for the next poll to be logged, without running the
        // looper, so its failure answer stays queued.
        for (int i = 0; i < 300 && liveScoreRequests() == before; i++) {
            Thread.sleep(10);   // the poll reaches the stand-in; its answer waits for the main looper
        }
        FragmentManager screens = ((FragmentActivity) details).getSupportFragmentManager();
        // Removes the score fragment while that answer is still pending. Idling the looper
        // afterwards delivers the answer to a fragment that is no longer added.
        screens.beginTransaction().remove(liveScore(screens)).commitNow();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The latest toast is still the auto-refresh notice, so the late failure showed no toast.
        assertEquals(AUTO_REFRESH, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedScorecardRefreshStopsTheSpinnerAndShowsOnlyTheError() throws Exception {
        Activity home = openHome();
        // Opened as not live, so only the scorecard request is checked here, not polling.
        Activity details = openAsTheAdapterWould(home, "/match/0991/nz-vs-sa-3rd-odi", false);
        ((TabLayout) details.findViewById(R.id.detailsTabLayout)).getTabAt(1).select();
        waitFor("the scorecard", () -> text(details, R.id.fragment_score_card_batsman_s_name_team_one).length() > 0);
        // Registered before the refresh so it sees whether the failure clears the table and tells
        // its adapter.
        boolean[] toldEmpty = toldEmpty(details.findViewById(R.id.fragment_score_card_recyclerview_batsman_team_one));

        KeyLog.scrCardUrl = "/match/9999/no-such-match/scorecard";   // the stand-in now answers 404
        SwipeRefreshLayout swipe = details.findViewById(R.id.fragment_score_card__swipe_refresh);
        // The listener is read by reflection from SwipeRefreshLayout's private mListener field.
        // setRefreshing alone does not call the listener, so onRefresh is called by hand after it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);   // as a pull does, then its listener runs
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor("the scorecard's error", () -> text(details, R.id.fragment_score_card_no_data).length() > 0);
        assertTrue("the innings table was emptied without telling its adapter", toldEmpty[0]);
        // After a failure the spinner must be stopped and the scorecard content hidden, leaving
        // only the error text.
        assertFalse(swipe.isRefreshing());
        assertEquals(View.GONE, details.findViewById(R.id.fragment_score_card_nested_scrollview).getVisibility());
    }

    private static Fragment liveScore(FragmentManager screens) {
        // Throws NoSuchElementException if no LiveScoreFragmentNew is among the activity's
        // fragments.
        return screens.getFragments().stream().filter(f -> f instanceof LiveScoreFragmentNew).findFirst().get();
    }

    /** Its element becomes true once the list's adapter is told of a change while the list is empty. */
    private static boolean[] toldEmpty(RecyclerView list) {
        // A one-element array lets the anonymous observer set the flag, because captured locals
        // must be effectively final.
        boolean[] told = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The |= keeps the flag true once it is set. Only onChanged is overridden, so
                // item-range notifications are not counted.
                told[0] |= count(list) == 0;
            }
        });
        return told;
    }

    /** Sets the links and the live flag as LiveAdapter/RecentAdapter do and opens the details. */
    private static Activity openAsTheAdapterWould(Activity from, String match, boolean live) throws Exception {
        // Each link is the match path with /live or /scorecard appended, for example
        // /match/0991/nz-vs-sa-3rd-odi/live. The statics are set before the activity starts, and
        // the details screen reads them.
        KeyLog.liveUrl = match + "/live";
        KeyLog.scrCardUrl = match + "/scorecard";
        KeyLog.isLive = live;
        from.startActivity(new Intent(from, DetailsScoreCopyActivity.class));
        return next(from);
    }

    /** Lets three poll periods pass, then checks the stand-in got no live-score request beyond expected. */
    private static void assertNoFurtherLiveScoreRequests(long expected) throws Exception {
        // First waits until the expected count is reached, so a slow initial request is not
        // mistaken for a missing poll, and an extra one is still caught.
        waitFor("the live score request", () -> liveScoreRequests() >= expected);
        // 15 s covers three 5 s poll periods.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Thread.sleep(500);   // time for a request sent by a poll to reach the stand-in
        assertEquals(expected, liveScoreRequests());
    }

    /** How many live-score requests the stand-in server has received. */
    private static long liveScoreRequests() {
        try {
            // The log holds one string per request, giving its method and path. Only exact matches
            // of LIVE_SCORE are counted.
            JSONArray requests = standIn("/service/requests").getJSONArray("requests");
            long count = 0;
            for (int i = 0; i < requests.length(); i++) {
                count += LIVE_SCORE.equals(requests.getString(i)) ? 1 : 0;
            }
            return count;
        } catch (Exception e) {
            // Rethrown unchecked so the method can be used in waitFor lambdas. A failed log read
            // fails the test.
            throw new AssertionError(e);
        }
    }

    private static void assertScore(Activity details, String team1, String score1, String team2, String score2) {
        assertEquals(team1, text(details, R.id.fragment_live_score_teamName1));
        assertEquals(score1, text(details, R.id.fragment_live_score_teamScore1));
        assertEquals(team2, text(details, R.id.fragment_live_score_teamName2));
        assertEquals(score2, text(details, R.id.fragment_live_score_teamScore2));
    }

    /**
     * Checks the table's row count and the player name in its first row.
     */
    private static void assertInnings(Activity details, int list, int rows, String first) {
        RecyclerView table = details.findViewById(list);
        assertEquals(rows, count(table));
        assertEquals(first, text(row(table, 0), R.id.fragment_recyclerview_scoreBoard_playerName));
    }
}
