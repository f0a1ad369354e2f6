/*
 * Checks the home activity against the local server. It covers the live and recent match lists
 * with their scores and status lines. It checks that the recent list is not filled twice when its
 * page view is rebuilt, and that each navigation menu entry puts its fragment into homeContainer.
 * It also checks that a refused stored key leaves both lists empty with an error shown and the
 * loader hidden. Data arrives asynchronously, so every test waits on list counts or texts before
 * asserting. assertRow compares one row's team names and scores and, when a status is given, its
 * status text.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.matches;

import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.count;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.openHome;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.row;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.text;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.StandInServer;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.HomeActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.PointsActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.HomeFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.LiveStreamFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.MatchFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.NewsFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.matches.RecentFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.rankingListFragment.AllRoundersFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.rankingListFragment.BatsmanFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.rankingListFragment.BowlersFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.rankingListFragment.TeamsFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.records.BattingRecordsFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.records.BlowersRecordsFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.womenRanking.WomanAllRoundersFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.womenRanking.WomanBatsmanFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.womenRanking.WomanBowlersFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.womenRanking.WomanTeamsFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Runs before each test so that the server is listening before openHome triggers any request.
     */
    @Before
    public void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void startShowsLiveMatchesThenRecentOnesOnTheirTab() throws Exception {
        Activity home = openHome();
        assertTrue(home instanceof HomeActivity);

        RecyclerView live = home.findViewById(R.id.liveScoreRecyclerView);
        // Exactly two live matches are served. Waiting for == 2 rather than > 0 avoids asserting
        // on a list that is still filling.
        waitFor("the live matches", () -> count(live) == 2);
        // Row 0 is a match in progress, with an asterisk on the batting side's score. Row 1 is a
        // preview, with both scores empty and a start time in place of a match note.
        assertRow(live, 0, "India", "445", "Australia", "187/4*", " Live ");
        // The note follows from the scores: 445 - 187 = 258 runs behind.
        assertEquals("Day 2: Australia trail by 258 runs", text(row(live, 0), R.id.venueTv));
        assertRow(live, 1, "England", "", "Pakistan", "", "--Preview--");
        // Only the prefix is checked, so the assertion does not depend on how the start time is
        // printed.
        assertTrue(text(row(live, 1), R.id.venueTv).startsWith("Starts at: "));

        TabLayout tabs = home.findViewById(R.id.tabLayouts);
        assertEquals("Recent", tabs.getTabAt(1).getText().toString());
        // Selecting tab 1 shows the Recent page. Its list has the id upcomingRecyclerView.
        tabs.getTabAt(1).select();
        RecyclerView recent = home.findViewById(R.id.upcomingRecyclerView);
        waitFor("the recent matches", () -> count(recent) == 2);
        // A null status skips the status check. For finished matches the result appears in venueTv
        // instead. For example, 268/4 chasing 265/9 is a win by 6 wickets.
        assertRow(recent, 0, "New Zealand", "268/4", "South Africa", "265/9", null);
        assertEquals("New Zealand won by 6 wickets", text(row(recent, 0), R.id.venueTv));
        assertRow(recent, 1, "West Indies", "156/8", "Sri Lanka", "170/6", null);
        // 170 - 156 = 14, matching the margin in the note.
        assertEquals("Sri Lanka won by 14 runs", text(row(recent, 1), R.id.venueTv));
    }

    @Test
    public void recentMatchesShowOnceWhenTheirPageViewIsBuiltAgain() throws Exception {
        AppCompatActivity home = (AppCompatActivity) openHome();
        ((TabLayout) home.findViewById(R.id.tabLayouts)).getTabAt(1).select();
        // The page must have loaded once before its view is rebuilt, or the duplicate check below
        // would prove nothing.
        waitFor("the recent matches", () -> count(home.findViewById(R.id.upcomingRecyclerView)) == 2);
        // The pages are child fragments of the fragment in homeContainer, so they are found
        // through its child fragment manager, not the activity's.
        FragmentManager pages = home.getSupportFragmentManager().findFragmentById(R.id.homeContainer)
                .getChildFragmentManager();
        Fragment recent = pages.getFragments().stream().filter(f -> f instanceof RecentFragment).findFirst().get();
        // Its view goes and comes back while the fragment lives on, as a pager does with a page.
        pages.beginTransaction().detach(recent).commitNow();
        // Detach destroys the fragment's view and attach builds a new one through onCreateView,
        // while the fragment instance and its fields remain.
        pages.beginTransaction().attach(recent).commitNow();
        RecyclerView list = recent.getView().findViewById(R.id.upcomingRecyclerView);
        // The test waits for > 0 and then asserts exactly 2. If the rebuilt view added the loaded
        // matches to ones it still held, the count would read 4.
        waitFor("the recent matches again", () -> count(list) > 0);
        assertEquals(2, count(list));
    }

    @Test
    public void eachMenuEntryOpensItsScreen() throws Exception {
        AppCompatActivity home = (AppCompatActivity) openHome();
        // LinkedHashMap keeps insertion order, so the entries are clicked in this sequence and
        // menu_home comes last, going back to the home fragment.
        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(R.id.menu_fixtures, MatchFragment.class);
        screens.put(R.id.menu_live_tv, LiveStreamFragment.class);
        screens.put(R.id.menu_news, NewsFragment.class);
        screens.put(R.id.menu_batsmen, BatsmanFragment.class);
        screens.put(R.id.menu_bowlers, BowlersFragment.class);
        screens.put(R.id.menu_all_rounders, AllRoundersFragment.class);
        screens.put(R.id.menu_teams, TeamsFragment.class);
        screens.put(R.id.menu_woman_batsmen, WomanBatsmanFragment.class);
        screens.put(R.id.menu_woman_bowlers, WomanBowlersFragment.class);
        screens.put(R.id.menu_woman_all_rounders, WomanAllRoundersFragment.class);
        screens.put(R.id.menu_woman_teams, WomanTeamsFragment.class);
        screens.put(R.id.menu_batting_records, BattingRecordsFragment.class);
        screens.put(R.id.menu_bowling_records, BlowersRecordsFragment.class);
        screens.put(R.id.menu_home, HomeFragment.class);
        for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
            // clickMenuItem returns whether the item was handled. Idling the main looper lets the
            // fragment transaction run before the container is read.
            assertTrue(shadowOf(home).clickMenuItem(screen.getKey()));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screen.getValue(),
                    home.getSupportFragmentManager().findFragmentById(R.id.homeContainer).getClass());
        }

        // The points table opens an activity rather than a fragment, so the check looks at the
        // component of the next started intent.
        assertTrue(shadowOf(home).clickMenuItem(R.id.menu_points_table));
        assertEquals(PointsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedKeyLeavesBothListsEmptyWithTheLoaderHidden() throws Exception {
        // The callback gets the launching activity and stores a point_table_key value that the
        // server refuses.
        Activity home = openHome(main -> main.getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE).edit()
                .putString("point_table_key", "not-the-served-key").apply());
        for (int id : new int[] {R.id.liveScoreRecyclerView, R.id.upcomingRecyclerView}) {
            RecyclerView list = home.findViewById(id);
            View page = list;
            // Climbs from the list to the view whose parent is the ViewPager, which is the page
            // root that holds errorTv and gifLoader.
            while (!(page.getParent() instanceof ViewPager)) {
                page = (View) page.getParent();
            }
            TextView error = page.findViewById(R.id.errorTv);
            // The error text appearing marks the refused answer as handled. Only after that are
            // the empty list and the hidden loader checked.
            waitFor("the refusal", () -> error.getText().length() > 0);
            assertEquals(0, count(list));
            assertEquals(View.GONE, page.findViewById(R.id.gifLoader).getVisibility());
        }
    }

    private static void assertRow(RecyclerView list, int position, String team1, String score1,
                                  String team2, String score2, String status) {
        // Row texts are compared exactly, including surrounding spaces such as those in " Live ".
        View row = row(list, position);
        assertEquals(team1, text(row, R.id.team1NameTv));
        assertEquals(score1, text(row, R.id.team1Score));
        assertEquals(team2, text(row, R.id.team2NameTv));
        assertEquals(score2, text(row, R.id.team2Score));
        if (status != null) {
            assertEquals(status, text(row, R.id.textView4));
        }
    }
}
