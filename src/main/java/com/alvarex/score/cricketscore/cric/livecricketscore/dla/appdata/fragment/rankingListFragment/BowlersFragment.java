/*
 * Shows the bowler rankings for Test, ODI and T20 cricket, fetched from a server with a Volley
 * POST and split into the three formats on the device. onCreateView first checks connectivity and
 * SSL status. If either check fails, it opens a blocking dialog that finishes the activity, and
 * nothing else is set up. Otherwise subContentView finds the views, builds the queue, list and
 * adapter, and wires three tab listeners that restyle the tabs and call parseJson. Each parseJson
 * call cancels the earlier request tagged with this fragment, empties the shared list, posts again
 * and refills the list in place from the response. onDestroyView stops the queue.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.rankingListFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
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

/**
 * The view, queue, list and adapter fields stay null when onCreateView takes the dialog path,
 * because only subContentView assigns them.
 */
public class BowlersFragment extends Fragment {
    private View mView;
    private RequestQueue requestQueue;
    public GifTextView gifLoader;
    public RankingAdapter rankingAdapter;
    /**
     * The adapter is built on this same list instance, so the list is cleared and refilled in
     * place and each change must be followed by notifyDataSetChanged.
     */
    public List<PlayerRanking> rankingList;
    private RecyclerView rvRanking;
    public TextView errorTV;

    // Category
    public ConstraintLayout testBtnClick, odiBtnClick, t20BtnClick;
    /**
     * Each tab pairs a label with a background layout, and each click restyles all three pairs, so
     * one tab shows the selected colours and the other two show the plain ones.
     */
    public TextView testTv, odiTV, t20TV;
    public LinearLayout testBg, odiBg, t20bg;

    // Category From Server
    public String testSerial, odiSerial, t20Serial;

    // SharedPreference
    public SharedPreferences mCricLivePref;
    /**
     * Read from shared preferences and sent as the package_name field of every ranking request
     * body.
     */
    private String api_key;

    /**
     * The connectivity check runs before the SSL check, so a device that is offline gets the
     * no-internet message even if the SSL check would also fail.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_bowlers, container, false);
        // Connections
        if (!NoInternet.checkConnection(getContext())) {
            noInternetConnection(KeyLog.noInternetTitle, KeyLog.noInternetMessage);
        } else {
            // A true result from checkSSLStatus is treated as a failure and shows the SSL dialog
            // instead of loading data.
            if (SSLCapturing.checkSSLStatus()) {
                noInternetConnection(KeyLog.sslTitle, KeyLog.sslMessage);
            } else {
                subContentView();
            }
        }
        return mView;
    }

    /**
     * Must finish before any parseJson call, because parseJson uses the queue, list, adapter,
     * loader and recycler view created here.
     */
    private void subContentView() {
        // Uses getActivity(), so this runs only while the fragment is attached, which holds inside
        // onCreateView.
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
        requestQueue = Volley.newRequestQueue(getActivity());
        rankingList = new ArrayList<>();
        rvRanking = mView.findViewById(R.id.rvCategory);
        rankingAdapter = new RankingAdapter(rankingList);
        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);
        // Each listener sets its own tab to the selected colours and resets the other two before
        // reloading, so the highlighted tab always matches the category passed to parseJson.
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
        // Loads the Test rankings once without a click, so the list is filled when the screen
        // first appears.
        parseJson("TEST");
    }

    /**
     * category must be exactly "TEST", "ODI" or "T20", since the response filter below compares it
     * with equals. Any other value adds no rows, and the loader is then hidden with an empty list.
     */
    public void parseJson(final String category) {
        gifLoader.setVisibility(View.VISIBLE);
        // Works together with setTag(this) below, so a pending request for a tab the user already
        // left is dropped and cannot fill the list with the wrong category.
        requestQueue.cancelAll(this);
        // Clears the old rows and redraws at once, so the previous category is not visible behind
        // the loader while the new request runs.
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("package_name", api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL comes from Apis.rankingBowling, fed with a string resource, and the body is the
        // JSON object holding package_name.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Apis.rankingBowling(getString(R.string.cric_live)), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The "index" entries hold the first serial of the TEST, ODI and T20 sections
                    JSONArray index = response.getJSONArray("index");
                    // Only the first three entries are used, in the fixed order Test, ODI, T20,
                    // and any further entries are read but ignored.
                    for (int i = 0; i < index.length(); i++) {
                        JSONObject indx = index.getJSONObject(i);
                        String serial_id = indx.getString("serial_id");
                        if (i == 0) {
                            testSerial = serial_id;
                        }
                        if (i == 1) {
                            odiSerial = serial_id;
                        }
                        if (i == 2) {
                            t20Serial = serial_id;
                        }
                    }
                    Integer.parseInt(testSerial);
                    // The ODI and T20 start serials are the bounds that split one flat bowling
                    // array into three ranges.
                    int odiSerialInt = Integer.parseInt(odiSerial);
                    int t20SerialInt = Integer.parseInt(t20Serial);
                    JSONArray jsonArray = response.getJSONArray("bowling");
                    // Example: with index serials 1, 101 and 201, a player with serial 40 goes to
                    // TEST (below 101), 150 goes to ODI (from 101 up to 200) and 230 goes to T20
                    // (201 and above).
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject player = jsonArray.getJSONObject(i);
                        int serial = Integer.parseInt(player.getString("serial_id"));
                        // Each player is checked against all three categories, but the ranges do
                        // not overlap, so a player is added at most once for the requested
                        // category.
                        if (category.equals("TEST")) {
                            if (serial < odiSerialInt) {
                                String id = player.getString("id");
                                String image = player.getString("image");
                                String country = player.getString("country");
                                String name = player.getString("name");
                                String rate = player.getString("rating");
                                String link = player.getString("link");
                                rankingList.add(new PlayerRanking(name, image, country, rate, id, link));
                            }
                        }
                        if (category.equals("ODI")) {
                            if (serial < t20SerialInt && serial >= odiSerialInt) {
                                String id = player.getString("id");
                                String image = player.getString("image");
                                String country = player.getString("country");
                                String name = player.getString("name");
                                String rate = player.getString("rating");
                                String link = player.getString("link");
                                rankingList.add(new PlayerRanking(name, image, country, rate, id, link));
                            }
                        }
                        if (category.equals("T20")) {
                            if (serial >= t20SerialInt) {
                                String id = player.getString("id");
                                String image = player.getString("image");
                                String country = player.getString("country");
                                String name = player.getString("name");
                                String rate = player.getString("rating");
                                String link = player.getString("link");
                                rankingList.add(new PlayerRanking(name, image, country, rate, id, link));
                            }
                        }
                    }
                    // One refresh after the loop redraws the whole filled list, rather than one
                    // refresh for each added player.
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                    errorTV.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the loader and shows errorTV in place of the list, with a message chosen
                // by the Volley error class.
                error.printStackTrace();
                gifLoader.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);
                // Stays null when the error matches none of the listed classes, so errorTV is then
                // shown with no text.
                String message = null;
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
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return new HashMap<>();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // The tag is the fragment itself, which is the same key cancelAll(this) uses at the start
        // of every parseJson call.
        jsonObjectRequest.setTag(this);
        requestQueue.add(jsonObjectRequest);
    }

    // Shows a non-cancelable dialog that closes the activity
    private void noInternetConnection(String title, String message) {
        // Uses getContext() directly, since this can run before subContentView and no views or
        // preferences have been set up yet.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog cannot be dismissed any other way, so OK is the only exit, and it
                // closes the host activity instead of retrying.
                getActivity().finish();
            }
        });
        builder.show();
    }

    @Override
    public void onDestroyView() {
        // Stopping the queue halts its dispatch threads. A new queue is created each time the view
        // is rebuilt through subContentView.
        super.onDestroyView();
        if (requestQueue != null) {        // null when the no-internet/SSL dialog path skipped setup
            requestQueue.stop();
        }
    }
}
