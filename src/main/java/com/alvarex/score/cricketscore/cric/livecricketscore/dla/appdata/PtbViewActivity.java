/*
 * Opens a points table whose shape the server decides. It posts the source URL handed in by the
 * intent and the stored table key to the endpoint from HexKey.hexKeyPtbView(), then reads a
 * "value" flag from the reply. When the flag reads "1" the reply carries one "single" table,
 * rendered as ranked PointTwo rows. Any other flag means the table is split into groups, listed as
 * GroupList entries that each carry the same source URL. onCreate wires both RecyclerViews and
 * sends the request once, only the response callback fills the lists and picks which layout to
 * show, and onDestroy stops the queue.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.pointTable.TableDtlsAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.pointTable.TableGroupAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.ptb.GroupList;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.ptb.PointTwo;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.HexKey;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

public class PtbViewActivity extends AppCompatActivity {
    private TextView titleNameTv;

    public List<GroupList> groupList;
    public List<PointTwo> pointTwos;
    /**
     * Two lists and two result layouts share the screen: the details views hold a single table and
     * the group views hold a list of groups. At most one of them is visible after a reply.
     */
    public RecyclerView detailsPointRecView,groupPointRcvView;
    public TableDtlsAdapter tableDtlsAdapter;
    public TableGroupAdapter tableGroupAdapter;
    private RequestQueue requestQueue;
    public SharedPreferences mCricLivePref;
    private String key;
    public ConstraintLayout detailsLayoutView,groupLayoutView;
    public GifTextView RexProgressHub;
    private String mUrl;
    private String name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptb_view);
        requestQueue = Volley.newRequestQueue(this);
        mCricLivePref = getSharedPreferences("CRIC-LIVE-APP-EM", MODE_PRIVATE);
        // Same preference file and key as the single-table screen, so both post the same ptb_key.
        // The default is the literal text "null".
        key = mCricLivePref.getString("point_table_key", "null");
        // Unlike the single-table screen, the source URL comes in under the extra "url".
        mUrl = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        RexProgressHub = findViewById(R.id.gifLoader);
        detailsLayoutView = findViewById(R.id.detailsLayoutView);
        groupLayoutView = findViewById(R.id.groupLayoutView);
        detailsPointRecView = findViewById(R.id.detailsPointRecView);
        groupPointRcvView = findViewById(R.id.groupPointRcvView);
        groupList = new ArrayList<>();
        pointTwos = new ArrayList<>();
        titleNameTv = findViewById(R.id.tvCategoryName);
        titleNameTv.setText(name);
        getPointTableView(mUrl,key);
    }

    /**
     * Both result layouts stay hidden while the loader runs; each success branch makes exactly one
     * of them visible, except an empty group list, which hides only the loader.
     */
    private void getPointTableView(String mUrl, String key) {
        RexProgressHub.setVisibility(View.VISIBLE);
        detailsLayoutView.setVisibility(View.GONE);
        groupLayoutView.setVisibility(View.GONE);

        JSONObject parameters = new JSONObject();
        try {
            parameters.put("url", mUrl);
            parameters.put("ptb_key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The endpoint is the URL returned by HexKey.hexKeyPtbView(), posted with only url and ptb_key.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, HexKey.hexKeyPtbView(), parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String output = response.getString("value");
                            // Any flag other than exactly "1" takes the group branch, so an
                            // unexpected flag is treated as grouped data and needs a "group"
                            // array.
                            if (!output.equals("1"))
                            {
                                JSONArray jsonArray = response.getJSONArray("group");
                                if (jsonArray.length()!=0)
                                {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject singleObject = jsonArray.getJSONObject(i);
                                        // The loop variable name shadows the title field, so the
                                        // group names read here never change the header text.
                                        String id = singleObject.getString("id");
                                        String name = singleObject.getString("name");
                                        // mUrl here is the method parameter, which shadows the
                                        // field but holds the same value, so every group points
                                        // back at the URL this screen loaded.
                                        groupList.add(new GroupList(id,name,mUrl));
                                    }

                                    // As with the table, the group adapter is built after the loop
                                    // with the application context. A JSONException partway
                                    // through leaves the earlier groups in the list but never
                                    // attaches it.
                                    tableGroupAdapter = new TableGroupAdapter(getApplication(),groupList);
                                    groupPointRcvView.setLayoutManager(new LinearLayoutManager(getApplication()));
                                    groupPointRcvView.setAdapter(tableGroupAdapter);
                                    tableGroupAdapter.notifyDataSetChanged();

                                    RexProgressHub.setVisibility(View.GONE);
                                    groupLayoutView.setVisibility(View.VISIBLE);
                                    detailsLayoutView.setVisibility(View.GONE);
                                } else {
                                    RexProgressHub.setVisibility(View.GONE);
                                }

                            }else {

                                JSONArray jsonArray = response.getJSONArray("single");
                                // Ranks follow array position exactly as in the single-table
                                // screen: the first team is "1", the second "2", and so on.
                                int rank=1;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject singleObject = jsonArray.getJSONObject(i);
                                    // All eight fields must be present on each row. A missing one
                                    // throws and jumps to the catch, which hides only the loader.
                                    String teamName = singleObject.getString("teamName");
                                    String mat = singleObject.getString("mat");
                                    String won = singleObject.getString("won");
                                    String lost = singleObject.getString("lost");
                                    String tied = singleObject.getString("tied");
                                    String nr = singleObject.getString("nr");
                                    String pts = singleObject.getString("pts");
                                    String nnr = singleObject.getString("nnr");
                                    pointTwos.add(new PointTwo(""+rank,teamName,mat,won,lost,tied,nr,pts,nnr));
                                    rank++;
                                }

                                tableDtlsAdapter = new TableDtlsAdapter(getApplication(),pointTwos);
                                detailsPointRecView.setLayoutManager(new LinearLayoutManager(getApplication()));
                                detailsPointRecView.setAdapter(tableDtlsAdapter);
                                tableDtlsAdapter.notifyDataSetChanged();

                                RexProgressHub.setVisibility(View.GONE);
                                detailsLayoutView.setVisibility(View.VISIBLE);
                                groupLayoutView.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {

                            // A missing "value", "group" or "single" also lands here. Both result
                            // layouts stay gone, so neither list is shown.
                            e.printStackTrace();
                            RexProgressHub.setVisibility(View.GONE);

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures only hide the loader. Nothing is retried and no message
                // is shown.
                error.printStackTrace();
                RexProgressHub.setVisibility(View.GONE);
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this screen's own queue, since each of these activities creates a separate one in
        // onCreate.
        requestQueue.stop();
    }

    /**
     * Public with one View parameter, matching a layout onClick handler, and it simply runs the
     * back action.
     */
    public void onBackPress(View view) {
        onBackPressed();
    }
}
