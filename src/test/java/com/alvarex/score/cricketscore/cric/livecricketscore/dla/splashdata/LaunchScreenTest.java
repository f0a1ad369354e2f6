package com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata;

import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.launch;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.rows;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.standIn;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.texts;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.StandInServer;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.KeyLog;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.tokendata.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launch screen's credentials, store token, promoted-apps strip and offline dialog. */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {
    private static final String STAMP = "time_of_get_app_splash";

    @Before
    public void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void newUserGetsTheCredentialsSendsTheTokenOnceAndSeesSixPromotedApps() throws Exception {
        Activity main = launch().get();
        SharedPreferences keys = main.getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        waitFor("the credentials", () -> "HAVE".equals(keys.getString("CRIC-LIVE-APP-EM", null)));
        JSONObject served = standIn("/db/cric-live-tv.json");
        assertEquals(served.getString("key"), keys.getString("api_key", null));
        assertEquals(served.getString("app_unique_key"), keys.getString("app_unique_key", null));
        assertEquals(served.getString("point_table_key"), keys.getString("point_table_key", null));

        RecyclerView strip = main.findViewById(R.id.grid_More_Apps);
        waitFor("the promoted apps", () -> strip.getAdapter() != null);
        JSONArray apps = standIn("/catalog/splash_17/0").getJSONArray("data");
        List<String> six = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            six.add(apps.getJSONObject(i).getString("application_name"));
        }
        assertTrue(apps.length() > 6);
        assertEquals(six, texts(rows(strip), R.id.tv_title));

        waitFor("the store token", () -> tokensReceived(main) == 1);
        launch();
        pause();
        assertEquals(1, tokensReceived(main));
    }

    @Test
    public void catalogueIsAskedAgainOnlyWhenTheCacheIsSixHoursOld() throws Exception {
        Activity main = launch().get();
        PreferencesUtils pref = PreferencesUtils.getInstance(main);
        waitFor("the first catalogue answer", () -> !pref.getPrefString(STAMP).isEmpty());

        String recent = hoursAgo(5 * 60 + 59);
        pref.setPrefString(STAMP, recent);
        RecyclerView strip = launch().get().findViewById(R.id.grid_More_Apps);
        pause();
        assertEquals(6, strip.getAdapter().getItemCount());
        assertEquals("no new catalogue request", recent, pref.getPrefString(STAMP));

        String old = hoursAgo(6 * 60 + 1);
        pref.setPrefString(STAMP, old);
        launch();
        waitFor("a new catalogue request", () -> !old.equals(pref.getPrefString(STAMP)));
        assertNotEquals(recent, pref.getPrefString(STAMP));
    }

    @Test
    public void withoutNetworkTheDialogShowsAndOkClosesTheScreen() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity main = launch().get();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(KeyLog.noInternetTitle, shadowOf(dialog).getTitle().toString());
        assertEquals(KeyLog.noInternetMessage, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    /** A stamp in the form MainActivity writes, the given minutes in the past. */
    private static String hoursAgo(int minutes) {
        Date then = new Date(System.currentTimeMillis() - Duration.ofMinutes(minutes).toMillis());
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(then);
    }

    /** How many store-token posts carrying this install's id the stand-in keeps. */
    private static int tokensReceived(Activity main) {
        String install = main.getSharedPreferences(main.getPackageName(), Context.MODE_PRIVATE).getString("install_id", "");
        try {
            JSONArray received = standIn("/service/storeGCM/received").getJSONArray("received");
            int count = 0;
            for (int i = 0; i < received.length(); i++) {
                if (!install.isEmpty() && install.equals(received.getJSONObject(i).optString("token"))) {
                    count++;
                }
            }
            return count;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Gives background requests that should not happen a second to happen. */
    private static void pause() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
