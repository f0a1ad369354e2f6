/*
 * Tests of the points-table screens. PointsActivity lists tournaments from the server. A
 * tournament with a single table opens PtbViewActivity with its ranked rows, while a grouped one
 * lists its groups, and each group opens PointTwoDtlsActivity. Further tests cover a key the
 * server refuses, a tournament with no groups, and whether closing the list ends the request
 * threads it started. The helpers openPoints, tap and back move between screens, and next returns
 * the activity that the previous screen started.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.points;

import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.next;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.text;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.texts;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.StandInServer;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.PointTwoDtlsActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.PointsActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.PtbViewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PointsTableTest {
    @Before
    public void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void tournamentsOpenTheirSingleTableOrTheirGroupsTables() throws Exception {
        Activity points = openPoints(null);
        RecyclerView tournaments = points.findViewById(R.id.ptbTableRecyclerView);
        List<String> titles = Arrays.asList("ICC World Test Championship 2025-27", "ICC Men's T20 World Cup 2026",
                "ICC Women's T20 World Cup 2026");
        // The whole title list is compared, so both the count and the order must match before the
        // wait ends.
        waitFor("the tournaments", () -> titles.equals(texts(tournaments, R.id.seriesNamTv)));

        Activity single = tap(points, tournaments, 0);
        assertTrue(single instanceof PtbViewActivity);
        assertEquals(titles.get(0), text(single, R.id.tvCategoryName));
        RecyclerView table = single.findViewById(R.id.detailsPointRecView);
        // The test waits for the row count first, so the exact comparisons below never run against
        // a table that is still half loaded.
        waitFor("the single table", () -> texts(table, R.id.teamNameTv).size() == 4);
        assertEquals(Arrays.asList("South Africa", "Australia", "India", "New Zealand"), texts(table, R.id.teamNameTv));
        assertEquals(Arrays.asList("1", "2", "3", "4"), texts(table, R.id.noTv));
        // The ranks run from 1 to 4 even though the first team has fewer points (76) than the next
        // two (100), so the test expects the rows in the order the server sends them and not
        // sorted by points.
        assertEquals(Arrays.asList("76", "100", "100", "60"), texts(table, R.id.ptsTv));
        // A single-table tournament hides the group layout, while the grouped screen below hides
        // the details layout instead.
        assertEquals(View.GONE, single.findViewById(R.id.groupLayoutView).getVisibility());
        // Closing the table returns to the tournament list, ready for the second tap.
        back(single);

        Activity grouped = tap(points, tournaments, 1);
        RecyclerView groups = grouped.findViewById(R.id.groupPointRcvView);
        waitFor("the groups", () -> Arrays.asList("Group A", "Group B").equals(texts(groups, R.id.seriesNamTv)));
        assertEquals(View.GONE, grouped.findViewById(R.id.detailsLayoutView).getVisibility());

        // Position 1 of the group list is Group B, which the category title confirms.
        Activity group = tap(grouped, groups, 1);
        assertTrue(group instanceof PointTwoDtlsActivity);
        assertEquals("Group B", text(group, R.id.tvCategoryName));
        RecyclerView groupTable = group.findViewById(R.id.detailsPointRecView);
        waitFor("group B's table", () -> texts(groupTable, R.id.teamNameTv).size() == 3);
        assertEquals(Arrays.asList("Australia", "England", "Scotland"), texts(groupTable, R.id.teamNameTv));
        assertEquals(Arrays.asList("1", "2", "3"), texts(groupTable, R.id.noTv));
        // Net run rates keep their sign, including the leading "+".
        assertEquals(Arrays.asList("+1.875", "+0.621", "-2.102"), texts(groupTable, R.id.nnrTv));
        back(group);
    }

    @Test
    public void refusedKeyLeavesTheTournamentListEmpty() throws Exception {
        // The key "ptb-refused" replaces the stored one, and the server refuses it. With nothing
        // to wait for on screen, the test only waits for the loader to hide.
        Activity points = openPoints("ptb-refused");
        View loader = points.findViewById(R.id.gifLoader);
        waitFor("the loader to hide", () -> loader.getVisibility() == View.GONE);
        RecyclerView tournaments = points.findViewById(R.id.ptbTableRecyclerView);
        // Both cases count as empty, because after a refusal the adapter may never have been set.
        assertTrue(tournaments.getAdapter() == null || tournaments.getAdapter().getItemCount() == 0);
    }

    @Test
    public void emptyGroupListHidesTheLoaderAndClosingTheListStopsItsRequestThreads() throws Exception {
        Activity home = AppTestSupport.openHome();
        // Threads already alive before the points screen opens are recorded, so that only the
        // threads started by the points list are watched later.
        Set<Thread> before = AppTestSupport.volleyThreads();
        shadowOf(home).clickMenuItem(R.id.menu_points_table);
        // The controller is kept so the test can take this activity through pause, stop and
        // destroy itself.
        ActivityController<Activity> points = AppTestSupport.start(shadowOf(home).getNextStartedActivity());
        RecyclerView tournaments = points.get().findViewById(R.id.ptbTableRecyclerView);
        waitFor("the tournaments", () -> texts(tournaments, R.id.seriesNamTv).size() == 3);
        Set<Thread> mine = AppTestSupport.volleyThreads();
        mine.removeAll(before);

        // Tournament 2 has no groups, and its screen must still hide the loader.
        Activity empty = tap(points.get(), tournaments, 2);
        waitFor("the loader to hide", () -> empty.findViewById(R.id.gifLoader).getVisibility() == View.GONE);

        points.pause().stop().destroy();
        // Every thread the list started must stop once its activity is destroyed, otherwise the
        // wait fails.
        waitFor("the list's request threads to stop", () -> mine.stream().noneMatch(Thread::isAlive));
    }

    /** Home, the credentials stored (then replaced by key when given), and its Points table entry. */
    private static Activity openPoints(String key) throws Exception {
        Activity home = AppTestSupport.openHome();
        // With a null key, the credentials that openHome stored stay in place.
        if (key != null) {
            // commit writes synchronously, so the new key is stored before the menu tap opens
            // PointsActivity.
            home.getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE).edit()
                    .putString("point_table_key", key).commit();
        }
        shadowOf(home).clickMenuItem(R.id.menu_points_table);
        Activity points = next(home);
        assertTrue(points instanceof PointsActivity);
        return points;
    }

    private static Activity tap(Activity from, RecyclerView list, int position) throws Exception {
        // The view holder must already be bound. Callers wait for the row texts first, because
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(from);
    }

    /** Taps the header's back image (its onClick set in the layout) and checks the screen closes. */
    private static void back(Activity screen) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches the back image by its content description.
        // Exactly one match is required, so the click cannot land on another view.
        screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(R.string.back),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        found.get(0).performClick();
        // isFinishing shows that the layout's onClick handler finished the screen.
        assertTrue(screen.isFinishing());
    }
}
