/*
 * Shows team rankings for one of three formats, TEST, ODI or T20, picked with three tab-like
 * buttons. After a connectivity check and SSLCapturing.checkSSLStatus(), subContentView reads a
 * key from shared preferences, binds the views and the RecyclerView adapter, wires the buttons and
 * loads TEST. Every load goes through parseTeamsRankingType, which POSTs the key and receives
 * every format in one reply. It then keeps only the teams whose serial ids fall in the chosen
 * format's range. rankingList is shared with TeamRankingAdapter, so it is filled in place and the
 * adapter is notified; onDestroyView stops the request queue.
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
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.TeamRankingAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.apis.Apis;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.NoInternet;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.TeamRanking;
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

public class TeamsFragment extends Fragment {
    private View mView;
    /**
     * Serial ids read from the reply's "index" array that mark where each format's teams start;
     * they are overwritten on every reply.
     */
    public String t20Serial,odiSerial,testSerial;
    public TeamRankingAdapter rankingAdapter;
    /**
     * This same list object is handed to the adapter, so it has to be changed in place rather than
     * replaced, or the adapter would keep showing the old list.
     */
    public List<TeamRanking> rankingList;
    public TextView errorTV;
    public GifTextView gifLoader;
    private RecyclerView rvRanking;
    /**
     * Stays null if the dialog path ran instead of subContentView.
     */
    private RequestQueue requestQueue;
    public ConstraintLayout testBtnClick,odiBtnClick,t20BtnClick;
    public TextView testTv,odiTV,t20TV;
    public LinearLayout testBg,odiBg,t20bg;
    public SharedPreferences mCricLivePref;
    /**
     * Value of "point_table_key" from preferences. If that key was never stored, the literal text
     * "null" is what gets sent.
     */
    private String api_key;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_teams, container, false);
        if (!NoInternet.checkConnection(getContext())) {
            noInternetConnection(KeyLog.noInternetTitle, KeyLog.noInternetMessage);
        } else if (SSLCapturing.checkSSLStatus()) {
            noInternetConnection(KeyLog.sslTitle, KeyLog.sslMessage);
        } else {
            subContentView();
        }
        return mView;
    }


    private void subContentView() {
        // Preferences are read before the first request because parseTeamsRankingType puts api_key
        // in every request body.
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


        // The queue and the adapter are created before the click listeners and the first load,
        // since both use them.
        requestQueue = Volley.newRequestQueue(getActivity());
        rankingList = new ArrayList<>();
        rvRanking = mView.findViewById(R.id.rvCategory);
        rankingAdapter = new TeamRankingAdapter(rankingList);
        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);

        // Each button highlights its own tab with selectedColor and colorPrimary text, resets the
        // other two to translucent grey with black text, then reloads for its format. The three
        // listeners differ only in which tab they highlight and which type they pass.
        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                testBg.setBackgroundColor(getActivity().getResources().getColor(R.color.selectedColor));
                testTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));
                t20bg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20TV.setTextColor(getResources().getColor(R.color.black));

                parseTeamsRankingType("TEST");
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
                parseTeamsRankingType("ODI");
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

                parseTeamsRankingType("T20");
            }
        });


        // The first load is TEST; the tab colors are not changed here.
        parseTeamsRankingType("TEST");
    }



    /**
     * The list is cleared before the request, so rows from the previous format vanish while
     * loading. An earlier request still pending is cancelled, so only the last one fills the list.
     */
    public void parseTeamsRankingType(String type) {
        gifLoader.setVisibility(View.VISIBLE);
        // cancelAll(this) finds requests by the tag that is set on each request just before it is
        // queued, at the end of this method.
        requestQueue.cancelAll(this);
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        // Clearing the list and notifying the adapter already empties the RecyclerView; the two
        // remove calls also drop its child views at once.
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();

        JSONObject jsonBody = new JSONObject();
        try {
            // The body is {"package_name": api_key}. It is the same for every format, because the
            // filtering happens on the reply.
            jsonBody.put("package_name", api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                Apis.rankingTeams(getString(R.string.cric_live)),
                jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // the first three index entries give the serial ids where the TEST, ODI and T20 teams start
                    JSONArray indexArray = response.getJSONArray("index");
                    // Only entries 0, 1 and 2 set fields; any later entries are logged and
                    // otherwise ignored. Example: index serial ids "1", "11" and "21" set
                    // testSerial, odiSerial and t20Serial to those strings.
                    for (int i=0;i<indexArray.length();i++) {
                        JSONObject data = indexArray.getJSONObject(i);
                        String serial_id = data.getString("serial_id");
                        Log.d("SERIAL_ID_TEAMS", serial_id);
                        if (i==0) {
                            testSerial = serial_id;
                        }

                        if (i==1) {
                            odiSerial = serial_id;
                        }


                        if (i==2) {
                            t20Serial = serial_id;
                        }
                    }

                    Integer.parseInt(testSerial);
                    // The two starts split the serial ids into three ranges. With odiStart 11 and
                    // t20Start 21, TEST keeps serials below 11, ODI keeps 11 to 20, and T20 keeps
                    // 21 and up.
                    int odiStart = Integer.parseInt(odiSerial);
                    int t20Start = Integer.parseInt(t20Serial);

                    JSONArray teamsArray = response.getJSONArray("teams");
                    for (int i = 0; i < teamsArray.length(); i++) {
                        JSONObject data = teamsArray.getJSONObject(i);
                        // serial_id arrives as a string and is parsed here so it can be compared
                        // with the range starts.
                        final int serial = Integer.parseInt(data.getString("serial_id"));

                        // For a given team, at most one of the three type checks can add it, so
                        // each team appears in the list at most once. A type other than these
                        // three strings adds nothing.
                        if (type.equals("TEST")) {
                            // Everything below the ODI start counts as TEST, including serials
                            // lower than testSerial.
                            if (serial < odiStart) {
                                String id = data.getString("id");
                                String team = data.getString("team");
                                String rating = data.getString("rating");
                                String point = data.getString("point");

                                Log.d("TEST_TEAM_NAME", team);
                                rankingList.add(new TeamRanking(id,team,rating,point));
                            }
                        }

                        if (type.equals("ODI")) {
                            if (serial < t20Start && serial >= odiStart) {
                                String id = data.getString("id");
                                String team = data.getString("team");
                                String rating = data.getString("rating");
                                String point = data.getString("point");

                                Log.d("ODI_TEAM_NAME", team);
                                rankingList.add(new TeamRanking(id,team,rating,point));
                            }
                        }

                        if (type.equals("T20")) {
                            if (serial >= t20Start) {
                                String id = data.getString("id");
                                String team = data.getString("team");
                                String rating = data.getString("rating");
                                String point = data.getString("point");

                                Log.d("T20_TEAM_NAME", team);
                                rankingList.add(new TeamRanking(id,team,rating,point));
                            }
                        }
                    }

                    // A single notify after the loop refreshes the whole list. errorTV is hidden
                    // in case an earlier load had shown it.
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                    errorTV.setVisibility(View.GONE);

                } catch (JSONException e) {
                    // Rows added before the failing entry stay in rankingList, and the notify
                    // below shows them beneath the error text.
                    e.printStackTrace();
                    errorTV.setVisibility(View.VISIBLE);
                    errorTV.setText("Parsing error! Please try again after some time!!");
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the parse failure, this path does not notify the adapter, so the list
                // stays empty from the clear at the start of the call.
                error.printStackTrace();
                gifLoader.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);
                String message = null;
                // Volley's NoConnectionError extends NetworkError, so a no-connection failure
                // matches this first branch. Any type not listed leaves message null, and errorTV
                // then shows no text.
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

        // The tag must be set before add, so that the next call's cancelAll(this) can match this
        // request.
        jsonObjectRequest.setTag(this);
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * The dialog cannot be dismissed by back or outside taps. Its only button finishes the host
     * activity, so the user never stays on this fragment without bound views.
     */
    private void noInternetConnection(String title, String msg) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(msg);
        dialogBuilder.setCancelable(false);

        dialogBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                getActivity().finish();
            }
        });

        dialogBuilder.show();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {        // null when the no-internet/SSL dialog path skipped setup
            requestQueue.stop();
        }
    }
}
