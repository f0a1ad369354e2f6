/*
 * Shows one player's details: the name, country and photo come straight from static fields on
 * mCommon, and the rest is fetched from a server. onCreateView first checks connectivity and then
 * SSLCapturing.checkSSLStatus(). If either check fails, it shows only a blocking dialog, and no
 * views are bound and no request is made. Otherwise subContentView binds the views and calls
 * parseFullPlayerDetails, which POSTs the profile link through a Volley queue and fills the text
 * views from the JSON reply. onDestroy stops that queue.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.rankingListFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
import com.bumptech.glide.Glide;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.apis.Apis;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.apis.mCommon;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.NoInternet;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.KeyLog;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.SSLCapturing;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

public class PlayerInfoFragment extends Fragment {

    /**
     * Loading indicator shown while the details request is outstanding; the success, parse-failure
     * and error paths all hide it.
     */
    public GifTextView gifLoader;
    /**
     * Made visible when the request fails or the reply lacks a key the parser reads.
     */
    public TextView errorTV;
    public LinearLayout noDataLayoutGOn;
    public String playerId;
    public SharedPreferences mCricLivePref;
    public List<String> teamPlayList;
    public TextView tvPlayerName, tvCountryPlayer, tvPlayerInfoHeader, tvBorn, tvBirthPlace, tvRole, tvBattingStyle, tvBowlingStyle, tvProfile, tvTeams;
    public ImageView ivPlayerCoverImg;
    public RoundedImageView civProfileImg;
    /**
     * Created in subContentView, so it stays null when the dialog path runs instead.
     */
    private RequestQueue requestQueue;
    private Bundle bundle;
    private static final String TAG = "AdsStatusTAG";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and returned in every case, so the fragment has a view even when
        // only the dialog is shown.
        View v = inflater.inflate(R.layout.fragment_player_info, container, false);
        // The connectivity check comes first, so with no connection the SSLCapturing check is
        // never consulted.
        if (!NoInternet.checkConnection(getContext())) {
            noInternetConnection(KeyLog.noInternetTitle, KeyLog.noInternetMessage);
        } else if (SSLCapturing.checkSSLStatus()) {
            noInternetConnection(KeyLog.sslTitle, KeyLog.sslMessage);
        } else {
            subContentView(v);
        }
        return v;
    }


    /**
     * Must run before parseFullPlayerDetails, because the request callbacks write into the view
     * fields bound here. The header fields (photo, name, country) are set at once from mCommon
     * while the request is still in flight.
     */
    private void subContentView(View v) {
        gifLoader = v.findViewById(R.id.gifLoader);
        errorTV = v.findViewById(R.id.errorTV);
        noDataLayoutGOn =  v.findViewById(R.id.noDataLayoutGOn);

        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);

        playerId = mCommon.playerId;
        // A new Volley queue is made each time the view is set up; this is the queue stopped in
        // onDestroy.
        requestQueue = Volley.newRequestQueue(getActivity());
        teamPlayList = new ArrayList<>();
        ivPlayerCoverImg = v.findViewById(R.id.ivPlayerCoverImg);
        civProfileImg = v.findViewById(R.id.batTeamImg);
        // Glide loads the photo from mCommon.playerImg into the rounded image without blocking
        // this method.
        Glide.with(getActivity()).load(mCommon.playerImg).into(civProfileImg);
        tvPlayerName = v.findViewById(R.id.tvPlayerName);
        tvPlayerName.setText(mCommon.playerName);
        tvCountryPlayer = v.findViewById(R.id.tvCountryPlayer);
        tvCountryPlayer.setText(mCommon.playerCountry);
        tvPlayerInfoHeader = v.findViewById(R.id.tvPlayerInfoHeader);
        tvBorn = v.findViewById(R.id.tvBorn);
        tvBirthPlace = v.findViewById(R.id.tvBarthPlace);
        tvRole = v.findViewById(R.id.tvRole);
        tvBattingStyle = v.findViewById(R.id.tvBattingStyle);
        tvBowlingStyle = v.findViewById(R.id.tvBowllingStyle);
        tvProfile = v.findViewById(R.id.tvProfile);
        tvTeams = v.findViewById(R.id.tvTeams);

        parseFullPlayerDetails();
    }


    /**
     * Sends {"url": profile link} as a JSON POST to the address from Apis.playerDetailsProfile.
     * The loader stays visible until one of the callbacks below runs, which Volley delivers on the
     * main thread, so they can touch the views directly.
     */
    private void parseFullPlayerDetails() {
        gifLoader.setVisibility(View.VISIBLE);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("url", mCommon.playerDetailsProfileLink);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                Apis.playerDetailsProfile(getString(R.string.cric_live)),
                jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing "personal-info" array, or a missing key in any entry, throws
                    // JSONException and jumps to the catch. The error text is then shown and the
                    // "full-profile" part is never read.
                    JSONArray personalInfo = response.getJSONArray("personal-info");
                    Log.d("sndksdj", String.valueOf(personalInfo));
                    // Every entry writes into the same text views, so with several entries the
                    // last one's values stay on screen. An empty array leaves them as the layout
                    // set them.
                    for (int i = 0; i < personalInfo.length(); i++) {
                        JSONObject data = personalInfo.getJSONObject(i);
                        String born = data.getString("born");
                        String birth_place = data.getString("birth_place");
                        String role = data.getString("role");
                        String batting_style = data.getString("batting_style");
                        String bowling_style = data.getString("bowing_style");
                        String team = data.getString("team");
                        tvBorn.setText(born);
                        tvBirthPlace.setText(birth_place);
                        tvRole.setText(role);
                        tvBattingStyle.setText(batting_style);
                        tvBowlingStyle.setText(bowling_style);
                        tvTeams.setText(team);
                    }

                    JSONArray fullProfile = response.getJSONArray("full-profile");
                    for (int i = 0; i < fullProfile.length(); i++) {
                        JSONObject data = fullProfile.getJSONObject(i);

                        String full_profile = data.getString("full_profile");
                        // The profile text carries HTML, so Html.fromHtml turns its markup into
                        // styled text instead of showing raw tags.
                        tvProfile.setText(Html.fromHtml(full_profile));
                    }
                    // The loader is hidden only after both arrays are parsed; errorTV is left as
                    // it was.
                    gifLoader.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorTV.setVisibility(View.VISIBLE);
                    gifLoader.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the loader and the no-data layout, then shows errorTV with a message
                // chosen by the failure type.
                error.printStackTrace();
                gifLoader.setVisibility(View.GONE);
                noDataLayoutGOn.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);
                String message = null;
                // Volley's NoConnectionError extends NetworkError, so a no-connection failure
                // matches this first branch and gets the connection message. Any type not listed
                // leaves message null, and errorTV then shows no text.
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

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. Its only button finishes the host
     * activity, so the user never stays on this fragment with unbound views.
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
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {        // null when the no-internet/SSL dialog path skipped setup
            requestQueue.stop();
        }
    }


}
