/*
 * onCreate registers a map from menu item id to fragment class. On a fresh start it shows
 * HomeFragment and sends the single location request. onOptionsItemSelected first checks for the
 * points-table id, which starts an activity. Otherwise it looks the tapped id up in the map and
 * passes the class to showScreen, which builds a new instance and replaces whatever sits in
 * homeContainer. The location reply is written to shared preferences rather than returned, so
 * readers see it only after it has arrived.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.HomeFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.LiveStreamFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.MatchFragment;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.NewsFragment;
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
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.HexKey;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.KeyLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * The app's main screen: one fragment container, HomeFragment first, and an options menu whose
 * entries show the other screens in it (the points table is its own activity). On a fresh start it
 * also asks the user-location endpoint once and stores uIP, uCTN and uCnTNT, which
 * LiveStreamFragment reads to pick the region's streams.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Holds classes rather than instances, so each menu selection builds a fresh fragment. An id
     * with no entry here falls through to the superclass handler.
     */
    private final Map<Integer, Class<? extends Fragment>> screens = new HashMap<>();
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Home is mapped too, so choosing it from the menu replaces the current screen with a new
        // HomeFragment.
        screens.put(R.id.menu_home, HomeFragment.class);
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

        // After a recreation the fragment manager restores the shown screen itself.
        if (savedInstanceState == null) {
            showScreen(HomeFragment.class);
            getUserLocation();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Checked before the map lookup. The points table is a separate activity and has no map
        // entry.
        if (item.getItemId() == R.id.menu_points_table) {
            startActivity(new Intent(this, PointsActivity.class));
            return true;
        }
        Class<? extends Fragment> screen = screens.get(item.getItemId());
        if (screen != null) {
            showScreen(screen);
            // The title changes only for screens reached through the menu. At launch the
            // activity's default title stays.
            setTitle(item.getTitle());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showScreen(Class<? extends Fragment> screen) {
        // The default fragment factory builds fragments through their public no-argument
        // constructor, so every mapped class needs one.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), screen.getName());
        // No back-stack entry is added, so Back leaves the activity instead of returning to the
        // previous screen.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.homeContainer, fragment)
                .commit();
    }

    /**
     * Posts api_key and the device's ANDROID_ID to HexKey.getUserIPurl(). The reply's "ip",
     * "country" and "continent" are stored as uIP, uCTN and uCnTNT; the continent is lowercased
     * because LiveStreamFragment compares it with lowercased stream continents. A refused or
     * failed request stores nothing.
     */
    private void getUserLocation() {
        // Declared final so the response lambda can write to it.
        final SharedPreferences mCricLivePref = getSharedPreferences(KeyLog.MY_PREFS_NAME, MODE_PRIVATE);
        // This value comes from the preference api_key in KeyLog.MY_PREFS_NAME, not from
        // point_table_key like the other screens. It is the literal text "null" when absent.
        String api_key = mCricLivePref.getString("api_key", "null");
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, HexKey.getUserIPurl(),
                HexKey.requestGetUser(api_key, android_id),
                response -> {
                    try {
                        // The three getString calls are evaluated while the editor chain is built.
                        // If any key is missing, the JSONException skips apply, so nothing is
                        // stored rather than a partial set.
                        mCricLivePref.edit()
                                .putString("uIP", response.getString("ip"))
                                .putString("uCTN", response.getString("country"))
                                .putString("uCnTNT", response.getString("continent").toLowerCase())
                                .apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> error.printStackTrace());
        // The queue is created only on this fresh-start path, which is why onDestroy checks for
        // null.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {        // null after a recreation, which asks for no location
            requestQueue.stop();
        }
    }
}
