package com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata;

import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.launch;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.next;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.row;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.rows;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.standIn;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.start;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.texts;
import static com.alvarex.score.cricketscore.cric.livecricketscore.dla.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.StandInServer;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.HomeActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.activity.SeeMoreAppsActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.tokendata.Glob;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.tokendata.PreferencesUtils;
import com.karumi.dexter.DexterActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The launch screen's buttons and the promoted-apps tiles. */
@RunWith(RobolectricTestRunner.class)
public class LaunchButtonsTest {
    private Activity main;
    private JSONObject catalogue;

    @Before
    public void launchAsNewUser() throws Exception {
        StandInServer.start();
        main = launch().get();
        RecyclerView strip = main.findViewById(R.id.grid_More_Apps);
        waitFor("the promoted apps", () -> strip.getAdapter() != null);
        catalogue = standIn("/catalog/splash_17/0");
    }

    @Test
    public void eachButtonReachesItsResult() throws Exception {
        shadowOf(main.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(R.id.ivStart);
        assertTrue(next(main) instanceof HomeActivity);

        // Robolectric's device has no media store: the shared banner is written to this stream.
        Uri image = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        shadowOf(main.getContentResolver()).setNextDatabaseIdForInserts(1);
        shadowOf(main.getContentResolver()).registerOutputStream(image, stored);
        tap(R.id.ivShare);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Glob.app_name + "\nCreated By : " + Glob.app_link, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", share.getType());
        assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(stored.size() > 0);

        tap(R.id.ivPrivacy);
        WebView web = next(main).findViewById(R.id.webView);
        assertEquals(catalogue.getString("privacy_link"), shadowOf(web).getLastLoadedUrl());

        tap(R.id.ivMore);
        assertView(catalogue.getString("ac_link"), shadowOf(main).getNextStartedActivity());

        tap(R.id.ivRate);
        assertView("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity());
        shadowOf(main.getApplication()).checkActivities(true);
        tap(R.id.ivRate);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aTileOpensItsLinkAndTheSixthListsEveryApp() throws Exception {
        RecyclerView strip = main.findViewById(R.id.grid_More_Apps);
        JSONArray apps = catalogue.getJSONArray("data");
        row(strip, 0).performClick();
        assertView(apps.getJSONObject(0).getString("application_link"), shadowOf(main).getNextStartedActivity());

        View seeMore = row(strip, 5);
        assertEquals(View.VISIBLE, seeMore.findViewById(R.id.main_rel).getVisibility());
        PreferencesUtils pref = PreferencesUtils.getInstance(main);
        String old = "01-01-2020 00:00:00";
        pref.setPrefString("time_of_get_app_splash", old);
        seeMore.performClick();
        Activity more = next(main);
        assertTrue(more instanceof SeeMoreAppsActivity);
        RecyclerView grid = more.findViewById(R.id.grid_Popular_App);
        waitFor("the full list", () -> grid.getAdapter() != null);
        List<String> all = new ArrayList<>();
        for (int i = 0; i < apps.length(); i++) {
            all.add(apps.getJSONObject(i).getString("application_name"));
        }
        assertEquals(all, texts(rows(grid), R.id.tv_title));
        assertNotEquals("an old catalogue is fetched again", old, pref.getPrefString("time_of_get_app_splash"));

        // The "see more" holder, recycled for another app, shows that app's tile.
        RecyclerView.ViewHolder holder = strip.getChildViewHolder(row(strip, 5));
        ((RecyclerView.Adapter) strip.getAdapter()).bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.main_lin).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.main_rel).getVisibility());
    }

    @Test
    public void deniedPermissionOpensNothing() throws Exception {
        tap(R.id.ivStart);
        Activity ask = start(shadowOf(main).getNextStartedActivity()).get();
        assertTrue(ask instanceof DexterActivity);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ask.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void offlinePrivacyShowsTheToast() throws Exception {
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(R.id.ivPrivacy);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private void tap(int button) {
        main.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertView(String link, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(link), intent.getData());
    }
}
