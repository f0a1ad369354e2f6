/*
 * Shows the list taken from the "recent" array of a POST reply. onCreateView runs the same
 * connectivity and SSL checks as LiveMatchesFragment and either shows a dialog that finishes the
 * activity or calls subContentView. That method reads the shared key, creates the request queue,
 * finds the recycler view and calls loadRecentMatches. loadRecentMatches sends the key and turns
 * each array item into a row in mTargetData, which the adapter displays. There is no refresh, so
 * the list loads once per view, and onDestroyView stops the queue.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.matches;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.matches.RecentAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.apis.Apis;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.NoInternet;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.matches.RecentItems;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.KeyLog;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.SSLCapturing;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

/**
 * Only subContentView and the methods it calls assign the fields, so every field except mView and
 * mTargetData stays null when onCreateView takes a dialog path.
 */
public class RecentFragment extends Fragment {
    private View mView;
    /**
     * Sent as "package_name". When the preference is missing it holds the string "null".
     */
    private String api_key;

    public RecyclerView recentRecyclerView;
    private RequestQueue requestQueue;
    public GifTextView progressBar;
    public TextView errorTv;
    /**
     * Initialised at construction and kept by the fragment instance across views;
     * loadRecentMatches clears it before each request.
     */
    ArrayList<Object> mTargetData = new ArrayList<>();

    public RecentAdapter recentAdapter;
    /**
     * Holds only the last parsed row; all rows are kept in mTargetData.
     */
    public RecentItems recentItems;

    public SharedPreferences mCricLivePref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_recent, container, false);

        //Check Internet and SSL capturing
        if (!NoInternet.checkConnection(getContext())) {
            // Here, and in the SSL branch below, subContentView is skipped, so requestQueue stays
            // null and onDestroyView guards against that.
            noInternetConnection(KeyLog.noInternetTitle, KeyLog.noInternetMessage);
        } else if (SSLCapturing.checkSSLStatus()) {
            noInternetConnection(KeyLog.sslTitle, KeyLog.sslMessage);
        } else {
            subContentView();
        }
        return mView;
    }

    private void subContentView() {
        // This is the same preferences file and key that LiveMatchesFragment reads.
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        api_key = mCricLivePref.getString("point_table_key", "null");

        progressBar = mView.findViewById(R.id.gifLoader);
        errorTv = mView.findViewById(R.id.errorTv);

        // The queue is created once per view here, before loadRecentMatches uses it.
        requestQueue = Volley.newRequestQueue(getContext());
        initView(mView);

        loadRecentMatches();
    }

    private void initView(View mView) {
        recentRecyclerView = mView.findViewById(R.id.upcomingRecyclerView);
    }

    private void loadRecentMatches() {
        // The adapter is created over mTargetData just before the request, and the rows of an
        // earlier view are dropped. The response handler adds rows to that list and then notifies
        // this adapter.
        recentAdapter = new RecentAdapter(getActivity(), mTargetData);
        mTargetData.clear();
        progressBar.setVisibility(View.VISIBLE);
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("package_name", api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request carries no tag, so nothing can cancel it by tag; stopping the queue in
        // onDestroyView is the only way it is halted.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                Apis.RECENT_URL(getString(R.string.cric_live)),
                jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "recent" key, or any missing field in an item, throws
                            // JSONException. Rows already added stay in mTargetData, but the
                            // adapter is not attached; the catch hides the loader and says so.
                            JSONArray jsonArray = response.getJSONArray("recent");
                            // An empty array still attaches the adapter and hides the loader,
                            // leaving a blank list with no message.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                recentItems = new RecentItems();
                                recentItems.setLink(jsonObject.getString("link"));
                                // "&amp;" separates two innings. For example, "312/6 &amp; 98/2"
                                // becomes "312/6 " + "\n&" + " 98/2". Only the first two parts are
                                // used.
                                if(jsonObject.getString("teamScore1").contains("&amp;")){
                                    String[] listArray = jsonObject.getString("teamScore1").split("&amp;");
                                    recentItems.setTeamScore1(listArray[0] + "\n&" + listArray[1]);
                                } else {
                                    recentItems.setTeamScore1(jsonObject.getString("teamScore1"));
                                }

                                if(jsonObject.getString("teamScore2").contains("&amp;")){
                                    String[] listArray = jsonObject.getString("teamScore2").split("&amp;");
                                    recentItems.setTeamScore2(listArray[0] + "\n&" + listArray[1]);
                                } else {
                                    recentItems.setTeamScore2(jsonObject.getString("teamScore2"));
                                }

                                recentItems.setStatus_note(jsonObject.getString("status_note"));
                                recentItems.setDay(jsonObject.getString("day"));
                                // The reply spells this key "vanue", so the lookup must use that
                                // spelling.
                                recentItems.setVenue(jsonObject.getString("vanue"));
                                recentItems.setSubtitle(jsonObject.getString("subtitle"));
                                recentItems.setTitle(jsonObject.getString("title"));
                                recentItems.setTime(jsonObject.getString("time"));
                                recentItems.setLocalTime(jsonObject.getString("localTime"));
                                recentItems.setStartat(jsonObject.getString("startat"));
                                recentItems.setImage1(jsonObject.getString("image1"));
                                recentItems.setTeamName1(jsonObject.getString("teamName1"));
                                recentItems.setImage2(jsonObject.getString("image2"));
                                recentItems.setTeamName2(jsonObject.getString("teamName2"));
                                // Unlike live rows, no "status" field is read, so a reply without
                                // it still parses.
                                mTargetData.add(recentItems);
                            }
                            //Setup Recyclerview
                            recentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recentRecyclerView.setAdapter(recentAdapter);
                            recentAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            errorTv.setText("Parsing error! Please try again after some time!!");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // The loader is hidden before the message is chosen, so every error, including a
                // timeout, stops the animation.
                progressBar.setVisibility(View.GONE);
                String showError = null;
                if( error instanceof NetworkError) {
                    showError = "Cannot connect to Internet...Please check your connection!";
                } else if( error instanceof ServerError) {
                    showError = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    showError = "Auth Fail Error!";
                } else if (error instanceof ParseError) {
                    showError = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    showError ="API Connection Error or Forbidden !!";
                } else if (error instanceof TimeoutError) {
                    // timeouts show no message
                    showError = null;
                }
                // setText(null) shows empty text, so a timeout or an unlisted error type leaves
                // the label blank.
                errorTv.setText(showError);
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the queue halts its dispatchers; a new view creates a fresh queue in
        // subContentView.
        if (requestQueue != null) {        // null when the no-internet/SSL dialog path skipped setup
            requestQueue.stop();
        }
    }

    /**
     * The dialog cannot be cancelled, and OK finishes the host activity, so the app never goes on
     * without a connection or past a failed SSL check.
     */
    private void noInternetConnection(String no_title, String no_message) {
        AlertDialog.Builder alerDialog = new AlertDialog.Builder(getContext());
        alerDialog.setTitle(no_title);
        alerDialog.setMessage(no_message);
        alerDialog.setCancelable(false);
        alerDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        alerDialog.show();
    }
}
