/*
 * Shows a three-column grid of recommended apps and, on back press, an exit dialog with ads. The
 * list comes from a response body cached in preferences under "exit_json", along with its fetch
 * time. setAppInList uses the cache while it is under six hours old, and otherwise fetches when
 * online. A successful fetch stores the body and time, then calls setAppInList again, which now
 * reads the fresh cache into the shared static lists for RecommandAppAdapter. The exit dialog
 * either returns to MainActivity or shows an interstitial before the thank-you screen.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.adapter.RecommandAppAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.tokendata.CallAPI;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.tokendata.Glob;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.tokendata.PreferencesUtils;
import com.pesonal.adsdk.AppManage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends AppCompatActivity {

    Dialog rateDialog;
    /**
     * Whole hours since the stored fetch time, or 0 when that time can't be parsed.
     */
    private int totalHours;
    /**
     * Set once a fetch succeeds, so a cached reply with empty or malformed data triggers no
     * further fetch from the guarded paths in showMoreApps.
     */
    private boolean isAlreadyCall = false;
    private long diffMills = 0;

    /**
     * These lists are static, so they outlive the activity and are shared by every instance;
     * showMoreApps refills listIcon, listName and listUrl.
     */
    public static ArrayList<String> mResults1 = new ArrayList<>();
    public static ArrayList<String> mResults = new ArrayList<>();
    public static ArrayList<String> listIcon = new ArrayList<>();
    public static ArrayList<String> listName = new ArrayList<>();
    public static ArrayList<String> listUrl = new ArrayList<>();
    public static ArrayList<String> listIcon1 = new ArrayList<>();
    public static ArrayList<String> listName1 = new ArrayList<>();
    public static ArrayList<String> listUrl1 = new ArrayList<>();
    RecyclerView grid_Popular_App;
    private PreferencesUtils pref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_back);
        mResults.clear();
        mResults1.clear();
        pref = PreferencesUtils.getInstance(this);
        bind();

        setAppInList();
    }

    private void bind() {
        grid_Popular_App = findViewById(R.id.grid_Popular_App);
        GridLayoutManager layoutManager;
        layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        grid_Popular_App.setLayoutManager(layoutManager);
    }

    private void setAppInList() {
        Calendar Cal = Calendar.getInstance();
        // The current time is formatted and parsed back, so both dates use the stored value's
        // pattern and whole-second precision.
        DateFormat DF = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String CurrentDateString = DF.format(Cal.getTime());
        String storedTime = pref.getPrefString("time_of_get_app_splash");
        Date d1;
        Date d2;
        try {
            d1 = DF.parse(CurrentDateString);
            // With no stored time, parse throws and the catch sets 0 hours, which counts as fresh.
            // The cache is then shown, and an empty cache fetches at the end of showMoreApps.
            d2 = DF.parse(storedTime);
            //in milliseconds
            diffMills = d1.getTime() - d2.getTime();
            // Integer division truncates. Stored 10:00:00 and now 15:30:00 on the same day give
            // 19,800,000 ms, which is 5 hours, so the cache is used. At 16:00:00 the result is 6
            // and a refresh is tried.
            totalHours = (int) (diffMills / DateUtils.HOUR_IN_MILLIS);
        } catch (Exception e) {
            e.printStackTrace();
            totalHours = 0;
        }
        // A negative count, when the stored time is later than now, takes the refresh branch like
        // an old cache.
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

    private void showMoreApps() {
        // Holds the last raw response body that callApiForApplist saved.
        String appList = pref.getPrefString("exit_json");

        if (!TextUtils.isEmpty(appList)) {
            try {
                JSONObject jsonObject = new JSONObject(appList);
                // Each link is copied into Glob only when it is present and non-empty, so an
                // earlier value is kept otherwise.
                if(jsonObject.optString("ac_link") !=null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                    Glob.acc_link = jsonObject.optString("ac_link");
                }
                if(jsonObject.optString("privacy_link") !=null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                    Glob.privacy_link = jsonObject.optString("privacy_link");
                }
        // A missing "data" array throws here. The catch below then fetches again unless a fetch
        // has already succeeded.
        JSONArray appArray = jsonObject.getJSONArray("data");
        if (appArray.length() != 0) {
            // Clearing before the loop stops the repeat call after a fetch from appending
            // duplicates.
            listIcon.clear();
            listName.clear();
            listUrl.clear();
            listIcon1.clear();
            listName1.clear();
            listUrl1.clear();
            for (int i = 0; i < appArray.length(); i++) {
                JSONObject json_Obj = appArray.getJSONObject(i);
                // A missing field throws and ends the loop. Entries added before it stay in the
                // lists, no adapter is set and the catch below fetches again.
                String name = json_Obj.getString("application_name");
                String link = json_Obj.getString("application_link");
                String icon = json_Obj.getString("icon");
                // Only the icon's file name comes from the response; it is joined to a fixed image
                // path.
                String complete_url = "http://app-catalog.example/catalog/images/" + icon;
                listIcon.add(complete_url);
                listName.add(name);
                listUrl.add(link);
            }
            final RecommandAppAdapter popularapp = new RecommandAppAdapter(this, listUrl, listIcon, listName);
            // The adapter is posted to the UI thread because this method is also reached from the
            // fetch callback, which is started from a background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    grid_Popular_App.setAdapter(popularapp);
                }
            });
        }else {
            if(!isAlreadyCall){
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
            // With no cached body at all, a fetch starts without the isAlreadyCall check.
            callApiForApplist();
        }
    }

    private void callApiForApplist() {
        // The callbacks ignore cancel and failure, so a failed fetch leaves the grid as it was.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CallAPI.callGet("", "exit_17/" + Glob.appID, false, new CallAPI.ResultCallBack() {
                    @Override
                    public void onCancelled() {

                    }

                    @Override
                    public void onFailure(int code, String error) {

                    }

                    @Override
                    public void onSuccess(int code, String content) {
                        // This is set before setAppInList runs again, so the refetch checks in
                        // showMoreApps see it.
                        isAlreadyCall =true;
                        System.out.println("Response-"+content);
                        System.out.println("Code-"+code);
                        pref.setPrefString("exit_json", content);
                        // Saving the body and then the time makes the re-run compute 0 hours and
                        // read the new cache instead of fetching again.
                        setTimeForApp();
                        setAppInList();
                    }
                });
            }
        }).start();
    }

    /**
     * This must use the same pattern as setAppInList's parser. Any other pattern would make the
     * stored time unparseable, so it would always count as 0 hours.
     */
    void setTimeForApp() {
        Calendar ct = Calendar.getInstance();
        String currentDateTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(ct.getTime());
        pref.setPrefString("time_of_get_app_splash", currentDateTime);
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as online, so a fetch may start before the
        // link is usable.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public void gotoStore() {
        // The market scheme needs a store app to handle it. Without one, startActivity throws
        // ActivityNotFoundException and a toast is shown instead.
        Uri uri = Uri.parse("market://details?id="
                + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Opens the store page in a new task, clearing any existing task it would join.
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,
                    "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onBackPressed() {
        exitAppDialog();
    }

    private void exitAppDialog() {
        final Dialog exit_dialog = new Dialog(this);
        exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exit_dialog.setContentView(R.layout.exit_app_dialog);
        // The dialog can't be cancelled, so back or an outside tap doesn't close it; only the two
        // buttons do.
        exit_dialog.setCancelable(false);
        exit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppManage.getInstance(this).show_NATIVE(exit_dialog.findViewById(R.id.native_container), AppManage.ADMOB_N1, "");
        exit_dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_dialog.dismiss();
                // Finishing removes this screen from the back stack after MainActivity opens.
                startActivity(new Intent(BackActivity.this, MainActivity.class));
                finish();
            }
        });
        exit_dialog.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_dialog.dismiss();
                // The ad callback opens the thank-you screen and finishes this activity.
                AppManage.getInstance(BackActivity.this).show_INTERSTIAL(BackActivity.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(BackActivity.this, ThankYouActivity.class));
                        finish();
                    }
                });
            }
        });
        exit_dialog.show();
    }
}
