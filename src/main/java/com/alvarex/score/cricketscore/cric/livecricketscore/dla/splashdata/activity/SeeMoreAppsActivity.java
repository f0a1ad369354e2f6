/*
 * Shows every promoted app in a three-column grid. It uses the same cached JSON ("splash1_json")
 * and time-stamp preference keys as the launch screen, so a fetch made by either screen refreshes
 * both. A cache under six hours old, or any cache while offline, is shown directly. Otherwise the
 * list is fetched on a background thread, stored with a new stamp, and the same check runs again.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.adapter.RecommandAppAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.tokendata.CallAPI;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.tokendata.Glob;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.tokendata.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeeMoreAppsActivity extends AppCompatActivity {
    RecyclerView app_list;
    /**
     * Static lists of this screen, separate from MainActivity's lists of the same names. They are
     * cleared and refilled on each successful load.
     */
    public static ArrayList<String> listIcon = new ArrayList<>();
    public static ArrayList<String> listName = new ArrayList<>();
    public static ArrayList<String> listUrl = new ArrayList<>();
    int totalHours;
    private PreferencesUtils pref;
    boolean dataAvailable = false;
    /**
     * Set on the fetch thread after a successful download, so an empty or malformed response does
     * not trigger yet another fetch from showMoreApps.
     */
    private boolean isAlreadyCall = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_see_more_apps);
        pref = PreferencesUtils.getInstance(this);
        bind();
        setAppInList();
    }

    private void bind() {
        app_list = findViewById(R.id.grid_Popular_App);
        // Three columns, scrolling vertically.
        GridLayoutManager localGridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        app_list.setLayoutManager(localGridLayoutManager);
    }

    private void setAppInList() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String presentDate = df.format(c.getTime());
        // The stamp setTimeForApp writes. A missing or unparsable one throws and leaves
        // totalHours at 0, which shows the cache.
        String prefTime = pref.getPrefString("time_of_get_app_splash");
        try {
            Date d1 = df.parse(presentDate);
            Date d2 = df.parse(prefTime);
            long diffMills = d1.getTime() - d2.getTime();
            totalHours = (int) (diffMills / DateUtils.HOUR_IN_MILLIS);
        } catch (Exception e) {
            e.printStackTrace();
            totalHours = 0;
        }
        // Whole hours, truncated: a stamp at 08:30 read at 14:29 gives 5 hours and shows the
        // cache; at 14:30 it gives 6 hours and fetches if online. A negative age, where the stamp
        // is later than the clock, also fetches when online.
        if (totalHours >= 0 && totalHours < 6) {
            showMoreApps();
        } else {
            if (isOnline()) {
                callApiForApplist();
            } else {
                showMoreApps();
            }
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Unlike the launch screen, this shows every entry instead of only six, and uses
     * RecommandAppAdapter. The cache also supplies the global account and privacy links.
     */
    private void showMoreApps() {
        String data = pref.getPrefString("splash1_json");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject mResponse = new JSONObject(data);
                // org.json optString returns "" for a missing key, so the previous Glob link is
                // kept when the cache has none.
                if (mResponse.optString("ac_link") != null && !TextUtils.isEmpty(mResponse.optString("ac_link"))) {
                    Glob.acc_link = mResponse.optString("ac_link");
                }
                if (mResponse.optString("privacy_link") != null && !TextUtils.isEmpty(mResponse.optString("privacy_link"))) {
                    Glob.privacy_link = mResponse.optString("privacy_link");
                }
                JSONArray mArrayData = mResponse.getJSONArray("data");
                Log.e("---AppSize", "" + mArrayData.length());

                if (mArrayData.length() != 0) {
                    dataAvailable = true;
                    listIcon.clear();
                    listName.clear();
                    listUrl.clear();

                    // Every entry is shown. A missing field throws and stops the loop, leaving the
                    // lists partly filled and no adapter set; the catch below fetches again.
                    for (int pos = 0; pos < mArrayData.length(); pos++) {
                        JSONObject mObject = mArrayData.getJSONObject(pos);
                        String app_name = mObject.getString("application_name");
                        String app_link = mObject.getString("application_link");
                        String app_icon = mObject.getString("icon");
                        listIcon.add("http://apps-catalog.example/images/" + app_icon);
                        listName.add(app_name);
                        listUrl.add(app_link);
                    }

                    final RecommandAppAdapter adapterApp = new RecommandAppAdapter(SeeMoreAppsActivity.this, listUrl, listIcon, listName);

                    // After a fetch, this runs on the background thread, so the adapter is set on
                    // the UI thread.
                    SeeMoreAppsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            app_list.setAdapter(adapterApp);
                        }
                    });

                } else {
                    // Once a fetch has succeeded, an empty list is left empty instead of being
                    // fetched again.
                    if (!isAlreadyCall) {
                        callApiForApplist();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed cache is fetched again, once, as an empty one is.
                if (!isAlreadyCall) {
                    callApiForApplist();
                }
            }

        } else {
            // An empty or missing cache always fetches, without checking isAlreadyCall.
            callApiForApplist();
        }
    }

    /**
     * Runs the request on a new thread. On success it saves the body and the stamp, then calls
     * setAppInList again, which now sees an age of 0 hours and shows the cache. Failures and
     * cancels leave the old cache and stamp untouched.
     */
    private void callApiForApplist() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                CallAPI.callGet("", "splash_17/" + Glob.appID, false, new CallAPI.ResultCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        isAlreadyCall = true;
                        pref.setPrefString("splash1_json", response);
                        setTimeForApp();
                        setAppInList();
                    }

                    @Override
                    public void onFailure(int statusCode, String response) {
                    }

                    @Override
                    public void onCancelled() {
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * The format must match the one setAppInList parses, or every age check falls back to 0 hours.
     */
    void setTimeForApp() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String present_time = df.format(c.getTime());
        pref.setPrefString("time_of_get_app_splash", present_time);
    }
}
