/*
 * Loads the fixtures for the Test match type into a list and shows an image when the server
 * returns none. onCreateView either shows a blocking dialog (no connection, or SSLCapturing
 * returns true) or calls subContentView. subContentView creates the Volley queue, reads the stored
 * API key, binds the views and starts getFixturesInfo. The response's "data" array becomes
 * Fixtures entries in fixturesList, which the adapter reads by reference once it is attached. The
 * queue is only ever created on the success path, so onDestroyView stops it only when it is
 * non-null.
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
 * Lists Test match fixtures with KeyLog.typeTest as the match type. The request and parsing match
 * OdiFragment and T20Fragment.
 */
public class TestFragment extends Fragment {

    /**
     * A missing stored key yields the literal text "null", which is passed on to HexKey.hexFix
     * unchanged.
     */
    public String api_key;
    public SharedPreferences mCricLivePref;

    public RecyclerView recyclerViewTest;
    /**
     * Filled in the response callback. The adapter holds this same instance, so no copy is made
     * before display.
     */
    public List<Object>fixturesList;

    public GifTextView progressBarTest;
    public FixturesListAdapter fixturesListAdapter;

    public ImageView noMatchIV;

    private View view;

    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_test, container, false);

        // A failed check leaves the queue and view fields unset, because subContentView never
        // runs.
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
        // The queue is created here and nowhere else, so it is null whenever the dialog path was
        // taken.
        requestQueue = Volley.newRequestQueue(getContext());
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        api_key = mCricLivePref.getString("api_key","null");
        // A new list per created view keeps a rebuilt view from showing earlier rows twice.
        fixturesList = new ArrayList<>();
        recyclerViewTest = view.findViewById(R.id.recyclerViewTest);
        progressBarTest = view.findViewById(R.id.gifLoader);
        noMatchIV = view.findViewById(R.id.imageView4);
        // The match type is the only request input that differs from the ODI and T20 screens.
        getFixturesInfo(api_key, KeyLog.typeTest);
    }

    private void getFixturesInfo(String api_key, String type) {
        progressBarTest.setVisibility(View.VISIBLE);
        // The adapter is made over the empty list before the request is queued, and it is attached
        // only when parsing succeeds.
        fixturesListAdapter = new FixturesListAdapter(fixturesList, getContext());

//         created an request to post the data
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, HexKey.fixtures(), HexKey.hexFix(api_key, type),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "data" array jumps to the catch. The loader is hidden, but
                            // the list and the no-match image stay hidden.
                            JSONArray jsonArray = response.getJSONArray("data");
                            for (int i=0; i <jsonArray.length();i++){

                                JSONObject jsonObject  = jsonArray.getJSONObject(i);
                                // Each entry must carry all eleven fields. A missing one ends
                                // parsing, and the rows already added are never shown.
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
                            // Only a well-formed, empty "data" array reaches here with size 0 and
                            // reveals the no-match image.
                            if (fixturesList.size()==0){
                                noMatchIV.setVisibility(View.VISIBLE);
                            }
                            // The layout manager and adapter are attached only here, after a full
                            // successful parse.
                            recyclerViewTest.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerViewTest.setAdapter(fixturesListAdapter);
                            fixturesListAdapter.notifyDataSetChanged();
                            progressBarTest.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBarTest.setVisibility(View.GONE);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only hides the loader, leaving an empty screen with no message.
                error.printStackTrace();
                progressBarTest.setVisibility(View.GONE);
            }
        });

        //            input data to queue so it will be make request ti pull data from web
        requestQueue.add(jsonObjectRequest);


    }

    private void noInternetConnection(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        // The dialog blocks Back and outside taps, so OK is the only exit, and it finishes the
        // host activity.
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
        // Stopping the queue with the view ends request dispatch; the null guard covers the dialog
        // path, where setup never ran.
        super.onDestroyView();
        if (requestQueue != null) {        // null when the no-internet/SSL dialog path skipped setup
            requestQueue.stop();
        }
    }
}
