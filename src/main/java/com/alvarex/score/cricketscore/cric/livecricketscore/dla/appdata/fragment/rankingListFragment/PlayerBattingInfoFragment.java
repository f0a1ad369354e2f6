/*
 * Fetches one player's career batting figures from a remote endpoint and shows them as labelled
 * rows in a RecyclerView. onCreateView first checks connectivity and then
 * SSLCapturing.checkSSLStatus, and shows a blocking dialog instead of loading when either check
 * trips. Otherwise subContentView binds the views, builds the request queue and adapter, and calls
 * parseFullPlayerDetails. That method posts the profile link held in mCommon and, in the Volley
 * response listener, turns the "bat-career" array into thirteen BattingInfo rows before attaching
 * the adapter. The loader, error label and list are view fields assigned in subContentView, so the
 * request must only run after that setup.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.rankingListFragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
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
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.BattingInfoAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.apis.Apis;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.apis.mCommon;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.BattingInfo;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.NoInternet;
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
 * View references and the row list are fields because the anonymous Volley listeners created in
 * parseFullPlayerDetails update them after onCreateView has returned.
 */
public class PlayerBattingInfoFragment extends Fragment {
    private List<String> titleList;
    private RequestQueue requestQueue;

    public RecyclerView rvList;
    public List<BattingInfo> battingInfos;
    public BattingInfoAdapter battingInfoAdapter;
    private String playerId;
    public TextView errorTV;
    public GifTextView gifLoader;

    /**
     * Returns the inflated layout in every case. The loader, list and request setup only happen on
     * the third branch, so after either dialog those view fields stay null and no request is sent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_batting_info, container, false);
        // Connectivity is checked before the SSL status, so with no connection the no-internet
        // dialog is the one shown even if the SSL check would also fire.
        if(!NoInternet.checkConnection(getContext())){
            noInternetConnection(KeyLog.noInternetTitle, KeyLog.noInternetMessage);
        }else if(SSLCapturing.checkSSLStatus()){
            noInternetConnection(KeyLog.sslTitle, KeyLog.sslMessage);
        }else{
            subContentView(view);
        }
        return view;
    }

    // noInternet Alert dialog
    private void noInternetConnection(String title, String msg) {
        // The dialog cannot be dismissed with back or an outside tap, so its single button is the
        // only way out. That button closes the whole host activity, not just this fragment.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(msg);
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
     * Must run before parseFullPlayerDetails because the response and error listeners write to
     * gifLoader, errorTV, rvList and battingInfos, which are only assigned here.
     */
    private void subContentView(View view){
        gifLoader = view.findViewById(R.id.gifLoader);
        errorTV = view.findViewById(R.id.errorTV);

        // A fresh queue is made each time the view is created and kept in a field so onDestroyView
        // can stop it.
        requestQueue = Volley.newRequestQueue(getActivity());
        playerId = mCommon.playerId;
        rvList = view.findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        battingInfos = new ArrayList<>();
        titleList = new ArrayList<>();
        // The adapter is built from the still-empty battingInfos list but not yet attached to
        // rvList; parseFullPlayerDetails attaches it only after the rows are filled in.
        battingInfoAdapter = new BattingInfoAdapter(battingInfos);

        parseFullPlayerDetails();
    }

    private void parseFullPlayerDetails() {
        // The loader stays visible until one of the listeners hides it. Every completion path
        // below, whether success, bad JSON or a Volley error, sets it to GONE.
        gifLoader.setVisibility(View.VISIBLE);
        // The request body is a single JSON object with the key "url" holding
        // mCommon.playerDetailsProfileLink. A failure to add the key is only logged, and the
        // request is still sent with whatever the object holds.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", mCommon.playerDetailsProfileLink);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // POSTs that body to the URL that Apis.playerDetailsProfile builds from the cric_live
        // string resource. Volley delivers the response and error callbacks on the main thread,
        // which is why they can touch views directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Apis.playerDetailsProfile(getString(R.string.cric_live)), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Each of the fifty-two slots starts as an empty string. A column
                            // whose entry fails partway through parsing therefore shows blanks for
                            // the fields not yet read, and the rest of the table is still built.
                            String matchesB="", matchesW="", matchesO="", matchesF="";
                            String inningsB="", inningsW="", inningsO="", inningsF="";
                            String notOutB="", notOutW="", notOutO="", notOutF="";
                            String runsB="", runsW="", runsO="", runsF="";
                            String hsB="", hsW="", hsO="", hsF="";
                            String avgB="", avgW="", avgO="", avgF="";
                            String bfB="", bfW="", bfO="", bfF="";
                            String srB="", srW="", srO="", srF="";
                            String f100B="", f100W="", f100O="", f100F="";
                            String f200B="", f200W="", f200O="", f200F="";
                            String f50B="", f50W="", f50O="", f50F="";
                            String f4sB="", f4sW="", f4sO="", f4sF="";
                            String f6sB="", f6sW="", f6sO="", f6sF="";

                            // A response without a "bat-career" array throws here and jumps to the
                            // outer catch, which shows the error label and leaves the list without
                            // an adapter.
                            JSONArray jsonArray = response.getJSONArray("bat-career");
                            Log.d("sndksdj", String.valueOf(jsonArray));
                                // An empty array still yields the full thirteen-row table with
                                // "--" in every column. The loop below then does nothing, and none
                                // of the length checks after it match.
                                if (jsonArray.length() < 1) {
                                    battingInfos.add(new BattingInfo("Matches", "--", "--", "--", "--"));
                                    battingInfos.add(new BattingInfo("Innings", "--", "--", "--", "--"));
                                    battingInfos.add(new BattingInfo("Not Out", "--", "--", "--", "--"));
                                    battingInfos.add(new BattingInfo("Runs", "--", "--", "--", "--"));
                                    battingInfos.add(new BattingInfo("HS", "--", "--", "--", "--"));
                                    battingInfos.add(new BattingInfo("AVG", "--", "--", "--", "--"));
                                    battingInfos.add(new BattingInfo("BF", "--", "--", "--", "--"));
                                    battingInfos.add(new BattingInfo("SR", "--", "--", "--", "--"));
                                    battingInfos.add(new BattingInfo("100s", "--", "--", "--", "--"));
                                    battingInfos.add(new BattingInfo("200s", "--", "--", "--", "--"));
                                    battingInfos.add(new BattingInfo("50s", "--", "--", "--", "--"));
                                    battingInfos.add(new BattingInfo("4s", "--", "--", "--", "--"));
                                    battingInfos.add(new BattingInfo("6s", "--", "--", "--", "--"));
                            }

                            // Only positions 0 to 3 are read. With five or more entries, the
                            // four-column block below shows the first four.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each entry has its own try, so one bad entry does not stop the
                                // others. For example, if entry 1 lacks "HS", matchesW through
                                // runsW keep their values, hsW onward stay empty, the error label
                                // is shown, and entries 2 and 3 are still read.
                                try{
                                    JSONObject careerEntry = jsonArray.getJSONObject(i);
                                    Log.d("kskdjsjd", String.valueOf(jsonArray.length()));

                                    // The entry index picks which set of variables is filled:
                                    // index 0 goes to the B set, 1 to W, 2 to O and 3 to F. Each
                                    // set becomes one column, in that order, of the rows built
                                    // below.
                                    if (i == 0) {
                                        // The returned value is discarded, but getString still
                                        // throws when "type" is missing or null. That sends the
                                        // entry to the catch before any of its figures are read.
                                        careerEntry.getString("type");
                                        matchesB = careerEntry.getString("M");
                                        inningsB = careerEntry.getString("Inn");
                                        notOutB = careerEntry.getString("NO");
                                        runsB = careerEntry.getString("Runs");
                                        hsB = careerEntry.getString("HS");
                                        avgB = careerEntry.getString("Avg");
                                        bfB = careerEntry.getString("BF");
                                        srB = careerEntry.getString("SR");
                                        f100B = careerEntry.getString("100");
                                        f200B = careerEntry.getString("200");
                                        f50B = careerEntry.getString("50");
                                        f4sB = careerEntry.getString("4s");
                                        f6sB = careerEntry.getString("6s");
                                    }

                                    if (i == 1) {
                                        careerEntry.getString("type");
                                        matchesW = careerEntry.getString("M");
                                        inningsW = careerEntry.getString("Inn");
                                        notOutW = careerEntry.getString("NO");
                                        runsW = careerEntry.getString("Runs");
                                        hsW = careerEntry.getString("HS");
                                        avgW = careerEntry.getString("Avg");
                                        bfW = careerEntry.getString("BF");
                                        srW = careerEntry.getString("SR");
                                        f100W = careerEntry.getString("100");
                                        f200W = careerEntry.getString("200");
                                        f50W = careerEntry.getString("50");
                                        f4sW = careerEntry.getString("4s");
                                        f6sW = careerEntry.getString("6s");
                                    }

                                    if (i == 2) {
                                        careerEntry.getString("type");
                                        matchesO = careerEntry.getString("M");
                                        inningsO = careerEntry.getString("Inn");
                                        notOutO = careerEntry.getString("NO");
                                        runsO = careerEntry.getString("Runs");
                                        hsO = careerEntry.getString("HS");
                                        avgO = careerEntry.getString("Avg");
                                        bfO = careerEntry.getString("BF");
                                        srO = careerEntry.getString("SR");
                                        f100O = careerEntry.getString("100");
                                        f200O = careerEntry.getString("200");
                                        f50O = careerEntry.getString("50");
                                        f4sO = careerEntry.getString("4s");
                                        f6sO = careerEntry.getString("6s");
                                    }

                                    if (i == 3) {
                                        careerEntry.getString("type");
                                        matchesF = careerEntry.getString("M");
                                        inningsF = careerEntry.getString("Inn");
                                        notOutF = careerEntry.getString("NO");
                                        runsF = careerEntry.getString("Runs");
                                        hsF = careerEntry.getString("HS");
                                        avgF = careerEntry.getString("Avg");
                                        bfF = careerEntry.getString("BF");
                                        srF = careerEntry.getString("SR");
                                        f100F = careerEntry.getString("100");
                                        f200F = careerEntry.getString("200");
                                        f50F = careerEntry.getString("50");
                                        f4sF = careerEntry.getString("4s");
                                        f6sF = careerEntry.getString("6s");
                                    }
                                }catch (JSONException e) {
                                    // Showing the error label here does not stop the table from
                                    // being built. After the loop the rows are still added and the
                                    // loader is set to GONE again.
                                    e.printStackTrace();
                                    errorTV.setVisibility(View.VISIBLE);
                                    gifLoader.setVisibility(View.GONE);
                                }
                            }

                            // Exactly one of the length checks below can match a non-empty array.
                            // Each adds the same thirteen labels in the same order and fills
                            // columns past the array length with "--". For a length of 2, each row
                            // gets the B and W values in its first two columns and "--" in the
                            // last two.
                            if (jsonArray.length() == 1) {
                                battingInfos.add(new BattingInfo("Matches", matchesB, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("Innings", inningsB, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("Not Out", notOutB, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("Runs", runsB, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("HS", hsB, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("AVG", avgB, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("BF", bfB, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("SR", srB, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("100s", f100B, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("200s", f200B, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("50s", f50B, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("4s", f4sB, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("6s", f6sB, "--", "--", "--"));
                            }

                            if (jsonArray.length() == 2) {
                                battingInfos.add(new BattingInfo("Matches", matchesB, matchesW, "--", "--"));
                                battingInfos.add(new BattingInfo("Innings", inningsB, inningsW, "--", "--"));
                                battingInfos.add(new BattingInfo("Not Out", notOutB, notOutW, "--", "--"));
                                battingInfos.add(new BattingInfo("Runs", runsB, runsW, "--", "--"));
                                battingInfos.add(new BattingInfo("HS", hsB, hsW, "--", "--"));
                                battingInfos.add(new BattingInfo("AVG", avgB, avgW, "--", "--"));
                                battingInfos.add(new BattingInfo("BF", bfB, bfW, "--", "--"));
                                battingInfos.add(new BattingInfo("SR", srB, srW, "--", "--"));
                                battingInfos.add(new BattingInfo("100s", f100B, f100W, "--", "--"));
                                battingInfos.add(new BattingInfo("200s", f200B, f200W, "--", "--"));
                                battingInfos.add(new BattingInfo("50s", f50B, f50W, "--", "--"));
                                battingInfos.add(new BattingInfo("4s", f4sB, f4sW, "--", "--"));
                                battingInfos.add(new BattingInfo("6s", f6sB, f6sW, "--", "--"));
                            }

                            if (jsonArray.length() == 3) {
                                battingInfos.add(new BattingInfo("Matches", matchesB, matchesW, matchesO, "--"));
                                battingInfos.add(new BattingInfo("Innings", inningsB, inningsW, inningsO, "--"));
                                battingInfos.add(new BattingInfo("Not Out", notOutB, notOutW, notOutO, "--"));
                                battingInfos.add(new BattingInfo("Runs", runsB, runsW, runsO , "--"));
                                battingInfos.add(new BattingInfo("HS", hsB, hsW, hsO, "--"));
                                battingInfos.add(new BattingInfo("AVG", avgB, avgW, avgO, "--"));
                                battingInfos.add(new BattingInfo("BF", bfB, bfW, bfO, "--"));
                                battingInfos.add(new BattingInfo("SR", srB, srW, srO, "--"));
                                battingInfos.add(new BattingInfo("100s", f100B, f100W, f100O, "--"));
                                battingInfos.add(new BattingInfo("200s", f200B, f200W, f200O, "--"));
                                battingInfos.add(new BattingInfo("50s", f50B, f50W, f50O, "--"));
                                battingInfos.add(new BattingInfo("4s", f4sB, f4sW, f4sO , "--"));
                                battingInfos.add(new BattingInfo("6s", f6sB, f6sW, f6sO, "--"));
                            }

                            // The check is >= rather than == so that arrays longer than four still
                            // produce a full table instead of no rows at all.
                            if (jsonArray.length() >= 4) {
                                battingInfos.add(new BattingInfo("Matches", matchesB, matchesW, matchesO, matchesF));
                                battingInfos.add(new BattingInfo("Innings", inningsB, inningsW, inningsO, inningsF));
                                battingInfos.add(new BattingInfo("Not Out", notOutB, notOutW, notOutO, notOutF));
                                battingInfos.add(new BattingInfo("Runs", runsB, runsW, runsO , runsF));
                                battingInfos.add(new BattingInfo("HS", hsB, hsW, hsO, hsF));
                                battingInfos.add(new BattingInfo("AVG", avgB, avgW, avgO, avgF));
                                battingInfos.add(new BattingInfo("BF", bfB, bfW, bfO, bfF));
                                battingInfos.add(new BattingInfo("SR", srB, srW, srO, srF));
                                battingInfos.add(new BattingInfo("100s", f100B, f100W, f100O, f100F));
                                battingInfos.add(new BattingInfo("200s", f200B, f200W, f200O, f200F));
                                battingInfos.add(new BattingInfo("50s", f50B, f50W, f50O, f50F));
                                battingInfos.add(new BattingInfo("4s", f4sB, f4sW, f4sO , f4sF));
                                battingInfos.add(new BattingInfo("6s", f6sB, f6sW, f6sO, f6sF));
                            }

                            // The adapter is attached only after every row is added, so the list
                            // first draws with its final contents. rvList has had its
                            // LinearLayoutManager since subContentView.
                            rvList.setAdapter(battingInfoAdapter);
                            gifLoader.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            errorTV.setVisibility(View.VISIBLE);
                            gifLoader.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            // Any Volley failure hides the loader, shows the error label and sets the label's text
            // from the error's class. No retry is made here.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                gifLoader.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);
                String err = null;
                // The instanceof checks run in order and the first match wins. For an error of any
                // other subtype, err stays null when it is passed to setText.
                if (error instanceof NetworkError) {
                    err = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    err = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    err = "Auth Fail Error!";
                } else if (error instanceof ParseError) {
                    err = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    err = "API Connection Error or Forbidden !!";
                } else if (error instanceof TimeoutError) {
                    err = "Connection TimeOut! Please check your internet connection.";
                }
                errorTV.setText(err);
            }
        }) {
            // Returns an empty header map, so the request carries no extra headers beyond what
            // Volley adds itself.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return new HashMap<>();
            }

            // Declares the body as UTF-8 JSON, matching the JSONObject built above as the request
            // body.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };
        // Adding the request to the queue starts it asynchronously. This method returns at once,
        // and the table appears later through the response listener.
        requestQueue.add(request);
    }

    /**
     * Stopping the queue halts its dispatchers when the fragment's view is torn down, so the queue
     * made in subContentView does not keep running after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {        // null when the no-internet/SSL dialog path skipped setup
            requestQueue.stop();
        }
    }
}
