/*
 * Fills the header straight from the launching intent, then fetches the article body. The
 * paragraph list is created empty and handed to DetailsNewsAdapter before any request runs; the
 * Volley reply appends to that same list and then notifies the adapter. The loader GIF is shown
 * while the request is pending and hidden on every outcome. errorTV appears on a failed request or
 * on a reply that cannot be parsed. The request queue is created in onCreate and stopped in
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
import com.bumptech.glide.Glide;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.DetailsNewsAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.apis.Apis;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.DetailsNews;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

/**
 * Shows one news item, opened from NewsAdapter with the extras "news_url", "image", "date" and
 * "intro" (the title): the image, date and title from the extras, and the article's paragraphs
 * fetched from Apis.detailsNews.
 */
public class DetailsNewsViewActivity extends AppCompatActivity {

    public ImageView backNews, ivNewsImage;
    public TextView tvNewsDate, tvNewsTitle, errorTV;
    public GifTextView gifLoader;
    public RecyclerView rvDetailsNews;
    /**
     * Owned here and shared with DetailsNewsAdapter. parseDetailsNews appends to it in place, so
     * the adapter has to be notified after a fill rather than given a new list.
     */
    public List<DetailsNews> detailsNewsList;
    public DetailsNewsAdapter detailsNewsAdapter;
    public SharedPreferences mCricLivePref;
    private RequestQueue requestQueue;
    /**
     * Read from the preference point_table_key and sent as package_name. It is the literal text
     * "null" when nothing was stored.
     */
    private String api_key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_news);

        mCricLivePref = getSharedPreferences("CRIC-LIVE-APP-EM", MODE_PRIVATE);
        api_key = mCricLivePref.getString("point_table_key", "null");

        // getStringExtra returns null for any extra the caller did not put, and that null goes on
        // into the request body or the views unchanged.
        String newsUrl = getIntent().getStringExtra("news_url");
        String image = getIntent().getStringExtra("image");
        String date = getIntent().getStringExtra("date");
        String intro = getIntent().getStringExtra("intro");

        backNews = findViewById(R.id.backNews);
        backNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivNewsImage = findViewById(R.id.ivNewsImage);
        tvNewsDate = findViewById(R.id.tvNewsDate);
        tvNewsTitle = findViewById(R.id.tvNewsTitle);
        errorTV = findViewById(R.id.errorTV);
        gifLoader = findViewById(R.id.gifLoader);

        // The app icon stands in while Glide loads the image asynchronously.
        Glide.with(this).load(image).placeholder(R.mipmap.icon).into(ivNewsImage);
        tvNewsDate.setText(date);
        tvNewsTitle.setText(intro);

        // The adapter is attached while the list is still empty, so the screen shows no paragraphs
        // until the reply arrives.
        detailsNewsList = new ArrayList<>();
        detailsNewsAdapter = new DetailsNewsAdapter(detailsNewsList, this);
        rvDetailsNews = findViewById(R.id.rvDetailsNews);
        rvDetailsNews.setLayoutManager(new LinearLayoutManager(this));
        rvDetailsNews.setAdapter(detailsNewsAdapter);

        // The queue must exist before parseDetailsNews runs, because that method adds its request
        // to it.
        requestQueue = Volley.newRequestQueue(this);
        parseDetailsNews(newsUrl);
    }

    /**
     * Posts {"package_name", "url"} and lists the reply's "details" array, one {"desc": HTML}
     * paragraph per entry.
     */
    private void parseDetailsNews(String newsUrl) {
        // Resets the screen to its loading state before the request is built.
        gifLoader.setVisibility(View.VISIBLE);
        errorTV.setVisibility(View.GONE);
        JSONObject jsonBody = new JSONObject();
        // A failure while building the body is only logged. The request is still sent with
        // whatever keys were put.
        try {
            jsonBody.put("package_name", api_key);
            jsonBody.put("url", newsUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                Apis.detailsNews(getString(R.string.cric_live)), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "details" key, a non-object entry or an entry without
                            // "desc" throws and ends the loop there. Rows added before that point
                            // stay in the list. For example, if the third of five entries has no
                            // "desc", two paragraphs are shown and errorTV is visible too.
                            JSONArray jsonArray = response.getJSONArray("details");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                detailsNewsList.add(new DetailsNews(jsonArray.getJSONObject(i).getString("desc")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            errorTV.setVisibility(View.VISIBLE);
                        }
                        // Runs after both a full parse and a partial one, so any rows added before
                        // a failure are still drawn.
                        detailsNewsAdapter.notifyDataSetChanged();
                        gifLoader.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley delivers both callbacks on the main thread, which is why they can touch
                // the views directly.
                error.printStackTrace();
                gifLoader.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);
                // The first matching type in this chain sets the text. An error that matches none
                // of the types leaves the message null, and errorTV then shows empty text.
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

        // The request runs asynchronously; the result reaches the screen only through the two
        // listeners above.
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this activity's queue so its dispatchers do not outlive the screen.
        requestQueue.stop();
    }
}
