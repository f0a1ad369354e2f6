package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.rankings;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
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

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        View batsmen = open(R.id.menu_batsmen);
        RecyclerView list = batsmen.findViewById(R.id.rvCategory);
        assertEquals(asList("Joe Root", "Kane Williamson", "Steven Smith"), texts(rows(list), R.id.tvPlayerName));
        batsmen.findViewById(R.id.odiBtnClick).performClick();
        assertEquals(asList("Shubman Gill", "Virat Kohli", "Babar Azam"), texts(rows(list), R.id.tvPlayerName));
        batsmen.findViewById(R.id.t20BtnClick).performClick();
        assertEquals(asList("Abhishek Sharma", "Phil Salt"), texts(rows(list), R.id.tvPlayerName));
        batsmen.findViewById(R.id.testBtnClick).performClick();
        rows(list).get(0).performClick();

        Activity details = AppTestSupport.next(home);
        assertTrue(details instanceof PlayerDetailsActivity);
        assertEquals("Joe Root", text(details.getWindow().getDecorView(), R.id.tvPlayerNameTitle));
        TextView born = details.findViewById(R.id.tvBorn);
        AppTestSupport.waitFor("the profile", () -> born.getText().toString().equals("December 30, 1990"));
        assertEquals("Batting Allrounder", text(details.getWindow().getDecorView(), R.id.tvRole));
        assertEquals("England", text(details.getWindow().getDecorView(), R.id.tvTeams));
        assertEquals(asList("13543", "7328", "893", "--"), tableRow(details, PlayerBattingInfoFragment.class, "Runs"));
        assertEquals(asList("73", "28", "--", "--"), tableRow(details, PlayerBlowingInfoFragment.class, "Wickets"));
    }

    @Test
    public void teamsShowTestRowsFirstAndTheButtonsSwitchFormat() throws Exception {
        View teams = open(R.id.menu_teams);
        RecyclerView list = teams.findViewById(R.id.rvCategory);
        assertEquals(asList("Australia", "South Africa", "England"), texts(rows(list), R.id.tvCountryName));
        assertEquals(asList("1", "2", "3"), texts(rows(list), R.id.tvPosition));
        teams.findViewById(R.id.odiBtnClick).performClick();
        assertEquals(asList("India", "New Zealand", "Australia"), texts(rows(list), R.id.tvCountryName));
        teams.findViewById(R.id.t20BtnClick).performClick();
        assertEquals(asList("272", "267", "258"), texts(rows(list), R.id.tvRatings));
    }

    @Test
    public void aRefusedKeyLeavesTheListEmpty() throws Exception {
        home.getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE).edit()
                .putString("point_table_key", "not-the-served-key").commit();
        View batsmen = open(R.id.menu_batsmen);
        TextView error = batsmen.findViewById(R.id.errorTV);
        AppTestSupport.waitFor("the error", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("Auth Fail Error!", error.getText().toString());
        assertEquals(0, ((RecyclerView) batsmen.findViewById(R.id.rvCategory)).getAdapter().getItemCount());
        assertEquals(View.GONE, batsmen.findViewById(R.id.gifLoader).getVisibility());
    }

    /** Taps the home screen's menu entry and returns the view of the screen it shows. */
    private View open(int menuId) {
        shadowOf(home).clickMenuItem(menuId);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.homeContainer).getView();
    }

    /** The figures (Test, ODI, T20, IPL) of one row of a player details page's table. */
    private static List<String> tableRow(Activity details, Class<? extends Fragment> page, String title)
            throws Exception {
        Fragment fragment = ((FragmentActivity) details).getSupportFragmentManager().getFragments().stream()
                .filter(page::isInstance).findFirst().get();
        for (View row : rows(fragment.getView().findViewById(R.id.rvList))) {
            if (text(row, R.id.tvTitle).equals(title)) {
                return texts(asList(row), R.id.tvTest, R.id.tvOdi, R.id.tvT20, R.id.tvIpl);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Waits for the list to fill, lays it out tall enough for every row and returns the rows. */
    static List<View> rows(RecyclerView list) throws Exception {
        AppTestSupport.waitFor("the rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    static List<String> texts(List<View> rows, int... ids) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            for (int id : ids) {
                texts.add(text(row, id));
            }
        }
        return texts;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
