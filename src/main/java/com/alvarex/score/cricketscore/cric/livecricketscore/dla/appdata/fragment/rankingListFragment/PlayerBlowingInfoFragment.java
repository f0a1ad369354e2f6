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

/**
 * Fragment that fetches a player's "bow-career" entries and lists them as twelve stat rows, with
 * one value column per entry in response order and at most four columns.
 */
public class PlayerBlowingInfoFragment extends Fragment {

    public List<BattingInfo> battingInfos;
    public BattingInfoAdapter battingInfoAdapter;
    public RecyclerView rvList;
    public GifTextView gifLoader;
    public TextView errorTV;
    private List<String> titleList;
    private RequestQueue requestQueue;

    /**
     * Views and the request queue are only set up when both checks pass; otherwise a blocking
     * dialog is shown and the fields stay null.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_player_blowing_info,container,false);
        // The offline check runs first, so with no connection the user gets the title3/message3
        // dialog even if the SSL check would also trip.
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

    private void subContentView(View view) {
        // gifLoader must be bound before parseFullPlayerDetails runs, because that method makes it
        // visible synchronously.
        gifLoader = view.findViewById(R.id.gifLoader);
        errorTV = view.findViewById(R.id.errorTV);
        requestQueue = Volley.newRequestQueue(getActivity());
        // The request is only queued here. Volley posts its callbacks to the main thread after
        // this method returns, so rvList, battingInfos and the adapter assigned below already
        // exist when the response arrives.
        parseFullPlayerDetails();

        rvList = view.findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        battingInfos = new ArrayList<>();
        titleList = new ArrayList<>();
        // The adapter wraps this same list instance. Rows added to battingInfos later are what the
        // adapter shows.
        battingInfoAdapter = new BattingInfoAdapter(battingInfos);
    }

    /**
     * POSTs {"url": playerDetailsProfileLink} as JSON and fills battingInfos from the "bow-career"
     * array in the reply. The loader stays visible until success, a parse failure or a network
     * error hides it.
     */
    private void parseFullPlayerDetails() {

        gifLoader.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", mCommon.playerDetailsProfileLink);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                Apis.playerDetailsProfile(getString(R.string.cric_live)),
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                        // getJSONArray throws when "bow-career" is missing or is not an array.
                        // Control then jumps to the catch block, no rows are added and the adapter
                        // is never attached.
                        JSONArray bowlingCareer = response.getJSONArray("bow-career");
                            Log.d("sndksdj",String.valueOf(bowlingCareer));
                        // An empty array still yields all twelve rows, with every column set to
                        // "--", so the table keeps its full shape.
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
                            String ODIM1, ODIInnG1, ODIBallsM1, ODIWicket1, ODIWicketRuns1, ODIMRs1, ODIBBBI1, ODIBBMM1, ODIBBEcon1, ODIBBSR1, ODIBB5WW1, ODIBB10WW1;
                            String ODIM0, ODIInnG0, ODIBallsM0, ODIWicket0, ODIWicketRuns0, ODIMRs0, ODIBBBI0, ODIBBMM0, ODIBBEcon0, ODIBBSR0, ODIBB5WW0, ODIBB10WW0;
                            String ODIM2, ODIInnG2, ODIBallsM2, ODIWicket2, ODIWicketRuns2, ODIMRs2, ODIBBBI2, ODIBBMM2, ODIBBEcon2, ODIBBSR2, ODIBB5WW2, ODIBB10WW2;
                            String ODIM3, ODIInnG3, ODIBallsM3, ODIWicket3, ODIWicketRuns3, ODIMRs3, ODIBBBI3, ODIBBMM3, ODIBBEcon3, ODIBBSR3, ODIBB5WW3, ODIBB10WW3;
                                 // Every slot starts as "" so each one is definitely assigned
                                 // before the branches below read it. Only slots for indexes below
                                 // the array length are overwritten.
                                 ODIM0 = "";ODIInnG0 = "";ODIBallsM0 = "";ODIWicket0 = "";ODIWicketRuns0 = "";ODIMRs0 = "";ODIBBBI0 = "";ODIBBMM0 = "";ODIBBEcon0 = "";ODIBBSR0 = "";ODIBB5WW0 = "";ODIBB10WW0 = "";
                                 ODIM1 = "";ODIInnG1 = "";ODIBallsM1 = "";ODIWicket1 = "";ODIWicketRuns1 = "";ODIMRs1 = "";ODIBBBI1 = "";ODIBBMM1 = "";ODIBBEcon1 = "";ODIBBSR1 = "";ODIBB5WW1 = "";ODIBB10WW1 = "";
                                 ODIM2 = "";ODIInnG2 = "";ODIBallsM2 = "";ODIWicket2 = "";ODIWicketRuns2 = "";ODIMRs2 = "";ODIBBBI2 = "";ODIBBMM2 = "";ODIBBEcon2 = "";ODIBBSR2 = "";ODIBB5WW2 = "";ODIBB10WW2 = "";
                                 ODIM3 = "";ODIInnG3 = "";ODIBallsM3 = "";ODIWicket3 = "";ODIWicketRuns3 = "";ODIMRs3 = "";ODIBBBI3 = "";ODIBBMM3 = "";ODIBBEcon3 = "";ODIBBSR3 = "";ODIBB5WW3 = "";ODIBB10WW3 = "";
                            // The loop visits every entry but only copies indexes 0 to 3. Index N
                            // fills column N+1 of the table.
                            for (int ii = 0; ii < bowlingCareer.length(); ii++) {
                                JSONObject careerEntry = bowlingCareer.getJSONObject(ii);
                                Log.d("kskdjsjd",String.valueOf(bowlingCareer.length()));
                                if (ii == 0) {
                                    // The returned value is not kept. The call still throws
                                    // JSONException when "type" is absent, which sends the whole
                                    // response to the error path.
                                    careerEntry.getString("type");
                                    // Each getString throws when its key is missing. Because rows
                                    // are only added after the loop, a single missing key anywhere
                                    // means no rows are added at all.
                                    ODIM0 = careerEntry.getString("M");
                                    ODIInnG0 = careerEntry.getString("Inn");
                                    ODIBallsM0 = careerEntry.getString("B");
                                    ODIWicketRuns0 = careerEntry.getString("Runs");
                                    ODIWicket0 = careerEntry.getString("Wkts");
                                    ODIMRs0 = careerEntry.getString("Avg");
                                    ODIBBBI0 = careerEntry.getString("BBI");
                                    ODIBBMM0 = careerEntry.getString("BBM");
                                    ODIBBEcon0 = careerEntry.getString("Econ");
                                    ODIBBSR0 = careerEntry.getString("SR");
                                    ODIBB5WW0 = careerEntry.getString("5W");
                                    ODIBB10WW0 = careerEntry.getString("10W");
                                }

                                if (ii == 1) {
                                    careerEntry.getString("type");
                                    ODIM1 = careerEntry.getString("M");
                                    ODIInnG1 = careerEntry.getString("Inn");
                                    ODIBallsM1 = careerEntry.getString("B");
                                    ODIWicketRuns1 = careerEntry.getString("Runs");
                                    ODIWicket1 = careerEntry.getString("Wkts");
                                    ODIMRs1 = careerEntry.getString("Avg");
                                    ODIBBBI1 = careerEntry.getString("BBI");
                                    ODIBBMM1 = careerEntry.getString("BBM");
                                    ODIBBEcon1 = careerEntry.getString("Econ");
                                    ODIBBSR1 = careerEntry.getString("SR");
                                    ODIBB5WW1 = careerEntry.getString("5W");
                                    ODIBB10WW1 = careerEntry.getString("10W");
                                }
                                if (ii == 2) {
                                    careerEntry.getString("type");
                                    ODIM2 = careerEntry.getString("M");
                                    ODIInnG2 = careerEntry.getString("Inn");
                                    ODIBallsM2 = careerEntry.getString("B");
                                    ODIWicketRuns2 = careerEntry.getString("Runs");
                                    ODIWicket2 = careerEntry.getString("Wkts");
                                    ODIMRs2 = careerEntry.getString("Avg");
                                    ODIBBBI2 = careerEntry.getString("BBI");
                                    ODIBBMM2 = careerEntry.getString("BBM");
                                    ODIBBEcon2 = careerEntry.getString("Econ");
                                    ODIBBSR2 = careerEntry.getString("SR");
                                    ODIBB5WW2 = careerEntry.getString("5W");
                                    ODIBB10WW2 = careerEntry.getString("10W");
                                }
                                if (ii == 3) {
                                    careerEntry.getString("type");
                                    ODIM3 = careerEntry.getString("M");
                                    ODIInnG3 = careerEntry.getString("Inn");
                                    ODIBallsM3 = careerEntry.getString("B");
                                    ODIWicketRuns3 = careerEntry.getString("Runs");
                                    ODIWicket3 = careerEntry.getString("Wkts");
                                    ODIMRs3 = careerEntry.getString("Avg");
                                    ODIBBBI3 = careerEntry.getString("BBI");
                                    ODIBBMM3 = careerEntry.getString("BBM");
                                    ODIBBEcon3 = careerEntry.getString("Econ");
                                    ODIBBSR3 = careerEntry.getString("SR");
                                    ODIBB5WW3 = careerEntry.getString("5W");
                                    ODIBB10WW3 = careerEntry.getString("10W");
                                }
                            }
                            // Exactly one of the following length branches runs. Columns with no
                            // matching entry get "--". Example: with 2 entries the Matches row is
                            // (M of entry 0, M of entry 1, "--", "--"). Four or more entries take
                            // the last branch, which shows the first four.
                            if (bowlingCareer.length()==1){
                                // The row labels and their order are the same in every branch,
                                // including the empty case. Changing one branch alone would
                                // misalign rows between players.
                                battingInfos.add(new BattingInfo("Matches", ODIM0, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("Innings", ODIInnG0, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("Balls", ODIBallsM0, "--", "--", "--"));
                                // The "Runs" row reads key "Runs" and the "Wickets" row reads key
                                // "Wkts". The variable names do not follow the labels.
                                battingInfos.add(new BattingInfo("Runs", ODIWicketRuns0, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("Wickets", ODIWicket0, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("AVG", ODIMRs0, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("BBI", ODIBBBI0, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("BBM", ODIBBMM0, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("Econ", ODIBBEcon0, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("SR", ODIBBSR0, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("5W", ODIBB5WW0, "--", "--", "--"));
                                battingInfos.add(new BattingInfo("10W", ODIBB10WW0, "--", "--", "--"));
                            }

                            if (bowlingCareer.length()==2){
                                battingInfos.add(new BattingInfo("Matches", ODIM0, ODIM1, "--", "--"));
                                battingInfos.add(new BattingInfo("Innings", ODIInnG0, ODIInnG1, "--", "--"));
                                battingInfos.add(new BattingInfo("Balls", ODIBallsM0, ODIBallsM1, "--", "--"));
                                battingInfos.add(new BattingInfo("Runs", ODIWicketRuns0, ODIWicketRuns1, "--", "--"));
                                battingInfos.add(new BattingInfo("Wickets", ODIWicket0, ODIWicket1, "--", "--"));
                                battingInfos.add(new BattingInfo("AVG", ODIMRs0, ODIMRs1, "--", "--"));
                                battingInfos.add(new BattingInfo("BBI", ODIBBBI0, ODIBBBI1, "--", "--"));
                                battingInfos.add(new BattingInfo("BBM", ODIBBMM0, ODIBBMM1, "--", "--"));
                                battingInfos.add(new BattingInfo("Econ", ODIBBEcon0, ODIBBEcon1, "--", "--"));
                                battingInfos.add(new BattingInfo("SR", ODIBBSR0, ODIBBSR1, "--", "--"));
                                battingInfos.add(new BattingInfo("5W", ODIBB5WW0, ODIBB5WW1, "--", "--"));
                                battingInfos.add(new BattingInfo("10W", ODIBB10WW0, ODIBB10WW1, "--", "--"));
                            }

                            if (bowlingCareer.length()==3){
                                battingInfos.add(new BattingInfo("Matches", ODIM0, ODIM1, ODIM2, "--"));
                                battingInfos.add(new BattingInfo("Innings", ODIInnG0, ODIInnG1, ODIInnG2, "--"));
                                battingInfos.add(new BattingInfo("Balls", ODIBallsM0, ODIBallsM1, ODIBallsM2, "--"));
                                battingInfos.add(new BattingInfo("Runs", ODIWicketRuns0, ODIWicketRuns1, ODIWicketRuns2, "--"));
                                battingInfos.add(new BattingInfo("Wickets", ODIWicket0, ODIWicket1, ODIWicket2, "--"));
                                battingInfos.add(new BattingInfo("AVG", ODIMRs0, ODIMRs1, ODIMRs2, "--"));
                                battingInfos.add(new BattingInfo("BBI", ODIBBBI0, ODIBBBI1, ODIBBBI2, "--"));
                                battingInfos.add(new BattingInfo("BBM", ODIBBMM0, ODIBBMM1, ODIBBMM2, "--"));
                                battingInfos.add(new BattingInfo("Econ", ODIBBEcon0, ODIBBEcon1, ODIBBEcon2, "--"));
                                battingInfos.add(new BattingInfo("SR", ODIBBSR0, ODIBBSR1, ODIBBSR2, "--"));
                                battingInfos.add(new BattingInfo("5W", ODIBB5WW0, ODIBB5WW1, ODIBB5WW2, "--"));
                                battingInfos.add(new BattingInfo("10W", ODIBB10WW0, ODIBB10WW1, ODIBB10WW2, "--"));
                            }

                            if (bowlingCareer.length()>=4){
                                battingInfos.add(new BattingInfo("Matches", ODIM0, ODIM1, ODIM2, ODIM3));
                                battingInfos.add(new BattingInfo("Innings", ODIInnG0, ODIInnG1, ODIInnG2, ODIInnG3));
                                battingInfos.add(new BattingInfo("Balls", ODIBallsM0, ODIBallsM1, ODIBallsM2, ODIBallsM3));
                                battingInfos.add(new BattingInfo("Runs", ODIWicketRuns0, ODIWicketRuns1, ODIWicketRuns2, ODIWicketRuns3));
                                battingInfos.add(new BattingInfo("Wickets", ODIWicket0, ODIWicket1, ODIWicket2, ODIWicket3));
                                battingInfos.add(new BattingInfo("AVG", ODIMRs0, ODIMRs1, ODIMRs2, ODIMRs3));
                                battingInfos.add(new BattingInfo("BBI", ODIBBBI0, ODIBBBI1, ODIBBBI2, ODIBBBI3));
                                battingInfos.add(new BattingInfo("BBM", ODIBBMM0, ODIBBMM1, ODIBBMM2, ODIBBMM3));
                                battingInfos.add(new BattingInfo("Econ", ODIBBEcon0, ODIBBEcon1, ODIBBEcon2, ODIBBEcon3));
                                battingInfos.add(new BattingInfo("SR", ODIBBSR0, ODIBBSR1, ODIBBSR2, ODIBBSR3));
                                battingInfos.add(new BattingInfo("5W", ODIBB5WW0, ODIBB5WW1, ODIBB5WW2, ODIBB5WW3));
                                battingInfos.add(new BattingInfo("10W", ODIBB10WW0, ODIBB10WW1, ODIBB10WW2, ODIBB10WW3));
                            }
                        }
                        // The adapter is attached only after the list is filled, so the rows show
                        // at once without any notify call.
                        rvList.setAdapter(battingInfoAdapter);
                        gifLoader.setVisibility(View.GONE);

                        }catch (JSONException e){
                            e.printStackTrace();
                            // On a JSON failure the generic errorTV is shown with whatever text
                            // the layout gives it, because no message is set on this path.
                            errorTV.setVisibility(View.VISIBLE);
                            gifLoader.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Volley delivers this callback on the main thread, so views can be changed here
                // directly.
                error.printStackTrace();
                gifLoader.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);
                // Only the listed error types set a message. Any other VolleyError subtype leaves
                // errorMessage null.
                String errorMessage = null;
                // The instanceof checks run top to bottom and the first match wins. Reordering
                // them changes which message a subclass gets.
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
                errorTV.setText(errorMessage);
            }

        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Returning a new empty map means no extra headers are sent with this request.
                return new HashMap<>();
            }

            @Override
            public String getBodyContentType() {
                // Declares the JSON body with its charset to match the JSONObject sent as the
                // payload.
                return "application/json; charset=utf-8";
            }
        };

        requestQueue.add(jsonObjectRequest);
    }
    /**
     * Shows a modal dialog whose only action closes the host activity.
     */
    private void noInternetConnection(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        // A non-cancelable dialog cannot be dismissed with back or by touching outside it, so OK
        // is the only way out.
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        builder.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {        // null when the no-internet/SSL dialog path skipped setup
            requestQueue.stop();
        }
    }
}
