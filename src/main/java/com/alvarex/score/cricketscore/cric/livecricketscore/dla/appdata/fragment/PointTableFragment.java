/*
 * Fetches a list of points tables from a server and opens the one the user taps in
 * PtbViewActivity. onCreateView creates the Volley queue and then takes one of two paths. With no
 * connection, or when SSLCapturing reports true, it shows a blocking error dialog. Otherwise
 * subContentView reads the stored table key, binds the views and calls loadPointTables. The
 * response's "point" array is parsed into Point items in pointList, which both the TableAdapter
 * and the row click handler read by position. The queue is stopped when the fragment is destroyed.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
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
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.PtbViewActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.pointTable.TableAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.NoInternet;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.ptb.Point;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.HexKey;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.KeyLog;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.SSLCapturing;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

public class PointTableFragment extends Fragment {

    public SharedPreferences mCricLivePref;
    public RecyclerView ptbTableRecyclerView;
    /**
     * Holds only Point objects even though it is typed as Object, because the click handler casts
     * each entry back to Point.
     */
    public List<Object>pointList;
    public TableAdapter tableAdapter;

    public GifTextView progressHub;

    private RequestQueue requestQueue;

    private View mView;
    private static final String TAG = "AdsStatusTAG";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_point_table, container, false);
        // The queue is created before the connection and SSL checks, so it exists on every path
        // and onDestroy can stop it without a null check.
        requestQueue = Volley.newRequestQueue(getContext());
        if (!NoInternet.checkConnection(getActivity())) {
            showErrorDialog(KeyLog.noInternetTitle, KeyLog.noInternetMessage);
        } else {

            // Only when SSLCapturing returns true is loading replaced by the SSL dialog; in that
            // case no request is made.
            if (SSLCapturing.checkSSLStatus()) {
                showErrorDialog(KeyLog.sslTitle, KeyLog.sslMessage);
            } else {
                subContentView();

            }
        }

        return mView;
    }

    private void subContentView() {
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        // If the key was never stored, the literal text "null" comes back and is posted as ptb_key
        // unchanged.
        String tableKey = mCricLivePref.getString("point_table_key","null");
        // Starting a new list each time the view is built keeps a recreated view from appending to
        // rows from an earlier load.
        pointList = new ArrayList<>();
        ptbTableRecyclerView = mView.findViewById(R.id.ptbTableRecyclerView);
        progressHub = mView.findViewById(R.id.gifLoader);
        loadPointTables(tableKey);
    }

    private void loadPointTables(String tableKey) {
        // The loader stays visible until the success, parse-failure or network-error path hides
        // it.
        progressHub.setVisibility(View.VISIBLE);

        JSONObject tableObj = new JSONObject();
        try {
            // Builds the request body as a single-field object, {"ptb_key": tableKey}.
            tableObj.put("ptb_key",tableKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, HexKey.hexKeyPtbIndex(), tableObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "point" array throws into the catch below, which hides the
                            // loader and leaves the list with no adapter, so the screen stays
                            // blank.
                            JSONArray jsonArray = response.getJSONArray("point");
                            for (int i=0; i <jsonArray.length();i++){

                                JSONObject pointObject  = jsonArray.getJSONObject(i);

                                // Each entry needs "id", "link" and "title". If one is missing,
                                // parsing stops there, and rows added so far are kept in pointList
                                // but never shown.
                                pointList.add(new Point(pointObject.getString("id"),
                                        pointObject.getString("link"),
                                        pointObject.getString("title")
                                ));

                            }

                            // The adapter is built only after parsing succeeds, over the same list
                            // instance the click handler reads.
                            tableAdapter = new TableAdapter(getActivity(), pointList, new TableAdapter.RecyclerViewClickLister() {
                                @Override
                                public void onClick(View v, int position) {
                                    // The row position indexes pointList directly. For example,
                                    // tapping row 2 opens the third parsed entry.
                                    Point point = (Point) pointList.get(position);
                                    goToPointTableDetails(point.getTitle(), point.getLink());

                                }
                            });
                            // The layout manager is attached here rather than at view creation, so
                            // the list has neither manager nor adapter until a response parses.
                            ptbTableRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            ptbTableRecyclerView.setAdapter(tableAdapter);
                            tableAdapter.notifyDataSetChanged();
                            progressHub.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressHub.setVisibility(View.GONE);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressHub.setVisibility(View.GONE);
            }
        });

//            input data to queue so it will be make request ti pull data from web
        requestQueue.add(jsonObjectRequest);


    }

    /**
     * Passes the table title under "name" and its link under "url" to the detail screen.
     */
    public void goToPointTableDetails(String name, String url) {
        Intent intent = new Intent(getActivity(), PtbViewActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("url", url);

        startActivity(intent);
    }


    private void showErrorDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        // The dialog can't be dismissed by Back or an outside tap. Its only button finishes the
        // host activity, so the user leaves the screen instead of seeing an empty list.
        builder.setCancelable(false);
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers, so requests still pending are not processed further.
        requestQueue.stop();
    }

}
