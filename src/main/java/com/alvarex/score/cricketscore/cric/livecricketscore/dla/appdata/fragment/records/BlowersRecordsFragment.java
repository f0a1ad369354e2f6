/*
 * Shows a list of bowling record entries for one of three formats, TEST, ODI or T20, picked with
 * three tabs. onCreateView runs a connectivity check and then SSLCapturing; a failed check shows a
 * blocking dialog that closes the activity, otherwise subContentView sets up the views, a Volley
 * queue and the list adapter and loads TEST. A tab tap recolours the three tabs and calls
 * parseJson, which empties the shared recordsList, posts the saved key to the bowling records
 * endpoint and refills the list from the matching JSON array. onDestroyView stops the queue.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.records;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.recordsAdapter.RecordListAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.apis.Apis;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.NoInternet;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.Records;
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
 * Only subContentView assigns these fields, apart from mView, so they remain null whenever
 * onCreateView shows a dialog instead.
 */
public class BlowersRecordsFragment extends Fragment {

    /**
     * Inflated in onCreateView and used by subContentView for every findViewById, so it must exist
     * before setup runs.
     */
    private View mView;
    /**
     * Used once in subContentView, only to read point_table_key.
     */
    public SharedPreferences mCricLivePref;

    public GifTextView gifLoader;
    public TextView errorTV;

    /**
     * A tab is a click area, a text view and a background; on a tap the chosen tab's trio takes
     * the highlight colours and the other two trios take the plain ones.
     */
    private ConstraintLayout testBtnClick, odiBtnClick, t20BtnClick;
    public TextView testTv, odiTV, t20TV;
    public LinearLayout testBg, odiBg, t20bg;

    private RequestQueue requestQueue;
    private RecyclerView rvCategory;
    /**
     * The adapter holds this very list, so parseJson edits it in place and calls
     * notifyDataSetChanged; swapping in a new list would leave the adapter on the old one.
     */
    public List<Records> recordsList;
    public RecordListAdapter recordListAdapter;

    /**
     * Sent as package_name in each request body; equals the literal string "null" when the
     * preference is absent.
     */
    private String api_key;

    /**
     * The connectivity check comes before SSLCapturing.checkSSLStatus, so no more than one dialog
     * shows, and setup with the first request only happens when the first passes and the second
     * returns false. The view is returned on every path, so a layout sits behind the dialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //=============== Finding Layout =================//
        mView = inflater.inflate(R.layout.fragment_blowers_records, container, false);

        if (!NoInternet.checkConnection(getContext())) {
            noInternetConnection(KeyLog.noInternetTitle, KeyLog.noInternetMessage);
        } else if (SSLCapturing.checkSSLStatus()) {
            noInternetConnection(KeyLog.sslTitle, KeyLog.sslMessage);
        } else {
            subContentView();
        }

        return mView;
    }

    /**
     * Called once after inflation; it sets every field parseJson reads, so the first parseJson
     * call has to stay at its end.
     */
    private void subContentView() {

        mCricLivePref = getActivity().
                getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        api_key = mCricLivePref.getString("point_table_key", "null");

        gifLoader = mView.findViewById(R.id.gifLoader);
        errorTV = mView.findViewById(R.id.errorTV);

        testBtnClick = mView.findViewById(R.id.testBtnClick);
        odiBtnClick = mView.findViewById(R.id.odiBtnClick);
        t20BtnClick = mView.findViewById(R.id.t20BtnClick);

        testTv = mView.findViewById(R.id.testTv);
        odiTV = mView.findViewById(R.id.odiTV);
        t20TV = mView.findViewById(R.id.t20TV);
        testBg = mView.findViewById(R.id.testBg);
        odiBg = mView.findViewById(R.id.odiBg);
        t20bg = mView.findViewById(R.id.t20bg);

        //=========================CategoryRecyclerView============================//

        requestQueue = Volley.newRequestQueue(getActivity());
        rvCategory = mView.findViewById(R.id.rvCategory);
        recordsList = new ArrayList<>();
        // Safe to cast only because recordsList was built as an ArrayList just above.
        recordListAdapter = new RecordListAdapter((ArrayList<Records>) recordsList);

        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCategory.setAdapter(recordListAdapter);

        //========================TEST==================================//

        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Color.parseColor takes eight hex digits as #AARRGGBB, alpha first; the tapped
                // tab gets the first colour with white text and the rest the second colour with
                // black text.
                testBg.setBackgroundColor(Color.parseColor("#E83C5898"));
                testTv.setTextColor(getResources().getColor(R.color.white));

                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));

                t20bg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20TV.setTextColor(getResources().getColor(R.color.black));
                // Only TEST, ODI and T20 match the checks in onResponse; any other category clears
                // the list and adds no rows.
                parseJson("TEST");
            }
        });

        //========================ODI==================================//

        odiBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                testBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTv.setTextColor(getResources().getColor(R.color.black));

                odiBg.setBackgroundColor(Color.parseColor("#E83C5898"));
                odiTV.setTextColor(getResources().getColor(R.color.white));

                t20bg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20TV.setTextColor(getResources().getColor(R.color.black));
                parseJson("ODI");
            }
        });

        //========================T20==================================//

        t20BtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                testBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTv.setTextColor(getResources().getColor(R.color.black));

                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));

                t20bg.setBackgroundColor(Color.parseColor("#E83C5898"));
                t20TV.setTextColor(getResources().getColor(R.color.white));
                parseJson("T20");
            }
        });

        // Initial load leaves tab colours as the inflated layout set them.
        parseJson("TEST");
    }

    /**
     * Empties the list and shows the loader, then queues a POST; its callbacks run later and fill
     * recordsList from one array of the response. A new call supersedes the previous request
     * through the tag and cancelAll below.
     */
    public void parseJson(final String category) {

        gifLoader.setVisibility(View.VISIBLE);
        // Emptying the list before sending means a slow or failed request never leaves rows from
        // the tab chosen before.
        recordsList.clear();
        recordListAdapter.notifyDataSetChanged();
        // Both calls remove child views the RecyclerView still holds once the adapter reports no
        // items.
        rvCategory.removeAllViews();
        rvCategory.removeAllViewsInLayout();
        JSONObject object = new JSONObject();
        try {
            // Builds {"package_name": api_key}; if this fails the error is only printed and the
            // request goes out anyway.
            object.put("package_name", api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                Apis.cricketRecordsBowling(getString(R.string.cric_live)),
                object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The three arrays are always read, so if any of the keys is missing
                            // the whole parse throws here and no rows are added, even for the
                            // requested format.
                            JSONArray testArray = response.getJSONArray("TEST");
                            JSONArray odiArray = response.getJSONArray("ODI");
                            JSONArray t20Array = response.getJSONArray("T20");

                            // At most one check matches, so rows come from one array only. Each
                            // entry needs id, name, link and status, and each row is tagged with
                            // the fifth argument, Blowing. For instance, category T20 with a
                            // five-item T20 array leaves five rows.
                            if (category.equals("TEST")) {
                                for (int i = 0; i < testArray.length(); i++) {
                                    JSONObject jsonObject = testArray.getJSONObject(i);
                                    recordsList.add(new Records(jsonObject.getString("id"), jsonObject.getString("name"),
                                            jsonObject.getString("link"), jsonObject.getString("status"),
                                            "Blowing"));
                                }
                            }

                            if (category.equals("ODI")) {
                                for (int i = 0; i < odiArray.length(); i++) {
                                    JSONObject jsonObject = odiArray.getJSONObject(i);
                                    recordsList.add(new Records(jsonObject.getString("id"), jsonObject.getString("name"),
                                            jsonObject.getString("link"), jsonObject.getString("status"),
                                            "Blowing"));
                                }
                            }

                            if (category.equals("T20")) {
                                for (int i = 0; i < t20Array.length(); i++) {
                                    JSONObject jsonObject = t20Array.getJSONObject(i);
                                    recordsList.add(new Records(jsonObject.getString("id"), jsonObject.getString("name"),
                                            jsonObject.getString("link"), jsonObject.getString("status"),
                                            "Blowing"));
                                }
                            }

                            // On success the loader and any earlier error message are both hidden.
                            recordListAdapter.notifyDataSetChanged();
                            gifLoader.setVisibility(View.GONE);
                            errorTV.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            // A parse failure hides the loader but leaves errorTV as it was, so
                            // the list just stays empty.
                            e.printStackTrace();
                            recordListAdapter.notifyDataSetChanged();
                            gifLoader.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // Remains null for error types outside the branches below.
                        String msg = null;
                        gifLoader.setVisibility(View.GONE);
                        errorTV.setVisibility(View.VISIBLE);
                        if (error instanceof NetworkError) {
                            msg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            msg = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            msg = "Auth Fail Error!";
                        } else if (error instanceof ParseError) {
                            msg = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            msg = "API Connection Error or Forbidden !!";
                        } else if (error instanceof TimeoutError) {
                            msg = "Connection TimeOut! Please check your internet connection.";
                        }

                        errorTV.setText(msg);
                        // Skips the Toast when the error arrives after the fragment has left its
                        // activity; adding an empty string turns a null msg into text.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                        }

                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return new HashMap<>();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // A tab tapped before the last one's answer came cancels it, so that answer adds no rows.
        requestQueue.cancelAll(this);
        // The fragment as tag is how the next parseJson call finds this request to cancel it.
        jsonObjectRequest.setTag(this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Stopping halts the queue's dispatcher threads after the view is destroyed, so requests still
     * waiting are not sent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {        // null when the no-internet/SSL dialog path skipped setup
            requestQueue.stop();
        }
    }

    /**
     * Tapping outside the dialog or pressing back does not close it; its single button finishes
     * the host activity.
     */
    private void noInternetConnection(String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        alertDialogBuilder.show();
    }
}
