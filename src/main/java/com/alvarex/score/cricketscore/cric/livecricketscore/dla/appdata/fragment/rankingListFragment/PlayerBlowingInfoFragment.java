/*
 * Loads a player's bowling career figures and shows them as a stats table in a RecyclerView. When
 * the view is created, onCreateView checks connectivity and then SSLCapturing.checkSSLStatus(). If
 * either check fails, a blocking dialog closes the activity; otherwise subContentView binds the
 * views and posts a Volley JSON request. The response's "bow-career" array fills twelve stat rows,
 * one column per career entry for up to four entries, and the adapter is attached. The views, list
 * and queue are fields because subContentView sets them and the request callbacks read them later;
 * onDestroyView stops the queue.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class PlayerBlowingInfoFragment extends Fragment {

    /**
     * Rows shown by the list, one per stat. Created in subContentView, handed to the adapter, and
     * filled only inside onResponse.
     */
    public List<BattingInfo> battingInfos;
    public BattingInfoAdapter battingInfoAdapter;
    public RecyclerView rvList;
    public GifTextView gifLoader;
    public TextView errorTV;
    /**
     * Created in subContentView; nothing in the shown code reads it.
     */
    private List<String> titleList;
    /**
     * Stays null when onCreateView takes a dialog path, which is why onDestroyView checks it
     * before stopping.
     */
    private RequestQueue requestQueue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_player_blowing_info,container,false);
        // Exactly one branch runs. The connectivity check comes first, then the SSLCapturing
        // check. In both dialog branches no views are bound and no request is made, so the
        // fragment shows its bare layout behind the dialog.
        if (!NoInternet.checkConnection(getContext())){
            noInternetConnection(KeyLog.noInternetTitle,KeyLog.noInternetMessage);
        }
        else if (SSLCapturing.checkSSLStatus()){
            noInternetConnection(KeyLog.sslTitle, KeyLog.sslMessage);
        }else {
            subContentView(view);
        }
        return view;
    }

    /**
     * Order matters here. gifLoader must be bound before parseFullPlayerDetails, which makes it
     * visible at once. battingInfos and the adapter are created after the request is queued. This
     * works because Volley delivers onResponse on the main thread only after this method has
     * returned, so the list exists by the time rows are added.
     */
    private void subContentView(View view) {
        gifLoader = view.findViewById(R.id.gifLoader);
        errorTV = view.findViewById(R.id.errorTV);
        // A new queue is built each time the view is created, and the fragment owns it until
        // onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(getActivity());
        parseFullPlayerDetails();

        rvList = view.findViewById(R.id.rvList);
        // Lays the rows out as a single vertical list.
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        battingInfos = new ArrayList<>();
        titleList = new ArrayList<>();
        // The adapter is not attached to rvList here. onResponse attaches it after the rows are in
        // place, so the list stays empty while the request is pending or if it fails.
        battingInfoAdapter = new BattingInfoAdapter(battingInfos);
    }

    /**
     * Sends the stored profile link to the player-details endpoint. It then turns the reply into
     * rows, or shows an error message in errorTV. Every exit path of either callback hides
     * gifLoader.
     */
    private void parseFullPlayerDetails() {

        // The loader stays visible until one of the two callbacks hides it.
        gifLoader.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body is {"url": <mCommon.playerDetailsProfileLink>}. If put throws, the
            // exception is only printed and an empty JSON object is sent.
            jsonObject.put("url", mCommon.playerDetailsProfileLink);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A POST with a JSON body, whose reply must parse as a JSON object. A reply that cannot be
        // parsed goes to onErrorResponse as a ParseError rather than to onResponse.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                Apis.playerDetailsProfile(getString(R.string.cric_live)),
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                        // Throws JSONException if the key is missing or is not an array. The catch
                        // block then shows errorTV instead of the table.
                        JSONArray bowlingCareer = response.getJSONArray("bow-career");
                            Log.d("sndksdj",String.valueOf(bowlingCareer));
                        // An empty array still yields the same twelve rows in the same order as
                        // the filled branches, with "--" in every column.
                        if (bowlingCareer.length()<1){
                            battingInfos.add(new BattingInfo("Matches", "--", "--", "--", "--"));
                            battingInfos.add(new BattingInfo("Innings", "--", "--", "--", "--"));
                            battingInfos.add(new BattingInfo("Balls", "--", "--", "--", "--"));
                            battingInfos.add(new BattingInfo("Runs", "--", "--", "--", "--"));
                            battingInfos.add(new BattingInfo("Wickets", "--", "--", "--", "--"));
                            battingInfos.add(new BattingInfo("AVG", "--", "--", "--", "--"));
                            battingInfos.add(new BattingInfo("BBI", "--", "--", "--", "--"));
                            battingInfos.add(new BattingInfo("BBM", "--", "--", "--", "--"));
                            battingInfos.add(new BattingInfo("Econ", "--", "--", "--", "--"));
                            battingInfos.add(new BattingInfo("SR", "--", "--", "--", "--"));
                            battingInfos.add(new BattingInfo("5W", "--", "--", "--", "--"));
                            battingInfos.add(new BattingInfo("10W", "--", "--", "--", "--"));
                        }else {
                            // Starting every value as "" satisfies Java's definite-assignment
                            // rule. Each length branch below reads only the variables of entries
                            // that the loop actually parsed, so these blanks are never displayed.
                            String matches1, innings1, balls1, wickets1, runs1, avg1, bbi1, bbm1, econ1, sr1, fiveW1, tenW1;
                            String matches0, innings0, balls0, wickets0, runs0, avg0, bbi0, bbm0, econ0, sr0, fiveW0, tenW0;
                            String matches2, innings2, balls2, wickets2, runs2, avg2, bbi2, bbm2, econ2, sr2, fiveW2, tenW2;
                            String matches3, innings3, balls3, wickets3, runs3, avg3, bbi3, bbm3, econ3, sr3, fiveW3, tenW3;
                                 matches0 = "";innings0 = "";balls0 = "";wickets0 = "";runs0 = "";avg0 = "";bbi0 = "";bbm0 = "";econ0 = "";sr0 = "";fiveW0 = "";tenW0 = "";
                                 matches1 = "";innings1 = "";balls1 = "";wickets1 = "";runs1 = "";avg1 = "";bbi1 = "";bbm1 = "";econ1 = "";sr1 = "";fiveW1 = "";tenW1 = "";
                                 matches2 = "";innings2 = "";balls2 = "";wickets2 = "";runs2 = "";avg2 = "";bbi2 = "";bbm2 = "";econ2 = "";sr2 = "";fiveW2 = "";tenW2 = "";
                                 matches3 = "";innings3 = "";balls3 = "";wickets3 = "";runs3 = "";avg3 = "";bbi3 = "";bbm3 = "";econ3 = "";sr3 = "";fiveW3 = "";tenW3 = "";
                            // The loop visits every entry, but only indexes 0 to 3 keep values.
                            // With six entries, entries 4 and 5 are fetched as objects and then
                            // ignored. A non-object element still throws and aborts the whole
                            // parse.
                            for (int ii = 0; ii < bowlingCareer.length(); ii++) {
                                JSONObject careerEntry = bowlingCareer.getJSONObject(ii);
                                Log.d("kskdjsjd",String.valueOf(bowlingCareer.length()));
                                if (ii == 0) {
                                    careerEntry.getString("type");
                                    // Android's getString turns non-string values into text, so a
                                    // numeric M of 45 becomes "45". A missing key throws
                                    // JSONException, and no rows are added, because rows are only
                                    // appended after the loop.
                                    matches0 = careerEntry.getString("M");
                                    innings0 = careerEntry.getString("Inn");
                                    balls0 = careerEntry.getString("B");
                                    runs0 = careerEntry.getString("Runs");
                                    wickets0 = careerEntry.getString("Wkts");
                                    avg0 = careerEntry.getString("Avg");
                                    bbi0 = careerEntry.getString("BBI");
                                    bbm0 = careerEntry.getString("BBM");
                                    econ0 = careerEntry.getString("Econ");
                                    sr0 = careerEntry.getString("SR");
                                    fiveW0 = careerEntry.getString("5W");
                                    tenW0 = careerEntry.getString("10W");
                                }

                                // Same twelve keys as entry 0, stored in the second column's
                                // variables.
                                if (ii == 1) {
                                    careerEntry.getString("type");
                                    matches1 = careerEntry.getString("M");
                                    innings1 = careerEntry.getString("Inn");
                                    balls1 = careerEntry.getString("B");
                                    runs1 = careerEntry.getString("Runs");
                                    wickets1 = careerEntry.getString("Wkts");
                                    avg1 = careerEntry.getString("Avg");
                                    bbi1 = careerEntry.getString("BBI");
                                    bbm1 = careerEntry.getString("BBM");
                                    econ1 = careerEntry.getString("Econ");
                                    sr1 = careerEntry.getString("SR");
                                    fiveW1 = careerEntry.getString("5W");
                                    tenW1 = careerEntry.getString("10W");
                                }
                                // Third column's values.
                                if (ii == 2) {
                                    careerEntry.getString("type");
                                    matches2 = careerEntry.getString("M");
                                    innings2 = careerEntry.getString("Inn");
                                    balls2 = careerEntry.getString("B");
                                    runs2 = careerEntry.getString("Runs");
                                    wickets2 = careerEntry.getString("Wkts");
                                    avg2 = careerEntry.getString("Avg");
                                    bbi2 = careerEntry.getString("BBI");
                                    bbm2 = careerEntry.getString("BBM");
                                    econ2 = careerEntry.getString("Econ");
                                    sr2 = careerEntry.getString("SR");
                                    fiveW2 = careerEntry.getString("5W");
                                    tenW2 = careerEntry.getString("10W");
                                }
                                // Fourth column's values. Any entry beyond this index leaves no
                                // trace in the table.
                                if (ii == 3) {
                                    careerEntry.getString("type");
                                    matches3 = careerEntry.getString("M");
                                    innings3 = careerEntry.getString("Inn");
                                    balls3 = careerEntry.getString("B");
                                    runs3 = careerEntry.getString("Runs");
                                    wickets3 = careerEntry.getString("Wkts");
                                    avg3 = careerEntry.getString("Avg");
                                    bbi3 = careerEntry.getString("BBI");
                                    bbm3 = careerEntry.getString("BBM");
                                    econ3 = careerEntry.getString("Econ");
                                    sr3 = careerEntry.getString("SR");
                                    fiveW3 = careerEntry.getString("5W");
                                    tenW3 = careerEntry.getString("10W");
                                }
                            }
                            // Exactly one of the following length branches runs. Columns with no
                            // matching entry get "--". Example: with 2 entries the Matches row is
                            // (M of entry 0, M of entry 1, "--", "--"). Four or more entries take
                            // the last branch, which shows the first four.
                            if (bowlingCareer.length()==1){
                                battingInfos.add(new BattingInfo("Matches", matches0, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("Innings", innings0, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("Balls", balls0, "--", "--", "--"));
                                // The "Runs" row reads key "Runs" and the "Wickets" row reads key
                                // "Wkts".
                                battingInfos.add(new BattingInfo("Runs", runs0, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("Wickets", wickets0, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("AVG", avg0, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("BBI", bbi0, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("BBM", bbm0, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("Econ", econ0, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("SR", sr0, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("5W", fiveW0, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("10W", tenW0, "--", "--", "--"));
                            }

                            // Example: with two entries, the BBI row becomes (BBI of entry 0, BBI
                            // of entry 1, "--", "--").
                            if (bowlingCareer.length()==2){
                                battingInfos.add(new BattingInfo("Matches", matches0, matches1, "--", "--"));
                                battingInfos.add(new BattingInfo("Innings", innings0, innings1, "--", "--"));
                                battingInfos.add(new BattingInfo("Balls", balls0, balls1, "--", "--"));
                                battingInfos.add(new BattingInfo("Runs", runs0, runs1, "--", "--"));
                                battingInfos.add(new BattingInfo("Wickets", wickets0, wickets1, "--", "--"));
                                battingInfos.add(new BattingInfo("AVG", avg0, avg1, "--", "--"));
                                battingInfos.add(new BattingInfo("BBI", bbi0, bbi1, "--", "--"));
                                battingInfos.add(new BattingInfo("BBM", bbm0, bbm1, "--", "--"));
                                battingInfos.add(new BattingInfo("Econ", econ0, econ1, "--", "--"));
                                battingInfos.add(new BattingInfo("SR", sr0, sr1, "--", "--"));
                                battingInfos.add(new BattingInfo("5W", fiveW0, fiveW1, "--", "--"));
                                battingInfos.add(new BattingInfo("10W", tenW0, tenW1, "--", "--"));
                            }

                            if (bowlingCareer.length()==3){
                                battingInfos.add(new BattingInfo("Matches", matches0, matches1, matches2, "--"));
                                battingInfos.add(new BattingInfo("Innings", innings0, innings1, innings2, "--"));
                                battingInfos.add(new BattingInfo("Balls", balls0, balls1, balls2, "--"));
                                battingInfos.add(new BattingInfo("Runs", runs0, runs1, runs2, "--"));
                                battingInfos.add(new BattingInfo("Wickets", wickets0, wickets1, wickets2, "--"));
                                battingInfos.add(new BattingInfo("AVG", avg0, avg1, avg2, "--"));
                                battingInfos.add(new BattingInfo("BBI", bbi0, bbi1, bbi2, "--"));
                                battingInfos.add(new BattingInfo("BBM", bbm0, bbm1, bbm2, "--"));
                                battingInfos.add(new BattingInfo("Econ", econ0, econ1, econ2, "--"));
                                battingInfos.add(new BattingInfo("SR", sr0, sr1, sr2, "--"));
                                battingInfos.add(new BattingInfo("5W", fiveW0, fiveW1, fiveW2, "--"));
                                battingInfos.add(new BattingInfo("10W", tenW0, tenW1, tenW2, "--"));
                            }

                            // Uses >= rather than ==, so arrays longer than four still produce a
                            // table instead of falling through with no rows.
                            if (bowlingCareer.length()>=4){
                                battingInfos.add(new BattingInfo("Matches", matches0, matches1, matches2, matches3));
                                battingInfos.add(new BattingInfo("Innings", innings0, innings1, innings2, innings3));
                                battingInfos.add(new BattingInfo("Balls", balls0, balls1, balls2, balls3));
                                battingInfos.add(new BattingInfo("Runs", runs0, runs1, runs2, runs3));
                                battingInfos.add(new BattingInfo("Wickets", wickets0, wickets1, wickets2, wickets3));
                                battingInfos.add(new BattingInfo("AVG", avg0, avg1, avg2, avg3));
                                battingInfos.add(new BattingInfo("BBI", bbi0, bbi1, bbi2, bbi3));
                                battingInfos.add(new BattingInfo("BBM", bbm0, bbm1, bbm2, bbm3));
                                battingInfos.add(new BattingInfo("Econ", econ0, econ1, econ2, econ3));
                                battingInfos.add(new BattingInfo("SR", sr0, sr1, sr2, sr3));
                                battingInfos.add(new BattingInfo("5W", fiveW0, fiveW1, fiveW2, fiveW3));
                                battingInfos.add(new BattingInfo("10W", tenW0, tenW1, tenW2, tenW3));
                            }
                        }
                        // Attached only after all rows are appended, so the list draws complete
                        // rows on first layout.
                        rvList.setAdapter(battingInfoAdapter);
                        gifLoader.setVisibility(View.GONE);

                        }catch (JSONException e){
                            // battingInfos is still empty at this point, because every call that
                            // can throw runs before any row is added. The table therefore stays
                            // blank and only the error text appears.
                            e.printStackTrace();
                            errorTV.setVisibility(View.VISIBLE);
                            gifLoader.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Covers transport, HTTP and response-parsing failures reported by Volley, as
                // opposed to the JSON-structure failures caught in onResponse.
                error.printStackTrace();
                gifLoader.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);
                String errorMessage = null;
                // The first matching class in this chain picks the message. An error of any other
                // class leaves errorMessage null, and that null is what setText receives.
                if (error instanceof NetworkError) {
                    errorMessage = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    errorMessage = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    errorMessage = "Auth Fail Error!";
                } else if (error instanceof ParseError) {
                    errorMessage = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    errorMessage = "API Connection Error or Forbidden !!";
                } else if (error instanceof TimeoutError) {
                    errorMessage = "Connection TimeOut! Please check your internet connection.";
                }
                // errorTV was made visible above, so it is shown even when no message matched.
                errorTV.setText(errorMessage);
            }

        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Returns an empty map, so only the headers Volley adds by default go out with the
                // request.
                return new HashMap<>();
            }

            @Override
            public String getBodyContentType() {
                // Declares the body built from jsonObject as UTF-8 JSON in the Content-Type
                // header.
                return "application/json; charset=utf-8";
            }
        };

        // Enqueuing starts the network work off the main thread. Both listeners run later on the
        // main thread.
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * Shows a modal dialog whose only action closes the host activity.
     */
    private void noInternetConnection(String title, String message) {
        // Needs a non-null context, which holds here because it is called from onCreateView while
        // the fragment is attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        // Back presses and taps outside cannot dismiss the dialog, so the OK button is the only
        // way out.
        builder.setCancelable(false);
        // Registered as the negative button. Its only effect is in onClick below.
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishing the host activity also tears down this fragment, so no retry path
                // exists from the dialog.
                getActivity().finish();
            }
        });
        builder.show();
    }

    @Override
    public void onDestroyView() {
        // The superclass call comes first, followed by cleanup of the queue this fragment owns.
        super.onDestroyView();
        if (requestQueue != null) {        // null when the no-internet/SSL dialog path skipped setup
            // Stopping halts the queue's dispatchers, so requests it has not dispatched yet are
            // not sent after the view is gone. Each recreated view builds a fresh queue in
            // subContentView.
            requestQueue.stop();
        }
    }
}
