/*
 * Shows the fixtures for the T20 match type, with a no-match image when the server returns none.
 * If there is no connection, or SSLCapturing returns true, a blocking dialog ends the host
 * activity. Otherwise subContentView builds the queue, reads the API key, binds the views and
 * calls getFixturesInfo. The response's "data" array is parsed into Fixtures entries in
 * fixturesList, which the adapter shares. Unlike the ODI and Test screens, this one builds the
 * adapter and layout manager with getActivity() rather than getContext().
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.match;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.FixturesListAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.Fixtures;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.NoInternet;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.HexKey;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.KeyLog;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.SSLCapturing;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

/**
 * Lists T20 fixtures from the same endpoint and with the same parsing as OdiFragment. Only the
 * layout and the match type differ: KeyLog.typeT20 here.
 */
public class T20Fragment extends Fragment {

    /**
     * Set from preferences in subContentView; a missing key gives the literal text "null".
     */
    public String api_key;
    public SharedPreferences mCricLivePref;

    public RecyclerView recyclerViewT20;
    /**
     * Shared by reference with the adapter built in getFixturesInfo, so rows added in the callback
     * are what the list displays.
     */
    public List<Object> fixturesList;

    public GifTextView progressBart20;
    public FixturesListAdapter fixturesListAdapter;

    public ImageView noMatchIV;

    private View view;
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_t20, container, false);

        // Either failed check skips subContentView, so the queue stays null and no request is
        // sent.
        if (!NoInternet.checkConnection(getContext())) {
            noInternetConnection(KeyLog.noInternetTitle, KeyLog.noInternetMessage);
        } else {

            if (SSLCapturing.checkSSLStatus()) {
                noInternetConnection(KeyLog.sslTitle, KeyLog.sslMessage);
            } else {
                subContentView();

            }
        }

        return view;
    }

    private void subContentView() {
        // The queue is created only on this path, which is why onDestroyView guards against null.
        requestQueue = Volley.newRequestQueue(getContext());
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        api_key = mCricLivePref.getString("api_key","null");
        // A fresh list per view creation prevents rows from a previous load from appearing twice.
        fixturesList = new ArrayList<>();
        recyclerViewT20 = view.findViewById(R.id.recyclerViewT20);
        progressBart20 = view.findViewById(R.id.gifLoader);
        noMatchIV = view.findViewById(R.id.imageView4);
        // Only this match type and the layout differ from the sibling fixture screens.
        getFixturesInfo(api_key, KeyLog.typeT20);
    }

    private void getFixturesInfo(String api_key, String type) {
        progressBart20.setVisibility(View.VISIBLE);
        // The adapter is created before the request over the empty list. It is not attached until
        // parsing succeeds.
        fixturesListAdapter = new FixturesListAdapter(fixturesList, getActivity());

//         created an request to post the data
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, HexKey.fixtures(), HexKey.hexFix(api_key, type),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // If "data" is absent, the catch hides the loader and the screen stays
                            // blank, with no no-match image.
                            JSONArray jsonArray = response.getJSONArray("data");
                            for (int i=0; i <jsonArray.length();i++){

                                JSONObject jsonObject  = jsonArray.getJSONObject(i);
                                // Every listed field must exist on each entry. The first missing
                                // one stops parsing, and later entries are dropped.
                                fixturesList.add(new Fixtures(
                                      jsonObject.getString("id"),
                                        jsonObject.getString("match_title"),
                                        jsonObject.getString("team_one_name"),
                                        jsonObject.getString("team_one_image"),
                                        jsonObject.getString("team_two_name"),
                                        jsonObject.getString("team_two_image"),
                                        jsonObject.getString("tournament_id"),
                                        jsonObject.getString("match_type"),
                                        jsonObject.getString("match_date_time"),
                                        jsonObject.getString("description"),
                                        jsonObject.getString("tournament_name")
                                ));
                            }
                            // Reached only after every entry has parsed. An empty "data" array
                            // gives size 0 and shows the no-match image.
                            if (fixturesList.size()==0){
                                noMatchIV.setVisibility(View.VISIBLE);
                            }
                            // The layout manager and adapter are set only on this success path.
                            recyclerViewT20.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerViewT20.setAdapter(fixturesListAdapter);
                            fixturesListAdapter.notifyDataSetChanged();
                            progressBart20.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBart20.setVisibility(View.GONE);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the loader is hidden on a request error, and no message is shown.
                error.printStackTrace();
                progressBart20.setVisibility(View.GONE);
            }
        });

        //            input data to queue so it will be make request ti pull data from web
        requestQueue.add(jsonObjectRequest);


    }
    private void noInternetConnection(String title,String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        // Because the dialog can't be cancelled, OK is the only way out, and it closes the host
        // activity.
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        builder.show();
    }

    @Override
    public void onDestroyView() {
        // Stopping the queue here cancels dispatching once the view is gone, but only if setup
        // ran.
        super.onDestroyView();
        if (requestQueue != null) {        // null when the no-internet/SSL dialog path skipped setup
            requestQueue.stop();
        }
    }
}
