/*
 * Shows women's bowler rankings in a list with a T20/ODI toggle. onCreateView checks connectivity
 * and then SSL status. If either check fails, a blocking dialog closes the activity; otherwise
 * subContentView wires the views, a Volley queue and the adapter, then loads ODI by default. Each
 * toggle press recolours both buttons and calls parseJson. parseJson POSTs the stored key, and its
 * response listener splits the "bowling" array into ODI or T20 rows by comparing each serial_id
 * with the second "index" entry. rankingList is the list handed to the adapter, and each load
 * clears and refills it in place before calling notifyDataSetChanged.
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

/**
 * Holds view references, the request queue and the ranking list. Everything except mView stays
 * null until subContentView runs, so parseJson and the click handlers depend on that setup having
 * happened.
 */
public class WomanBowlersFragment extends Fragment {

    private View mView;
    public SharedPreferences mCricLivePref;
    public ConstraintLayout t20BtnClick,odiBtnClick;
    public LinearLayout t20Bg,odiBg;

    public TextView t20Tv,odiTV;
    /**
     * Serial ids taken from the first two "index" entries of each response; only t20StartSerial
     * takes part in splitting the rows.
     */
    public String odiStartSerial,t20StartSerial;
    /**
     * Sent as package_name in every request body; read once in subContentView.
     */
    private String api_key;

    private RecyclerView rvRanking;
    public WomanPlayerAdapter rankingAdapter;
    public List<PlayerRanking> rankingList;
    private RequestQueue requestQueue;
    public TextView errorTV;
    public GifTextView gifLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_woman_bowlers, container, false);

        if (!NoInternet.checkConnection(getContext())) {
            noInternetConnection(KeyLog.noInternetTitle,  KeyLog.noInternetMessage);
        }else if (SSLCapturing.checkSSLStatus()){
            noInternetConnection(KeyLog.sslTitle,  KeyLog.sslMessage);
        }else {
            subContentView();
        }

        return mView;
    }

    /**
     * Must run before any parseJson call, because it creates the queue, list and adapter that
     * parseJson uses. It ends with an ODI load without recolouring the toggle, so the colours
     * shown first come from the layout.
     */
    private void subContentView() {

        // A missing key falls back to the literal text "null", not a null reference, so the body
        // always carries a package_name string.
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        api_key = mCricLivePref.getString("point_table_key","null");

        gifLoader=mView.findViewById(R.id.gifLoader);
        errorTV=mView.findViewById(R.id.errorTV);

        t20BtnClick=mView.findViewById(R.id.testBtnClick);
        odiBtnClick=mView.findViewById(R.id.odiBtnClick);

        t20Tv=mView.findViewById(R.id.testTv);
        odiTV=mView.findViewById(R.id.odiTV);
        t20Bg=mView.findViewById(R.id.testBg);
        odiBg=mView.findViewById(R.id.odiBg);

        // One queue per created view; onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(getActivity());
        rankingList = new ArrayList<>();
        rvRanking = mView.findViewById(R.id.rvCategory);
        rankingAdapter = new WomanPlayerAdapter(rankingList);
        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);

        // The T20 button loads the T20 list. Only the colours swap between the two buttons, and
        // the inactive one gets a translucent grey.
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

        // Mirror of the T20 handler: ODI gets the selected colours and T20 gets the grey ones
        // before the ODI list is requested.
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
        parseJson("ODI");

    }
    /**
     * type must be exactly "ODI" or "T20". Any other value still sends the request, but no rows
     * are added, so the list ends up empty with the loader hidden.
     */
    public void parseJson(final String type) {

        gifLoader.setVisibility(View.VISIBLE);

        // Requests tagged with this fragment are cancelled before the new one is queued. This
        // stops a slow earlier response, for example ODI arriving after the user tapped T20, from
        // filling the list with the wrong rows.
        requestQueue.cancelAll(this);
        // The list is emptied, and the adapter told, now, so the old rows are gone while loading.
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("package_name",api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The URL is built from the cric_live string resource. Volley delivers both listeners on
        // the main thread, so they can update views directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Apis.rankingWomanBowling(getString(R.string.cric_live)), jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The first index entry sets odiStartSerial and the second sets t20StartSerial.
                    // The index must hold at least two entries with integer serial_id values
                    // before the split below can run.
                    JSONArray mJsonArray = response.getJSONArray("index");
                    for (int i = 0; i < mJsonArray.length(); i++) {

                        JSONObject jsonObject = mJsonArray.getJSONObject(i);

                        String serialId = jsonObject.getString("serial_id");
                        Log.d("SERIAL_ID_TEAMS",serialId);
                        if (i == 0){
                            odiStartSerial = serialId;
                        }if (i == 1){
                            t20StartSerial = serialId;
                        }
                    }

                    Integer.parseInt(odiStartSerial);
                    int t20Start = Integer.parseInt(t20StartSerial);

                    // Rows are split by comparing their serial with t20Start. With index
                    // serial_ids "1" and "51", bowling rows with serial 1 to 50 are ODI and rows
                    // from 51 upward are T20. The ODI test has no lower bound, so the first index
                    // entry does not filter anything.
                    JSONArray jsonArray = response.getJSONArray("bowling");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String serialId = jsonObject.getString("serial_id");
                        int serial = Integer.parseInt(serialId);

                        // The two checks are separate ifs, but type can equal only one value, so
                        // each row is added at most once.
                        if (type.equals("ODI")){
                            if ( serial < t20Start){
                                String id = jsonObject.getString("id");
                                String image = jsonObject.getString("image");
                                String country = jsonObject.getString("country");
                                String name = jsonObject.getString("name");
                                String link = jsonObject.getString("link");
                                String rating = jsonObject.getString("rating");
                                // The PlayerRanking argument order (name, image, country, rating,
                                // id, link) differs from the order the fields are read above, so
                                // it must be kept aligned with that constructor.
                                rankingList.add(new PlayerRanking(name,image,country,rating,id,link));
                            }
                        }if (type.equals("T20")){
                            if ( serial >= t20Start) {
                                String id = jsonObject.getString("id");
                                String image = jsonObject.getString("image");
                                String country = jsonObject.getString("country");
                                String name = jsonObject.getString("name");
                                String link = jsonObject.getString("link");
                                String rating = jsonObject.getString("rating");
                                rankingList.add(new PlayerRanking(name, image, country, rating,id,link));
                            }
                        }
                    }
                    // A single notify after the loop refreshes every row at once. The error text
                    // is hidden in case an earlier attempt left it showing.
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                    errorTV.setVisibility(View.GONE);

                }catch (JSONException e) {
                    e.printStackTrace();
                    errorTV.setVisibility(View.VISIBLE);
                    errorTV.setText("Parsing error! Please try again after some time!!");
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                gifLoader.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);
                String errorMessage = null;
                if (error instanceof NetworkError) {
                   errorMessage="Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    errorMessage="The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    errorMessage="Auth Fail Error!";
                } else if (error instanceof ParseError) {
                    errorMessage="Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    errorMessage="API Connection Error or Forbidden !!";
                } else if (error instanceof TimeoutError) {
                    errorMessage="Connection TimeOut! Please check your internet connection.";
                }

                errorTV.setText(errorMessage);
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
        request.setTag(this);
        requestQueue.add(request);
    }
    /**
     * The dialog cannot be dismissed by back or outside taps. Its only button finishes the host
     * activity, so the user never reaches the content that was not set up.
     */
    private void noInternetConnection(String title,String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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
