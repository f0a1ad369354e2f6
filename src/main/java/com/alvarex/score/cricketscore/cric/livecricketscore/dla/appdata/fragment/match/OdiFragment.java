/*
 * Loads fixtures for one match type and shows them in a list, with an image shown when none come
 * back. onCreateView runs the connection and SSL checks. On failure noInternetConnection shows a
 * blocking dialog. Otherwise subContentView creates the Volley queue, reads the stored API key,
 * binds the views and calls getFixturesInfo. The request body comes from HexKey.hexFix, and each
 * item of the "data" array becomes a Fixtures entry in fixturesList, which the adapter shares. The
 * queue exists only on the success path, which is why onDestroyView checks it for null.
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
 * Lists ODI fixtures from the fixtures endpoint. It uses KeyLog.typeOdi as the match type, where
 * T20Fragment and TestFragment use type3 and type1.
 */
public class OdiFragment extends Fragment {

    /**
     * Read from preferences in subContentView; if it was never stored, it holds the literal text
     * "null".
     */
    private String api_key;
    public SharedPreferences mCricLivePref;

    public RecyclerView recyclerViewOdi;
    /**
     * The same list instance is handed to the adapter before the request and then filled in the
     * response callback, so the adapter sees the rows without being rebuilt.
     */
    public List<Object> fixturesList;

    public GifTextView progressBarOdi;
    public FixturesListAdapter fixturesListAdapter;

    public ImageView noMatchIV;

    private RequestQueue requestQueue;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_odi, container, false);

        // On either failed check subContentView is skipped, so the queue, list and view fields
        // stay null.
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
        // The queue is created only here, after both checks pass.
        requestQueue = Volley.newRequestQueue(getContext());
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        api_key = mCricLivePref.getString("api_key", "null");
        fixturesList = new ArrayList<>();
        recyclerViewOdi = view.findViewById(R.id.recyclerViewOdi);
        progressBarOdi = view.findViewById(R.id.gifLoader);
        noMatchIV = view.findViewById(R.id.imageView4);
        // The match type passed here is the only thing that sets this screen apart from the T20
        // and Test screens.
        getFixturesInfo(api_key, KeyLog.typeOdi);
    }

    private void getFixturesInfo(String api_key, String type) {
        progressBarOdi.setVisibility(View.VISIBLE);
        // The adapter is built over the still-empty list. Rows appear only after the success path
        // attaches it and calls notifyDataSetChanged.
        fixturesListAdapter = new FixturesListAdapter(fixturesList, getContext());

//         created an request to post the data
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, HexKey.fixtures(), HexKey.hexFix(api_key, type),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "data" array throws into the catch below. The loader is
                            // hidden, but neither the adapter nor the no-match image is shown.
                            JSONArray jsonArray = response.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // All eleven string fields must be present. A missing one aborts
                                // the loop, and rows already added stay in the list but are never
                                // displayed.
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
                            // The image is shown only when a valid response has an empty "data"
                            // array. For example, a reply with an empty array makes the size 0 and
                            // shows the image, while any parse error leaves it hidden.
                            if (fixturesList.size() == 0) {
                                noMatchIV.setVisibility(View.VISIBLE);
                            }
                            // The adapter is attached only on successful parsing, so the list
                            // stays blank until then.
                            recyclerViewOdi.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerViewOdi.setAdapter(fixturesListAdapter);
                            fixturesListAdapter.notifyDataSetChanged();
                            progressBarOdi.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBarOdi.setVisibility(View.GONE);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors only hide the loader, and nothing is shown to the
                // user.
                error.printStackTrace();
                progressBarOdi.setVisibility(View.GONE);
            }
        });

        //            input data to queue so it will be make request ti pull data from web
        requestQueue.add(jsonObjectRequest);

    }

    private void noInternetConnection(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        // The dialog can't be cancelled, so the user must press OK, which finishes the host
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
        // Stopping the queue when the view is destroyed keeps it from dispatching further work for
        // a view that no longer exists.
        super.onDestroyView();
        if (requestQueue != null) {        // null when the no-internet/SSL dialog path skipped setup
            requestQueue.stop();
        }
    }
}
