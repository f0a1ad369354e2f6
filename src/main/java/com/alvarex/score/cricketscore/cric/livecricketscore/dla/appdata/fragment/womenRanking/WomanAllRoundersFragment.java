/*
 * Shows women's all-rounder rankings in a list with two tabs, ODI and T20, fetched by a POST
 * request through Volley. onCreateView either shows a blocking dialog (no connection, or when
 * SSLCapturing.checkSSLStatus returns true) or calls subContentView, which binds the views,
 * creates the queue, list and adapter, wires both tabs and loads ODI. parseJson clears the shared
 * rankingList and sends one request tagged with this fragment. Its response listener refills the
 * list with the rows whose serial falls in the chosen category, then notifies the adapter. Every
 * field that parseJson reads is assigned only in subContentView, so parseJson must not run on the
 * dialog path.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.womenRanking;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.womanRankingAdapter.WomanPlayerAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.apis.Apis;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.NoInternet;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.PlayerRanking;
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

public class WomanAllRoundersFragment extends Fragment {
    private View mView;
    private RecyclerView rvRanking;
    /**
     * Created once in subContentView and given to the adapter; parseJson clears and refills this
     * same instance rather than replacing it.
     */
    public List<PlayerRanking> rankingList;
    public WomanPlayerAdapter rankingAdapter;

    public TextView t20Tv,odiTV,errorTV;
    private ConstraintLayout t20BtnClick, odiBtnClick;
    /**
     * Raw serial_id strings of entries 0 and 1 of the response's index array, overwritten on each
     * response; only t20StartSerial decides which rows belong to which tab.
     */
    public String odiStartSerial, t20StartSerial;

    public LinearLayout t20Bg, odiBg;
    public GifTextView gifLoader;

    // Request Queue
    private RequestQueue requestQueue;

    public SharedPreferences mCricLivePref;

    /**
     * Value stored under point_table_key, sent as package_name in every request body; the literal
     * string "null" is used when the key is absent.
     */
    private String api_key;

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated before the checks so that mView is returned on all three
        // branches, including the dialog ones where no view is bound.
        mView = inflater.inflate(R.layout.fragment_woman_all_rounders, container, false);
        // The connectivity check comes first, so with no connection only that dialog appears and
        // the SSL check is never reached.
        if (!(NoInternet.checkConnection(getContext()))) {
            noInternetConnection(KeyLog.noInternetTitle, KeyLog.noInternetMessage);
        }else if(SSLCapturing.checkSSLStatus()){
            noInternetConnection(KeyLog.sslTitle, KeyLog.sslMessage);
        } else {
            subContentView();
        }
        return mView;
    }
    /**
     * Must run before any parseJson call, since it creates the queue, list and adapter that
     * parseJson uses; the layout ids named test are bound to the T20 tab fields.
     */
    private void subContentView() {
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM",Context.MODE_PRIVATE);
        api_key =  mCricLivePref.getString("point_table_key","null");

        gifLoader = mView.findViewById(R.id.gifLoader);
        errorTV = mView.findViewById(R.id.errorTV);
        t20BtnClick = mView.findViewById(R.id.testBtnClick);
        odiBtnClick = mView.findViewById(R.id.odiBtnClick);
        t20Tv = mView.findViewById(R.id.testTv);
        odiTV = mView.findViewById(R.id.odiTV);
        t20Bg = mView.findViewById(R.id.testBg);
        odiBg = mView.findViewById(R.id.odiBg);

        // A new queue is built each time the view is created; onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(getActivity());

        rvRanking = mView.findViewById(R.id.rvCategory);
        rankingList = new ArrayList<>();
        rankingAdapter = new WomanPlayerAdapter(rankingList);
        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);
        // Highlights the T20 tab and greys the ODI tab before reloading, so the tab style switches
        // even if the request later fails.
        t20BtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t20Bg.setBackgroundColor(getActivity().getResources().getColor(R.color.selectedColor));
                t20Tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));

                parseJson("T20");
            }
        });
        odiBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t20Bg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20Tv.setTextColor(getResources().getColor(R.color.black));
                odiBg.setBackgroundColor(getActivity().getResources().getColor(R.color.selectedColor));
                odiTV.setTextColor(getResources().getColor(R.color.colorPrimary));

                parseJson("ODI");
            }
        });
        // ODI is the default tab, loaded once at setup with no click needed.
        parseJson("ODI");
    }
    /**
     * Both tabs post the same body to the same URL; the category only filters the response rows.
     * Cancelling by this fragment's tag first means a quick tab switch drops the earlier request's
     * callbacks instead of letting them append rows to the list just cleared.
     */
    public void parseJson(final String category) {
        gifLoader.setVisibility(View.VISIBLE);
        requestQueue.cancelAll(this);
        rankingList.clear();
        // The adapter is told at once, so the previous category's rows disappear while the loader
        // is visible.
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();
        JSONObject reqObject = new JSONObject();
        try {
            reqObject.put("package_name",api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL comes from Apis.rankingWomanAllRounder with the cric_live string; the body is a
        // JSON object holding package_name.
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, Apis.rankingWomanAllRounder(this.getString(R.string.cric_live)), reqObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject jsonObject) {

                try {
                    // Only index entries 0 and 1 are kept; any later entries are logged but
                    // otherwise ignored.
                    JSONArray indexArray = jsonObject.getJSONArray("index");
                    for (int i = 0; i < indexArray.length(); i++) {
                        JSONObject object = indexArray.getJSONObject(i);
                        String serialID = object.getString("serial_id");
                        Log.d("SERIAL_ID_TEAMS",serialID);
                        if (i == 0) {
                            odiStartSerial = serialID;
                        }
                        if(i == 1){
                            t20StartSerial = serialID;
                        }
                    }
                    Integer.parseInt(odiStartSerial);
                    // t20Start is the cut point between the two categories. Example: index serials
                    // "1" and "21" put rows 1 to 20 in ODI and 21 onward in T20.
                    int t20Start = Integer.parseInt(t20StartSerial);

                    // Entries below the second index serial are ODI rankings, the rest T20
                    JSONArray jsonArray = jsonObject.getJSONArray("all-rounder");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // The ODI test (<) and the T20 test (>=) against the same cut point are
                        // complementary, so each row appears in exactly one tab.
                        int serialID = Integer.parseInt(object.getString("serial_id"));
                        if (category.equals("ODI")) {
                            if (serialID < t20Start) {
                                String playerId = object.getString("id");
                                String playerImage = object.getString("image");
                                String playerCountry = object.getString("country");
                                String playerName = object.getString("name");
                                String playerLink = object.getString("link");
                                String rating = object.getString("rating");
                                // Constructor order is name, image, country, rating, id, link,
                                // which differs from the order the fields are read.
                                rankingList.add(new PlayerRanking(playerName,playerImage,playerCountry,rating,playerId,playerLink));
                            }
                        }
                        if (category.equals("T20")) {
                            if (serialID >= t20Start) {
                                String playerId = object.getString("id");
                                String playerImage = object.getString("image");
                                String playerCountry = object.getString("country");
                                String playerName = object.getString("name");
                                String playerLink = object.getString("link");
                                String rating = object.getString("rating");
                                rankingList.add(new PlayerRanking(playerName,playerImage,playerCountry,rating,playerId,playerLink));
                            }
                        }
                    }

                    // Notified once after the whole loop rather than per added row.
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                    errorTV.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorTV.setVisibility(View.VISIBLE);
                    errorTV.setText("Parsing error! Please try again after some time!!");
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                gifLoader.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);
                String message = null;
                if (volleyError instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (volleyError instanceof AuthFailureError) {
                    message = "Auth Fail Error!";
                } else if (volleyError instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (volleyError instanceof NoConnectionError) {
                    message = "API Connection Error or Forbidden !!";
                } else if (volleyError instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }
                errorTV.setText(message);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return new HashMap<>();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // This tag is what the cancelAll(this) at the start of the next parseJson call matches.
        objectRequest.setTag(this);
        requestQueue.add(objectRequest);
    }

    /**
     * The dialog cannot be dismissed by back or outside taps; its only button finishes the host
     * activity, so the user never stays on a fragment whose views were never bound.
     */
    private void noInternetConnection(String title, String body) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        // Dialog Value
        dialog.setTitle(title);
        dialog.setMessage(body);
        dialog.setCancelable(false);
        // Adding button to the Dialog
        dialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {        // null when the no-internet/SSL dialog path skipped setup
            requestQueue.stop();
        }
    }
}
