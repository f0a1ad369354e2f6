/*
 * Shows the list of live matches. onCreateView first runs a connectivity check and then an SSL
 * check; if both pass, subContentView reads a key from shared preferences, builds the adapter over
 * mTargetData and calls loadLiveMatches. That method POSTs the key and fills mTargetData from the
 * "live" array of the reply. A swipe-to-refresh listener repeats the request with a new adapter
 * over the same list, first cancelling any request tagged with this fragment. Refreshes share the
 * request queue made by the first load, and onDestroyView stops it. If either check fails, a
 * dialog that finishes the activity is shown and no view is set up.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.matches;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.matches.LiveAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.apis.Apis;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.NoInternet;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.matches.LiveItems;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.KeyLog;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.SSLCapturing;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

/**
 * Only subContentView and the methods it reaches assign the fields, so every field except mView
 * and mTargetData stays null when onCreateView takes one of the dialog paths.
 */
public class LiveMatchesFragment extends Fragment {

    /**
     * The inflated root, assigned on every path through onCreateView, so subContentView and
     * initView can look views up in it.
     */
    private View mView;

    public RecyclerView liveRecyclerview;
    /**
     * Replaced by a new instance on each refresh. Every instance wraps the same mTargetData list,
     * so a row added to the list is seen by whichever adapter is attached once it is notified.
     */
    public LiveAdapter liveAdapter;
    /**
     * Reassigned for each parsed item, so it only holds the last row built; each row itself lives
     * on in mTargetData.
     */
    public LiveItems liveItems;
    /**
     * Set in loadLiveMatches, which runs before setUpSwipeRefresh installs the listener, so the
     * listener always finds it set.
     */
    public RequestQueue requestQueue;
    public GifTextView progressBar;
    public TextView errorTv;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Sent as "package_name" in every request body. When the preference is absent it holds the
     * four-letter string "null", not a null reference.
     */
    public String api_key;
    public SharedPreferences mCricLivePref;
    /**
     * Initialised at construction, so it is never null. It belongs to the fragment instance, so
     * rows can outlive a destroyed view until loadLiveMatches clears them.
     */
    public ArrayList<Object> mTargetData = new ArrayList<>();

    /**
     * The connectivity check comes first, so the SSL check only runs when there is a connection.
     * The inflated layout is returned on every branch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_live_matches, container, false);

        //Check Internet and SSL capturing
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
        // This is the same preferences file and key that RecentFragment reads, so both fragments
        // send the same package_name value.
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        api_key = mCricLivePref.getString("point_table_key", "null");

        progressBar = mView.findViewById(R.id.gifLoader);
        errorTv = mView.findViewById(R.id.errorTv);
        // The adapter is built over the still-empty list before any request, so loadLiveMatches
        // can notify it straight away.
        liveAdapter = new LiveAdapter(getActivity(), mTargetData);
        // This must run before setUpSwipeRefresh, which calls setOnRefreshListener on the
        // swipeRefreshLayout found here.
        initView(mView);

        // loadLiveMatches uses progressBar, liveAdapter and the recycler view found by initView,
        // so it must run after all three are set.
        loadLiveMatches();
        setUpSwipeRefresh();
    }

    private void initView(View mView) {
        liveRecyclerview = mView.findViewById(R.id.liveScoreRecyclerView);
        swipeRefreshLayout = mView.findViewById(R.id.swipe_live);
    }

    private void loadLiveMatches() {
        // One request queue per view, stopped when the view is destroyed.
        requestQueue = Volley.newRequestQueue(getContext());
        // Clearing and notifying before the request empties any rows left from an earlier view of
        // this fragment.
        mTargetData.clear();
        liveAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.VISIBLE);
        // The body is {"package_name": api_key}.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("package_name", api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A POST with the JSON body. Volley delivers both listeners on the main thread, so they
        // can update views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                Apis.LIVE_URL(getString(R.string.cric_live)),
                jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing or non-array "live" key throws here. Any item missing one
                            // of the fields read below also aborts the loop. In both cases the
                            // catch hides the loader, shows the parsing error and the list is not
                            // attached.
                            JSONArray jsonArray = response.getJSONArray("live");
                            // An empty array adds no rows but still attaches the adapter and hides
                            // the loader, leaving a blank list with no message.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                liveItems = new LiveItems();
                                liveItems.setLink(jsonObject.getString("link"));
                                // An innings separator arrives as "&amp;" and is turned into a
                                // line break. For example, "250/8 &amp; 180/4" becomes "250/8 " +
                                // "\n&" + " 180/4", shown on two lines. Only the first two parts
                                // are kept.
                                if(jsonObject.getString("teamScore1").contains("&amp;")){
                                    String[] listArray = jsonObject.getString("teamScore1").split("&amp;");
                                    liveItems.setTeamScore1(listArray[0] + "\n&" + listArray[1]);
                                } else {
                                    liveItems.setTeamScore1(jsonObject.getString("teamScore1"));
                                }

                                if(jsonObject.getString("teamScore2").contains("&amp;")){
                                    String[] listArray = jsonObject.getString("teamScore2").split("&amp;");
                                    liveItems.setTeamScore2(listArray[0] + "\n&" + listArray[1]);
                                } else {
                                    liveItems.setTeamScore2(jsonObject.getString("teamScore2"));
                                }

                                liveItems.setStatus_note(jsonObject.getString("status_note"));
                                liveItems.setDay(jsonObject.getString("day"));
                                // The reply spells this key "vanue", so the lookup must use that
                                // spelling.
                                liveItems.setVenue(jsonObject.getString("vanue"));
                                liveItems.setSubtitle(jsonObject.getString("subtitle"));
                                liveItems.setTitle(jsonObject.getString("title"));
                                liveItems.setTime(jsonObject.getString("time"));
                                liveItems.setLocalTime(jsonObject.getString("localTime"));
                                liveItems.setStartat(jsonObject.getString("startat"));
                                liveItems.setImage1(jsonObject.getString("image1"));
                                liveItems.setTeamName1(jsonObject.getString("teamName1"));
                                liveItems.setImage2(jsonObject.getString("image2"));
                                liveItems.setTeamName2(jsonObject.getString("teamName2"));
                                liveItems.setStatus(jsonObject.getString("status"));
                                // Rows are appended to the shared list as they are parsed; the
                                // attached adapter shows them only after the notify below.
                                mTargetData.add(liveItems);
                            }
                            //Setup Recyclerview
                            liveRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                            liveRecyclerview.setAdapter(liveAdapter);
                            liveAdapter.notifyDataSetChanged();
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
                // It starts as null, so any VolleyError type not listed below also ends up as null
                // text.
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
                // TextView.setText(null) shows empty text, so a timeout or an unlisted error
                // replaces any earlier message with a blank label.
                errorTv.setText(showError);
                progressBar.setVisibility(View.GONE);
            }
        });
        // The fragment is the tag, which lets the refresh listener drop this request with
        // cancelAll(LiveMatchesFragment.this).
        jsonObjectRequest.setTag(this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Each pull sends the same endpoint and body as loadLiveMatches, but it swaps in a new adapter
     * instead of calling mTargetData.clear(), does not show the loader, and ends the refresh
     * spinner on every outcome.
     */
    private void setUpSwipeRefresh() {
        // SWIPE TO REFRESH
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The shown adapter is told its rows are gone, then a fresh adapter over
                        // the same mTargetData replaces it. Because it is not yet attached,
                        // stable ids can still be enabled on it below.
                        liveAdapter.clear();
                        liveAdapter = new LiveAdapter(getActivity(), mTargetData);
                        liveAdapter.clear();
                        // The refresh reuses the queue of the first load.
                        JSONObject jsonParams = new JSONObject();
                        Log.e("====", "onRefresh");
                        try {
                            jsonParams.put("package_name", api_key);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                                Request.Method.POST,
                                Apis.LIVE_URL(getString(R.string.cric_live)),
                                jsonParams,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {
                                            // This is the same parse as the first load. A
                                            // JSONException here also lands in the catch, which
                                            // ends the spinner.
                                            JSONArray jsonArray = response.getJSONArray("live");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                liveItems = new LiveItems();
                                                liveItems.setLink(jsonObject.getString("link"));
                                                // Same "&amp;" innings separator as the initial load.
                                                if(jsonObject.getString("teamScore1").contains("&amp;")){
                                                    String[] listArray = jsonObject.getString("teamScore1").split("&amp;");
                                                    liveItems.setTeamScore1(listArray[0] + "\n&" + listArray[1]);
                                                } else {
                                                    liveItems.setTeamScore1(jsonObject.getString("teamScore1"));
                                                }

                                                if(jsonObject.getString("teamScore2").contains("&amp;")){
                                                    String[] listArray = jsonObject.getString("teamScore2").split("&amp;");
                                                    liveItems.setTeamScore2(listArray[0] + "\n&" + listArray[1]);
                                                } else {
                                                    liveItems.setTeamScore2(jsonObject.getString("teamScore2"));
                                                }

                                                liveItems.setStatus_note(jsonObject.getString("status_note"));
                                                liveItems.setDay(jsonObject.getString("day"));
                                                liveItems.setVenue(jsonObject.getString("vanue"));
                                                liveItems.setSubtitle(jsonObject.getString("subtitle"));
                                                liveItems.setTitle(jsonObject.getString("title"));
                                                liveItems.setTime(jsonObject.getString("time"));
                                                liveItems.setLocalTime(jsonObject.getString("localTime"));
                                                liveItems.setStartat(jsonObject.getString("startat"));
                                                liveItems.setImage1(jsonObject.getString("image1"));
                                                liveItems.setTeamName1(jsonObject.getString("teamName1"));
                                                liveItems.setImage2(jsonObject.getString("image2"));
                                                liveItems.setTeamName2(jsonObject.getString("teamName2"));
                                                liveItems.setStatus(jsonObject.getString("status"));
                                                // These rows go to the same mTargetData that the
                                                // first load filled, and the new adapter reads them
                                                // from there.
                                                mTargetData.add(liveItems);
                                            }
                                            //Setup Recyclerview
                                            liveRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
                                            liveAdapter.setHasStableIds(true);
                                            liveRecyclerview.setAdapter(liveAdapter);
                                            liveAdapter.notifyDataSetChanged();
                                            progressBar.setVisibility(View.GONE);
                                            // The success path, the parse catch and the error
                                            // listener each call setRefreshing(false); any new
                                            // exit path needs the same call, or the spinner keeps
                                            // turning.
                                            swipeRefreshLayout.setRefreshing(false);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            progressBar.setVisibility(View.GONE);
                                            errorTv.setText("Parsing error! Please try again after some time!!");
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                error.printStackTrace();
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
                                errorTv.setText(showError);
                                // As on the initial load, errors also hide the loader.
                                progressBar.setVisibility(View.GONE);
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        });
                        // A pull while the first load is in flight drops that load, so its rows
                        // are not added as well and the new adapter is not attached before the
                        // stable ids are set on it.
                        requestQueue.cancelAll(LiveMatchesFragment.this);
                        jsonObjectRequest.setTag(LiveMatchesFragment.this);
                        requestQueue.add(jsonObjectRequest);
                    }
                }
        );
    }

    /**
     * The queue is stopped, not just cancelled. A later view makes a new one, because
     * loadLiveMatches creates a queue every time it runs.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {        // null when the no-internet/SSL dialog path skipped setup
            requestQueue.stop();
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so the only way out is OK, which
     * finishes the host activity while the fragment's empty layout stays behind it.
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
