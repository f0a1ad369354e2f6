/*
 * Shows all-rounder rankings split into Test, ODI and T20 tabs, fetched with Volley. onCreateView
 * first checks connectivity and then SSLCapturing; only when neither blocks does subContentView
 * bind the views, build the request queue and adapter, wire the three tab buttons and load the
 * Test tab. Each tab click recolors the tabs and calls parseJson. parseJson empties the shared
 * rankingList, posts a request, and in its callback fills the list from the rows whose serial id
 * falls inside that tab's range. The queue created in subContentView is stopped in onDestroyView.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.rankingListFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.RankingAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.apis.Apis;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.NoInternet;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.PlayerRanking;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.KeyLog;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.SSLCapturing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

public class AllRoundersFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; every findViewById in subContentView goes through it, so
     * setup can only run after inflation.
     */
    private View mView;
    private RecyclerView rvRanking;

    public RankingAdapter rankingAdapter;

    /**
     * The same list instance is handed to RankingAdapter, so parseJson changes it in place and
     * then notifies the adapter. Assigning a new list here would leave the adapter showing the old
     * one.
     */
    public List<PlayerRanking> rankingList;
    private RequestQueue requestQueue;

    /**
     * Sent as package_name in every request body; holds the literal string "null" when the
     * preference key is missing.
     */
    private String api_key;
    public SharedPreferences mCricLivePref;

    public ConstraintLayout testBtnClick, odiBtnClick, t20BtnClick;
    public TextView testTv, odiTV, t20TV;
    public LinearLayout testBg, odiBg, t20bg;

    /**
     * Filled from the first three entries of the response's "index" array on each response, and
     * used as boundaries between the three formats' serial ranges.
     */
    public String testSerial, odiSerial, t20Serial;

    public GifTextView gifLoader;
    public TextView errorTV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_all_rounders, container, false);

        // The connectivity check comes first, so the SSL dialog only appears when a connection
        // exists; either dialog skips all setup below.
        if (!NoInternet.checkConnection(getContext())){
            noInternetConnection(KeyLog.noInternetTitle,KeyLog.noInternetMessage);
        } else if (SSLCapturing.checkSSLStatus()){
            noInternetConnection(KeyLog.sslTitle,KeyLog.sslMessage);
        } else {
            subContentView();
        }

        return mView;
    }

    private void subContentView() {
        // Same preference file and key that the api_key default falls back from; MODE_PRIVATE
        // keeps it to this app.
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        api_key = mCricLivePref.getString("point_table_key", "null");

        gifLoader = mView.findViewById(R.id.gifLoader);
        errorTV = mView.findViewById(R.id.errorTV);

        testBtnClick = mView.findViewById(R.id.testBtnClick);
        odiBtnClick = mView.findViewById(R.id.odiBtnClick);
        t20BtnClick = mView.findViewById(R.id.t20BtnClick);

        testTv = mView.findViewById(R.id.testTv);
        odiTV = mView.findViewById(R.id.odiTV);
        t20TV = mView.findViewById(R.id.t20TV);

        testBg = mView.findViewById(R.id.testBg);
        odiBg = mView.findViewById(R.id.odiBg);
        t20bg = mView.findViewById(R.id.t20bg);

        // A queue is created per view, which is why onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(getActivity());
        rankingList = new ArrayList<>();

        rvRanking = mView.findViewById(R.id.rvCategory);
        // The adapter starts with the empty list; rows appear only after a response fills it and
        // notifyDataSetChanged runs.
        rankingAdapter = new RankingAdapter(rankingList);
        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);

        // The three listeners follow one pattern: the chosen tab gets selectedColor background and
        // colorPrimary text, and the other two get the fixed ARGB background and black text. After
        // that, the whole ranking is fetched again for that format.
        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testBg.setBackgroundColor(getActivity().getResources().getColor(R.color.selectedColor));
                testTv.setTextColor(getResources().getColor(R.color.colorPrimary));

                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));

                t20bg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20TV.setTextColor(getResources().getColor(R.color.black));

                parseJson("TEST");
            }
        });
        odiBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTv.setTextColor(getResources().getColor(R.color.black));

                odiBg.setBackgroundColor(getActivity().getResources().getColor(R.color.selectedColor));
                odiTV.setTextColor(getResources().getColor(R.color.colorPrimary));

                t20bg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20TV.setTextColor(getResources().getColor(R.color.black));
                parseJson("ODI");
            }
        });
        t20BtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTv.setTextColor(getResources().getColor(R.color.black));

                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));

                t20bg.setBackgroundColor(getActivity().getResources().getColor(R.color.selectedColor));
                t20TV.setTextColor(getResources().getColor(R.color.colorPrimary));

                parseJson("T20");
            }
        });

        // Loads the Test tab once at setup; later loads happen only through the tab clicks.
        parseJson("TEST");
    }

    /**
     * Fetches the full all-rounder response and keeps only the rows for the given type, which must
     * be exactly "TEST", "ODI" or "T20"; any other value matches no branch and leaves the list
     * empty.
     */
    public void parseJson(String type){
        gifLoader.setVisibility(View.VISIBLE);

        // Pairs with request.setTag(this) below. Dropping a still-queued request from an earlier
        // tab stops its callback from adding rows into the list for the new tab.
        requestQueue.cancelAll(this);
        // The list is emptied, and the adapter told, before the request goes out. Removing the
        // child views keeps old rows off screen while the loader shows.
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();
        // Body carries only package_name; a put failure is logged and the request still goes out
        // with an empty body.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("package_name", api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // POST to the endpoint built from the cric_live string resource; Volley delivers both
        // callbacks on the main thread, so they can touch views directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Apis.rankingAllRounder(getString(R.string.cric_live)), requestBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only entries 0, 1 and 2 of "index" are used, in that order, as the Test, ODI
                    // and T20 starting serials; later entries are read and logged but ignored.
                    JSONArray jsonArray = response.getJSONArray("index");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String serialID = jsonObject.getString("serial_id");

                        Log.d("SERIAL_ID_TEAMS",serialID);

                        if (i == 0){
                            testSerial = serialID;
                        }
                        if (i == 1){
                            odiSerial = serialID;
                        }
                        if (i == 2){
                            t20Serial = serialID;
                        }
                    }

                    Integer.parseInt(testSerial);
                    // Boundaries become ints so the row serials below can be compared numerically
                    // rather than as strings.
                    int sOdi = Integer.parseInt(odiSerial);
                    int sT20 = Integer.parseInt(t20Serial);

                    JSONArray allRounders = response.getJSONArray("all-rounder");

                    // Each row is placed by its serial. Example: with index serials 1, 11 and 21,
                    // TEST keeps serial below 11, ODI keeps 11 to 20, and T20 keeps 21 and up. A
                    // row with serial 11 therefore shows only under ODI.
                    for (int i = 0; i < allRounders.length(); i++) {
                        JSONObject jsonObject = allRounders.getJSONObject(i);
                        int serial = Integer.parseInt(jsonObject.getString("serial_id"));
                        if (type.equals("TEST")){
                            // Test has no lower bound, so any serial below the ODI start counts,
                            // including ones below testSerial.
                            if (serial < sOdi ){
                                String id = jsonObject.getString("id");
                                String image = jsonObject.getString("image");
                                String country = jsonObject.getString("country");
                                String name = jsonObject.getString("name");
                                String link = jsonObject.getString("link");
                                String rating = jsonObject.getString("rating");
                                rankingList.add(new PlayerRanking(name, image, country, rating, id,link));
                            }
                        }

                        if (type.equals("ODI")){
                            if (serial < sT20 && serial >= sOdi ){
                                String id = jsonObject.getString("id");
                                String image = jsonObject.getString("image");
                                String country = jsonObject.getString("country");
                                String name = jsonObject.getString("name");
                                String link = jsonObject.getString("link");
                                String rating = jsonObject.getString("rating");
                                rankingList.add(new PlayerRanking(name, image, country, rating, id,link));
                            }
                        }

                        if (type.equals("T20")){
                            // T20 has no upper bound; every serial from the T20 start onward is
                            // shown.
                            if (serial >= sT20 ){
                                String id = jsonObject.getString("id");
                                String image = jsonObject.getString("image");
                                String country = jsonObject.getString("country");
                                String name = jsonObject.getString("name");
                                String link = jsonObject.getString("link");
                                String rating = jsonObject.getString("rating");
                                rankingList.add(new PlayerRanking(name, image, country, rating, id,link));
                            }
                        }

                    }

                    // Notified once after the loop rather than per row, so the list redraws a
                    // single time with all matched rows.
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                    errorTV.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                gifLoader.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);

                String message = null;
                // The first matching instanceof wins, so the order of these checks decides which
                // message is shown for an error type that matches more than one.
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Auth Fail Error!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    message = "API Connection Error or Forbidden !!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }

                errorTV.setText(message);
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return new HashMap<>();
            }
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Tagging with the fragment is what lets cancelAll(this) find this request on the next tab
        // switch.
        request.setTag(this);
        requestQueue.add(request);

    }

    /**
     * Shows a blocking dialog: it cannot be dismissed by back or outside touch, and its only
     * button closes the hosting activity.
     */
    private void noInternetConnection(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        builder.show();
    }

    /**
     * Stopping the queue halts dispatch of pending requests once the view is gone, so callbacks do
     * not reach views that were torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {        // null when the no-internet/SSL dialog path skipped setup
            requestQueue.stop();
        }
    }
}
