/*
 * Fetches live streams for the user's region, lists them, and opens a player chosen by each
 * stream's media_player value. After the same connection and SSLCapturing checks, subContentView
 * reads the saved api_key, app_unique_key, uIP, uCountry and uContinent strings, builds the
 * adapter over an empty list, and calls getStreamData. That method POSTs a body built by
 * HexKey.hexKeyStream to HexKey.HexKeyLiveTv() through a Volley queue owned by this fragment. The
 * response handler keeps streams marked global or matching the stored continent, attaches the list
 * and toggles the empty-state image. onDestroy stops the queue.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.LiveStreamAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.NoInternet;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.Stream;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.player.OwnPlayerActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.player.PartyPlayerActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.HexKey;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.KeyLog;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.SSLCapturing;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

public class LiveStreamFragment extends Fragment {

    private View mView;
    public RecyclerView watchLiveRcView;
    public LiveStreamAdapter liveStreamAdapter;
    /**
     * Typed as List<Object> but filled only with Stream in this file, and the click handler casts
     * each entry back to Stream, so any other type would throw ClassCastException on a tap.
     */
    public List<Object> streamList;
    public String uContinent;
    private String uIP;
    private String uCountry;
    public SharedPreferences mCricLivePref;
    private String api_key;
    private String app_unique_key;

    private RequestQueue requestQueue;
    public GifTextView progressBar;
    public ImageView noLiveMatchImage;

    public LiveStreamFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_cricket_live, container, false);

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
        // A new queue is made each time the view is created, and onDestroy stops it.
        requestQueue = Volley.newRequestQueue(getContext());

        // Missing keys fall back to the literal text "null", not a null reference, so a missing
        // uCnTNT matches only a server continent of "null".
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        api_key = mCricLivePref.getString("api_key", "null");
        app_unique_key = mCricLivePref.getString("app_unique_key", "null");
        uIP = mCricLivePref.getString("uIP", "null");
        uCountry = mCricLivePref.getString("uCTN", "null");
        uContinent = mCricLivePref.getString("uCnTNT", "null");


        streamList = new ArrayList<>();
        watchLiveRcView = mView.findViewById(R.id.watchLiveRcView);
        // The listener reads streamList by position at tap time, so it sees the entries the
        // response handler added.
        liveStreamAdapter = new LiveStreamAdapter(getContext(), streamList, new LiveStreamAdapter.RecyclerViewClickLister() {
            @Override
            public void onClick(View view, int position) {
                Stream stream = (Stream) streamList.get(position);
                String source_url = stream.getSource_url();
                String quality_type_name = stream.getMatch_type();
                String media_player = stream.getMedia_player();

                // Passes match_type as the quality name and always "fromError" as the origin tag,
                // and goToPlayer forwards both as extras.
                goToPlayer(media_player, source_url, quality_type_name, "fromError");
            }
        });

        progressBar = mView.findViewById(R.id.gifLoader);
        noLiveMatchImage = mView.findViewById(R.id.imageView4);

        // streamList is new for each subContentView call and getStreamData only appends to it, so
        // recreating the view does not duplicate rows.
        getStreamData();

    }

    private void getStreamData() {
        // Every outcome (success, parse error, network error) hides the loader again.
        progressBar.setVisibility(View.VISIBLE);

        // The POST body comes from HexKey.hexKeyStream, and the handler expects a response object
        // whose "data" array holds one stream per entry.
        JsonObjectRequest streamRequest = new JsonObjectRequest(Request.Method.POST, HexKey.HexKeyLiveTv(),
                HexKey.hexKeyStream(api_key, app_unique_key, uIP, uCountry), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray array = response.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        // getString throws JSONException for any missing field, which abandons the
                        // rest of the array.
                        JSONObject obj = array.getJSONObject(i);
                        String id = obj.getString("id");
                        String team_one_name = obj.getString("team_one_name");
                        String team_one_image = obj.getString("team_one_image");
                        String team_two_name = obj.getString("team_two_name");
                        String team_two_image = obj.getString("team_two_image");
                        String match_type = obj.getString("match_type");
                        String media_player = obj.getString("media_player");
                        String source_url = obj.getString("source_url");
                        // The server value is lower-cased but uContinent is not: server "Asia" is
                        // kept when the stored value is "asia" and dropped when it is "Asia".
                        String continent = obj.getString("continent").toLowerCase();

                        // Keep streams meant for everyone or for the user's own continent
                        if (continent.equals("global")) {
                            Stream stream = new Stream(id, team_one_name, team_one_image, team_two_name, team_two_image, match_type, media_player, source_url, continent);
                            streamList.add(stream);
                        } else if (continent.equals(uContinent)) {
                            Stream stream = new Stream(id, team_one_name, team_one_image, team_two_name, team_two_image, match_type, media_player, source_url, continent);
                            streamList.add(stream);
                        }

                    }
                    // The empty image shows when nothing passed the filter, even if the server
                    // returned entries.
                    if (streamList.size() == 0) {
                        noLiveMatchImage.setVisibility(View.VISIBLE);
                    } else {
                        noLiveMatchImage.setVisibility(View.GONE);
                    }
                    // The layout manager and adapter are attached only once a response arrives
                    // (here or in the catch), so the list stays blank while loading.
                    watchLiveRcView.setLayoutManager(new LinearLayoutManager(getContext()));
                    watchLiveRcView.setAdapter(liveStreamAdapter);
                    liveStreamAdapter.notifyDataSetChanged();


                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    // Streams parsed before the bad row are still listed.
                    watchLiveRcView.setLayoutManager(new LinearLayoutManager(getContext()));
                    watchLiveRcView.setAdapter(liveStreamAdapter);
                    // Same empty-state rule as on success; notifyDataSetChanged is not called,
                    // because setAdapter alone makes the list read the entries parsed so far.
                    noLiveMatchImage.setVisibility(streamList.size() == 0 ? View.VISIBLE : View.GONE);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the list is never attached, so only the empty image
                // is visible.
                error.printStackTrace();

                progressBar.setVisibility(View.GONE);
                noLiveMatchImage.setVisibility(View.VISIBLE);


            }
        });

        requestQueue.add(streamRequest);

    }

    /**
     * Chooses the screen by exact, case-sensitive match: "own_player" opens OwnPlayerActivity and
     * "third_party_player" opens PartyPlayerActivity, both with the same three extras. Any other
     * value, including a differently cased one, only shows a toast, and a null media_player throws
     * NullPointerException at the first equals.
     */
    public void goToPlayer(String media_player, String source_url, String quality_type_name, String fromWhere) {

        if (media_player.equals("own_player")) {
            Intent intent = new Intent(getContext(), OwnPlayerActivity.class);
            intent.putExtra("stream_link", source_url);
            intent.putExtra("quality_name", quality_type_name);
            intent.putExtra("fromWhere", fromWhere);
            startActivity(intent);
        } else if (media_player.equals("third_party_player")) {

            Intent intent = new Intent(getContext(), PartyPlayerActivity.class);
            intent.putExtra("stream_link", source_url);
            intent.putExtra("quality_name", quality_type_name);
            intent.putExtra("fromWhere", fromWhere);
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), "Sorry No Player!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Back presses and outside taps cannot close the dialog, and OK finishes the host Activity, so
     * the fragment never goes on with its fields unset.
     */
    private void noInternetConnection(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                getActivity().finish();
            }
        });
        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {        // null when the no-internet/SSL dialog path skipped setup
            // Stops this fragment's queue so it processes no further requests.
            requestQueue.stop();
        }
    }


}
