/*
 * Shows one points table. It reads the stored table key and takes the id, source URL and title
 * from the launching intent, then posts them as JSON to the endpoint from
 * HexKey.hexKeyPtbSingle(). Each team in the reply becomes one PointTwo row in a RecyclerView.
 * onCreate wires the views and sends the single request, getPointTableView swaps the loader for
 * the table only after every row parses, and onDestroy stops the queue. Volley delivers the
 * callbacks on the main thread, so the row list and the views are touched from one thread.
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
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.ptb.PointTwo;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.HexKey;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

public class PointTwoDtlsActivity extends AppCompatActivity {

    private TextView titleNameTv;
    public RecyclerView detailsPointRecView;
    public List<PointTwo> pointTwos;
    public TableDtlsAdapter tableDtlsAdapter;
    private RequestQueue requestQueue;
    public SharedPreferences mCricLivePref;
    public GifTextView RexProgressHub;
    public ConstraintLayout detailsLayoutView;
    /**
     * Stored table key. When the preference has never been written it holds the four-letter text
     * "null", which is posted as is.
     */
    private String key;
    private String name;
    private String rexId;
    private String Url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_two_dtls);
        requestQueue = Volley.newRequestQueue(this);
        mCricLivePref = getSharedPreferences("CRIC-LIVE-APP-EM", MODE_PRIVATE);
        key = mCricLivePref.getString("point_table_key", "null");
        rexId = getIntent().getStringExtra("id");
        // The source URL arrives under the extra key "mUlr", spelled as here, and getStringExtra
        // returns null if the launcher used any other key.
        Url = getIntent().getStringExtra("mUlr");
        name = getIntent().getStringExtra("name");
        titleNameTv = findViewById(R.id.tvCategoryName);
        titleNameTv.setText(name);
        detailsLayoutView = findViewById(R.id.detailsLayoutView);
        RexProgressHub = findViewById(R.id.gifLoader);
        detailsPointRecView = findViewById(R.id.detailsPointRecView);
        pointTwos = new ArrayList<>();
        getPointTableView(rexId,Url,key);
    }

    /**
     * Shows only the loader, posts url, count and ptb_key, and on success rebuilds the table. The
     * id argument travels as the "count" field.
     */
    private void getPointTableView(String id, String url,  String ptbKey) {
        RexProgressHub.setVisibility(View.VISIBLE);
        detailsLayoutView.setVisibility(View.GONE);

        JSONObject parameters = new JSONObject();
        try {
            parameters.put("url", url);
            parameters.put("count", id);
            parameters.put("ptb_key", ptbKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Volley treats the second argument as the request URL, so the endpoint is whatever
        // HexKey.hexKeyPtbSingle() returns.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, HexKey.hexKeyPtbSingle(), parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("single");
                            // Rank is the 1-based position in the reply, not a server field. A
                            // reply of three teams yields "1", "2" and "3" in array order, so the
                            // server's order decides the standings shown.
                            int rank=1;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject singleObject = jsonArray.getJSONObject(i);
                                // Each of the eight fields is read with getString, so a row
                                // missing any of them throws and ends the loop through the catch
                                // below.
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

                            // The adapter is created only after all rows are added, and it uses
                            // the application context rather than the activity.
                            tableDtlsAdapter = new TableDtlsAdapter(getApplication(),pointTwos);
                            detailsPointRecView.setLayoutManager(new LinearLayoutManager(getApplication()));
                            detailsPointRecView.setAdapter(tableDtlsAdapter);
                            tableDtlsAdapter.notifyDataSetChanged();

                            // The table becomes visible only on full success. On a parse failure
                            // or a network error, just the loader is hidden and the table layout
                            // stays gone.
                            RexProgressHub.setVisibility(View.GONE);
                            detailsLayoutView.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            RexProgressHub.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                RexProgressHub.setVisibility(View.GONE);
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads once the activity is destroyed.
        requestQueue.stop();
    }

    /**
     * Public with a single View parameter, the shape a layout onClick handler needs, and it runs
     * the normal back action.
     */
    public void onBackPress(View view) {
        onBackPressed();
    }
}
