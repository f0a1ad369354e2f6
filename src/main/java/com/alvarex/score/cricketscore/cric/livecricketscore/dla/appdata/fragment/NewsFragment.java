/*
 * onCreateView inflates the layout and then takes one of three paths. With no connection, or when
 * the SSL check reports true, it shows a non-cancelable dialog whose OK finishes the host
 * activity. Otherwise subContentView binds the views, creates the list shared with NewsAdapter and
 * the request queue, and calls parseNews. parseNews appends each reply entry to that list and
 * notifies the adapter. The queue lives as long as the view and is stopped in onDestroyView.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.NewsAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.apis.Apis;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.NewsItem;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.NoInternet;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.KeyLog;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.SSLCapturing;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

/**
 * Lists the news items of Apis.esp_news in NewsAdapter; a tap opens DetailsNewsViewActivity.
 */
public class NewsFragment extends Fragment {

    /**
     * Kept so that subContentView can look up child views after inflation.
     */
    private View mView;
    private String api_key;
    public RecyclerView newsRecyclerView;
    /**
     * Shared with NewsAdapter and filled in place by parseNews.
     */
    public ArrayList<NewsItem> newsItems;
    public NewsAdapter newsAdapter;
    public GifTextView gifLoader;
    public TextView errorTV;
    public SharedPreferences mCricLivePref;
    private RequestQueue requestQueue;

    /**
     * The framework recreates fragments through this empty public constructor, so it must stay.
     */
    public NewsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_news, container, false);
        // The connection check comes first. The SSL check runs only when a connection exists.
        if (!NoInternet.checkConnection(getContext())) {
            noInternetConnection(KeyLog.noInternetTitle, KeyLog.noInternetMessage);
        } else if (SSLCapturing.checkSSLStatus()) {
            noInternetConnection(KeyLog.sslTitle, KeyLog.sslMessage);
        } else {
            subContentView();
        }
        // Returned on every path. On the dialog paths its views are left unbound and empty.
        return mView;
    }

    private void subContentView() {
        // getActivity is non-null here because the fragment is attached while its view is being
        // created.
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        api_key = mCricLivePref.getString("point_table_key", "null");

        gifLoader = mView.findViewById(R.id.gifLoader);
        errorTV = mView.findViewById(R.id.errorTV);
        newsRecyclerView = mView.findViewById(R.id.newsRecyclerView);
        newsItems = new ArrayList<>();
        // The adapter is attached with an empty list before the request, so items appear only
        // after notifyDataSetChanged.
        newsAdapter = new NewsAdapter(getActivity(), newsItems);
        newsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsRecyclerView.setAdapter(newsAdapter);

        // The queue is created only on this path, which is why onDestroyView checks it for null.
        requestQueue = Volley.newRequestQueue(getActivity());
        parseNews();
    }

    /**
     * Posts {"package_name"} and lists the reply's "news" array; each entry has "title",
     * "description", "pubdate", "cover_image" and "guid".
     */
    private void parseNews() {
        // Shown for the duration of the request and hidden by both listeners.
        gifLoader.setVisibility(View.VISIBLE);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("package_name", api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                Apis.esp_news(getString(R.string.cric_live)), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "news" key, or any of the five keys missing from an entry,
                            // throws and ends the loop. The error is only logged, and entries
                            // added before that point are still shown after the notify.
                            JSONArray jsonArray = response.getJSONArray("news");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                newsItems.add(new NewsItem(item.getString("title"),
                                        item.getString("description"),
                                        item.getString("pubdate"),
                                        item.getString("cover_image"),
                                        item.getString("guid")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after both a full parse and a partial one.
                        newsAdapter.notifyDataSetChanged();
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

        // The request runs asynchronously; results arrive only through the listeners.
        requestQueue.add(request);
    }

    private void noInternetConnection(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(msg);
        // Back presses and outside taps cannot dismiss the dialog. The only way out is OK.
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishes the whole host activity, not just this fragment.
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
