/*
 * onCreate reads the four extras and shows the category name. It picks the endpoint from state and
 * passes url and status unchanged to parseRecordDetails. That method posts them and turns the
 * reply into RecordDetails rows. Only then does it create MyAdapter and attach it, so the
 * RecyclerView has no adapter until a reply parses. The loader GIF covers the request; errorTV
 * appears on a failed request or an unparsable reply. The queue made in onCreate is stopped in
 * onDestroy.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.MyAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.apis.Apis;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.RecordDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

/**
 * Shows the players of one record category, opened from RecordListAdapter with the extras "url",
 * "status", "state" and "category". The state "Blowing" asks the bowling details path; any other
 * state asks the batting one.
 */
public class RecordsDetailsActivity extends AppCompatActivity {

    public ImageView backRecords;
    public TextView tvCategoryName, errorTV;
    public GifTextView gifLoader;
    public RecyclerView rvRecordDetails;
    /**
     * Filled by the reply before MyAdapter is built over it. This activity does not clear it or
     * refill it later.
     */
    public List<RecordDetails> recordDetailsList;
    public MyAdapter myAdapter;
    public SharedPreferences mCricLivePref;
    private RequestQueue requestQueue;
    private String api_key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records_details);

        mCricLivePref = getSharedPreferences("CRIC-LIVE-APP-EM", MODE_PRIVATE);
        // Sent as "package_name", like the record lists; "null" when no key was stored.
        api_key = mCricLivePref.getString("point_table_key", "null");

        // Missing extras arrive as null. url and status are forwarded into the request body as
        // they are.
        String url = getIntent().getStringExtra("url");
        String status = getIntent().getStringExtra("status");
        String state = getIntent().getStringExtra("state");
        String category = getIntent().getStringExtra("category");

        backRecords = findViewById(R.id.backRecords);
        backRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvCategoryName = findViewById(R.id.tvCategoryName);
        tvCategoryName.setText(category);
        errorTV = findViewById(R.id.errorTV);
        gifLoader = findViewById(R.id.gifLoader);

        requestQueue = Volley.newRequestQueue(this);
        recordDetailsList = new ArrayList<>();
        rvRecordDetails = findViewById(R.id.rvRecordDetails);
        rvRecordDetails.setLayoutManager(new LinearLayoutManager(this));

        // The literal comes first, so a null state is safe and takes the batting path. For
        // example, the state "Batting" selects cricketRecordsDetails, and only "Blowing" selects
        // the bowling endpoint.
        String detailsUrl = "Blowing".equals(state)
                ? Apis.cricketRecordsDetailsBlowing(getString(R.string.cric_live))
                : Apis.cricketRecordsDetails(getString(R.string.cric_live));
        parseRecordDetails(detailsUrl, url, status);
    }

    /**
     * Posts {"package_name", "url", "status"} and lists the reply's "records" array. Each entry has
     * "name" and "expandable" ("1" or "0"); an expandable entry also has "sub_text", "s1", "s2",
     * "s3" and "s4".
     */
    private void parseRecordDetails(String detailsUrl, String url, String status) {
        // Resets the screen to its loading state before the request is sent.
        gifLoader.setVisibility(View.VISIBLE);
        errorTV.setVisibility(View.GONE);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("package_name", api_key);
            jsonBody.put("url", url);
            jsonBody.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, detailsUrl, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "records" key throws before any adapter is set. The list
                            // stays empty on screen and errorTV is shown.
                            JSONArray jsonArray = response.getJSONArray("records");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject row = jsonArray.getJSONObject(i);
                                String name = row.getString("name");
                                // Only the exact text "1" marks a row as expandable; a JSON number
                                // 1 also reads as "1". Any other value, such as "0" or "true",
                                // gives a plain row.
                                if (row.getString("expandable").equals("1")) {
                                    // If an expandable entry lacks any of the five detail keys,
                                    // the loop is abandoned before the adapter is created. Rows
                                    // already added are then never shown.
                                    recordDetailsList.add(new RecordDetails(name, true, row.getString("sub_text"),
                                            row.getString("s1"), row.getString("s2"),
                                            row.getString("s3"), row.getString("s4")));
                                } else {
                                    // Plain rows carry empty strings in all five detail fields, so
                                    // the adapter never receives nulls for them.
                                    recordDetailsList.add(new RecordDetails(name, false, "", "", "", "", ""));
                                }
                            }
                            // Made after the list is full: MyAdapter starts every row it holds
                            // collapsed.
                            myAdapter = new MyAdapter(recordDetailsList);
                            rvRecordDetails.setAdapter(myAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            errorTV.setVisibility(View.VISIBLE);
                        }
                        // Hidden after success and after a parse failure alike.
                        gifLoader.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                gifLoader.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);
                // The first matching type sets the text. Unmatched error types leave it null,
                // which shows as empty text.
                String message = null;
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
        });

        // The request is asynchronous; results reach the screen only through the listeners.
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this activity's queue when the screen is destroyed.
        requestQueue.stop();
    }
}
