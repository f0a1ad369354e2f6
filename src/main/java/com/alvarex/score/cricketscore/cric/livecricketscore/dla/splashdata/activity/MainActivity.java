/*
 * Runs the app's launch screen. It sets up a Firebase app and counts launches. When the device is
 * online and passes the SSL check, it reads API credentials from the realtime database and stores
 * them in preferences. It also shows a native ad or a fallback banner, sends the store token on
 * the first online launch, and fills a horizontal strip of promoted apps from a JSON list cached
 * in preferences, fetching it again once the cache is six or more hours old. Buttons lead to the
 * home screen (after an interstitial), rating, sharing, the privacy page and the more-apps link;
 * start and share first ask for storage permissions on Android 6 and later.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.BuildConfig;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.HomeActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.NoInternet;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.KeyLog;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.SSLCapturing;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.adapter.SplashAppAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.tokendata.CallAPI;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.tokendata.Glob;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.tokendata.PreferencesUtils;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.tokendata.SendAppToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.pesonal.adsdk.AppManage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView ivStart, ivRate, ivShare, ivPrivacy, ivMore;
    /**
     * Age of the cached app list in milliseconds, as last computed by setAppInList.
     */
    private long diffMills = 0;
    LinearLayout banner_layout;
    public static ArrayList<String> mResults = new ArrayList<>();
    /**
     * Icon URLs, names and links of the promoted apps, kept index-aligned for the adapter. They
     * are static, so every MainActivity instance shares them, and showMoreApps clears and refills
     * them.
     */
    public static ArrayList<String> listIcon = new ArrayList<>();
    public static ArrayList<String> listName = new ArrayList<>();
    public static ArrayList<String> listUrl = new ArrayList<>();
    RecyclerView app_list;
    /**
     * Static editor used by setStoreToken for its second write, which marks the token as sent.
     */
    static SharedPreferences.Editor editor;
    /**
     * Set on the fetch thread after a successful download, so that showMoreApps does not fetch
     * again when the downloaded list is empty or malformed.
     */
    private boolean isAlreadyCall = false;
    PreferencesUtils pref;
    private int totalHours = 0;
    /**
     * Only compared with 0 in setStoreToken, where it gates the first-run setup of the "gm" flag.
     */
    int  storeStep = 0;


    private SharedPreferences sp;
    /**
     * Store-token state read from preferences: "" before the first run, "0" while the token is
     * unsent, "1" once it has been sent.
     */
    private String gm;

    FirebaseApp app;

    /**
     * Preferences file holding the launch counter, the credentials fetched from Firebase, and the
     * marker that says whether those credentials are present.
     */
    public SharedPreferences mCricLivePref;
    public SharedPreferences.Editor cricLvEditor;
    /**
     * The stored marker, or the literal string "null" when no credentials have been saved yet.
     */
    public String haveCredentials;

    public DatabaseReference mDatabase;

    /**
     * Created in getDatafromFirebase and stopped in onDestroy.
     */
    public RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // Runs first because it can open the blocking error dialog that ends this screen.
        getDatafromFirebase();

        // Looks up its own views, so it does not depend on bind having run.
        loadNewAdmobNativeAd();
        mResults.clear();
        pref = PreferencesUtils.getInstance(this);
        // Sends the store token for this app name at most once per install while online; while
        // offline the flag stays "0", so it is tried again on the next launch.
        setStoreToken(getResources().getString(R.string.app_name));
        bind();
        // Must follow bind, because showMoreApps sets its adapter on app_list, which bind looks
        // up.
        setAppInList();
    }


// ----------------------------------- Cric-Live-App Starts -----------------------------------

    public void getDatafromFirebase(){
        try {
            // Options for the named app that is used only when no default Firebase app exists.
            FirebaseOptions options = new FirebaseOptions.Builder()
                    .setApiKey(BuildConfig.API_KEY)
                    .setApplicationId(BuildConfig.APP_ID)
                    .setDatabaseUrl(BuildConfig.DATABASE_URL).build();
            List<FirebaseApp> firebaseApps = FirebaseApp.getApps(this);
            Boolean isDefaultInit = false;
            for (FirebaseApp firebaseApp : firebaseApps) {
                // "[DEFAULT]" is the name Firebase gives the default app, so an existing default
                // app is reused instead of a second one being created.
                if (firebaseApp.getName().equals("[DEFAULT]")) {
                    isDefaultInit = true;
                    app = firebaseApp;
                }
            }
            if (!isDefaultInit) {
                app = FirebaseApp.initializeApp(getApplicationContext(), options, BuildConfig.APP_NAME);
            }

        } catch (Exception e) {
            Log.e("====", "onCreate: " + e.getLocalizedMessage());
            e.printStackTrace();
        }

        // Volley queue bound to this activity; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(MainActivity.this);

        mCricLivePref = getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        cricLvEditor = mCricLivePref.edit();
        // Adds one to the RateUsControl launch counter each time this screen is created; it starts
        // from 0 when unset.
        cricLvEditor.putInt("RateUsControl", mCricLivePref.getInt("RateUsControl", 0) + 1);
        cricLvEditor.apply();
        haveCredentials = mCricLivePref.getString("CRIC-LIVE-APP-EM", "null");

        // Network comes first, then the SSL check. Credentials are fetched only when both pass and
        // none are stored yet.
        if (!NoInternet.checkConnection(this)) {
            showErrorDialog(KeyLog.noInternetTitle, KeyLog.noInternetMessage);
        }else if (SSLCapturing.checkSSLStatus()){
            showErrorDialog(KeyLog.sslTitle,KeyLog.sslMessage);
        }else {
            if (haveCredentials.equals("null")) {
                getCredentials();
            }
        }
    }

    private void getCredentials(){
        // Reads the "cric-live-tv" node through the Firebase app chosen above, not necessarily the
        // default instance.
        mDatabase = FirebaseDatabase.getInstance(app).getReference("cric-live-tv");
        // addValueEventListener fires once with the current data and again on every later change,
        // so the stored keys follow the database while this listener is attached.
        mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.e("====", "onDataChange: "+ snapshot.getValue());

                // Each child value is cast to String, so a node that holds a different type throws
                // ClassCastException here.
                String apiKey = (String) snapshot.child("key").getValue();
                cricLvEditor.putString("api_key", apiKey);

                String app_unique_key = (String) snapshot.child("app_unique_key").getValue();
                cricLvEditor.putString("app_unique_key", app_unique_key);

                String point_table_key = (String) snapshot.child("point_table_key").getValue();
                cricLvEditor.putString("point_table_key", point_table_key);

                // Replacing the "null" marker means later launches skip getCredentials.
                cricLvEditor.putString("CRIC-LIVE-APP-EM", "HAVE");
                cricLvEditor.apply();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d("Firebase_Database_ERROR", databaseError.getMessage());
            }
        });
    }

    public void showErrorDialog(String errorTitle, String errorMessage) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(errorTitle);
        alert.setMessage(errorMessage);
        // Not cancelable, so the only way out is OK, which closes this screen.
        alert.setCancelable(false);
        alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alert.show();
    }

// ----------------------------------- Cric-Live-App Ends -----------------------------------



    private void bind() {
        ivStart = findViewById(R.id.ivStart);
        ivRate = findViewById(R.id.ivRate);
        ivShare = findViewById(R.id.ivShare);
        ivPrivacy = findViewById(R.id.ivPrivacy);
        ivMore = findViewById(R.id.ivMore);
        app_list = findViewById(R.id.grid_More_Apps);
        initializeGridLayout();

        ivStart.setOnClickListener(this);
        ivRate.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivPrivacy.setOnClickListener(this);
        ivMore.setOnClickListener(this);
    }

    private void initializeGridLayout() {
        // One span with horizontal orientation gives a single scrolling row of promoted apps.
        GridLayoutManager localGridLayoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        app_list.setLayoutManager(localGridLayoutManager);
    }

    public void requestStoragePermissions(final String action) {
        Dexter.withContext(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // If any permission is denied, nothing happens and the button press is
                        // dropped. Action "1" means start and "2" means share, matching the codes
                        // passed from onClick.
                        if (report.areAllPermissionsGranted()) {
                            if (action.equals("1")) {
                                callStart();
                            } else if (action.equals("2")) {
                                ShareApp();
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Asks for the permissions again without showing a rationale to the user.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivStart:
                // Runtime permissions exist only from Android 6 (M). Older releases grant them at
                // install, so they go straight to the action.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestStoragePermissions("1");
                } else {
                    callStart();
                }
                break;
            case R.id.ivRate:
                RateApp();
                break;
            case R.id.ivShare:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestStoragePermissions("2");
                } else {
                    ShareApp();
                }
                break;
            case R.id.ivPrivacy:
                // The privacy page and the more-apps link both need a network, so offline taps
                // only show a toast.
                if (isOnline()) {
                    startActivity(new Intent(getApplicationContext(), WebActivity.class));
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ivMore:
                if (isOnline()) {
                    MoreApps();
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void callStart() {
        // HomeActivity opens from the ad callback, after the interstitial has been handled.
        AppManage.getInstance(this).show_INTERSTIAL(this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                startActivity(new Intent(MainActivity.this, HomeActivity.class));
            }
        });
    }

    // Set Store API Token of Current App
    private void setStoreToken(final String app_name) {
        // Preferences file named after the package, separate from the credentials file.
        sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        gm = sp.getString("gm", "");

        // First run: "gm" is unset, so it is set to "0" (token not sent yet) and read back.
        if (storeStep == 0 && gm.equals("")) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("gm", "0");
            editor.commit();
            gm = sp.getString("gm", "");
        }

        if (isOnline()) {
            try {
                if (gm.equals("0")) {
                    SendAppToken sendAppToken = new SendAppToken(getApplicationContext());
                    // Once the task is started, "gm" becomes "1", so later launches never send the
                    // token again. Any exception here is swallowed and leaves "gm" as it was.
                    sendAppToken.execute(app_name);
                    editor = sp.edit();
                    editor.putString("gm", "1");
                    editor.commit();
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Decides between the cache and the network using the age of the last fetch, in whole hours
     * truncated toward zero. For example, a stamp of 10:00 with a current time of 15:59 gives 5
     * hours, so the cache is shown. At 16:00 the age is 6 hours, so the list is fetched if online.
     * A missing or unparsable stamp throws, which sets the age to 0 and shows the cache.
     */
    private void setAppInList() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String presentDate = df.format(c.getTime());
        String prefTime = pref.getPrefString("time_of_get_app_splash");
        try {
            Date d1 = df.parse(presentDate);
            Date d2 = df.parse(prefTime);
            diffMills = d1.getTime() - d2.getTime();
            totalHours = (int) (diffMills / DateUtils.HOUR_IN_MILLIS);
        } catch (Exception e) {
            e.printStackTrace();
            totalHours = 0;
        }
        // A negative age, where the stamp is later than the clock, also takes the fetch path when
        // online. When offline, any cache is shown, however old.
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

    /**
     * Fills the promoted-app strip from the cached "splash1_json" and updates the global account
     * and privacy links from it. An empty cache, an empty "data" array or a parse failure falls
     * back to a fetch.
     */
    private void showMoreApps() {
        String data = pref.getPrefString("splash1_json");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject mResponse = new JSONObject(data);
                // org.json optString returns "" for a missing key, so the emptiness test decides.
                // Glob keeps its previous link when the cache has none.
                if (mResponse.optString("ac_link") != null && !TextUtils.isEmpty(mResponse.optString("ac_link"))) {
                    Glob.acc_link = mResponse.optString("ac_link");
                }
                if (mResponse.optString("privacy_link") != null && !TextUtils.isEmpty(mResponse.optString("privacy_link"))) {
                    Glob.privacy_link = mResponse.optString("privacy_link");
                }
                // Throws if "data" is missing; the catch below then fetches again.
                JSONArray mArrayData = mResponse.getJSONArray("data");

                Log.e("---array", "" + mArrayData.toString());

                if (mArrayData.length() != 0) {
                    listIcon.clear();
                    listName.clear();
                    listUrl.clear();

                    // Show at most six apps on the splash screen
                    int count = Math.min(6, mArrayData.length());
                    for (int pos = 0; pos < count; pos++) {
                        JSONObject mObject = mArrayData.getJSONObject(pos);
                        // A missing field in any entry throws and stops the loop, leaving the
                        // lists partly filled and no adapter set; the catch below fetches again.
                        String app_name = mObject.getString("application_name");
                        String app_link = mObject.getString("application_link");
                        String app_icon = mObject.getString("icon");

                        // The cache stores only the icon file name, which is appended to a fixed
                        // image base URL.
                        listIcon.add("http://apps-catalog.example/images/" + app_icon);
                        listName.add(app_name);
                        listUrl.add(app_link);
                    }
                    final SplashAppAdapter adapterApp = new SplashAppAdapter(MainActivity.this, listUrl, listIcon, listName);
                    // After a fetch this runs on the background thread, so the adapter is set on
                    // the UI thread.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            app_list.setAdapter(adapterApp);
                        }
                    });

                } else {
                    // After a successful fetch isAlreadyCall is true, so an empty list is left
                    // empty instead of being fetched again and again.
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
            // No cache at all means a fetch, without checking isAlreadyCall.
            callApiForApplist();
        }
    }

    /**
     * Fetches this app's promoted list on a new thread. On success it stores the body as the
     * cache, stamps the time and runs setAppInList again, which now sees an age of 0 hours and
     * shows the cache. Failure and cancel are ignored, so the old cache and stamp stay as they
     * were.
     */
    private void callApiForApplist() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                CallAPI.callGet("", "splash_17/" + Glob.appID, false, new CallAPI.ResultCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        isAlreadyCall = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + statusCode);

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
     * The stamp uses the same pattern that setAppInList parses; changing one without the other
     * makes the parse fail and the age read as 0.
     */
    public void setTimeForApp() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String present_time = df.format(c.getTime());
        pref.setPrefString("time_of_get_app_splash", present_time);
    }

    public void RateApp() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent rateApp = new Intent(Intent.ACTION_VIEW, uri);
        // Opens the store page in a new task and clears that task. A device without a handler for
        // market: links gets a toast instead.
        rateApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(rateApp);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    private void MoreApps() {
        // Glob.acc_link comes from the "ac_link" field of the cached list.
        Uri uri = Uri.parse(Glob.acc_link);
        Intent moreApp = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(moreApp);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public void ShareApp() {
        Intent imageShareIntent = new Intent(Intent.ACTION_SEND);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
        // Each share writes a new copy of the banner image to the device's media store and shares
        // its content URI, together with the app name and link as text.
        String imagePath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
        imageShareIntent.setType("image/*");
        imageShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Glob.app_name + "\n" + "Created By : " + Glob.app_link);
        imageShareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse(imagePath));
        startActivity(Intent.createChooser(imageShareIntent, "Share App using"));
    }

    /**
     * When online, the fallback banner is hidden and AppManage fills native_container with a
     * native ad. When offline, the banner is shown instead.
     */
    private void loadNewAdmobNativeAd() {
        banner_layout = findViewById(R.id.banner_layout);
        if (isOnline()) {
            banner_layout.setVisibility(View.GONE);
            this.runOnUiThread(new Runnable() {
                public void run() {
                    AppManage.getInstance(MainActivity.this).show_NATIVE(findViewById(R.id.native_container), AppManage.ADMOB_N1, "");
                }
            });
        } else {
            banner_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A network that is still connecting counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen; BackActivity opens on top of it.
        startActivity(new Intent(MainActivity.this, BackActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Safe to call without a null check because getDatafromFirebase always creates the queue
        // during onCreate.
        requestQueue.stop();
    }
}
