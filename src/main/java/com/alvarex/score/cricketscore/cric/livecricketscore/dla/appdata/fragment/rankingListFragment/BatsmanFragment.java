/*
 * Shows a batting ranking list with three tabs (Test, ODI, T20), fetched from a remote API with
 * Volley. onCreateView first checks connectivity and the SSL status; if either check fails, it
 * shows a blocking dialog instead of building the screen. Otherwise subContentView wires the
 * views, creates the request queue and the shared list/adapter pair, and loads the Test tab. Each
 * tab tap recolours the tabs and calls parseJson. parseJson cancels any in-flight request, clears
 * the list, posts one request and refills the list from the response. The serial boundaries from
 * the response's "index" array decide which batting rows belong to the chosen format.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.rankingListFragment;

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
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.RankingAdapter;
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

public class BatsmanFragment extends Fragment {
    private View mView;
    private RequestQueue requestQueue;
    public List<PlayerRanking> rankingList;
    private RecyclerView rvRanking;
    public RankingAdapter rankingAdapter;
    private String api_key;
    public TextView testTv,odiTV,t20TV,errorTV;
    public GifTextView gifLoader;
    public ConstraintLayout testBtnClick, odiBtnClick, t20BtnClick;
    public LinearLayout testBg,odiBg,t20bg;
    /**
     * Boundaries taken from the first three "index" entries of the latest response; they are
     * fields, so they keep their values between calls until a new response overwrites them.
     */
    public String testSerial, odiSerial, t20Serial;
    public SharedPreferences mCricLivePref;
    /**
     * Taken from the container in onCreateView and used for the error toast, where the listener
     * runs after the request completes.
     */
    Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_batsman, container, false);
        // The connectivity check runs before any view lookup, so on failure none of the fields set
        // in subContentView are initialised.
        mContext = container.getContext();

        if(!NoInternet.checkConnection(getContext())){
            noInternetConnection(KeyLog.noInternetTitle,KeyLog.noInternetMessage);
        }else{
            // When SSLCapturing.checkSSLStatus() returns true, the screen is replaced by the
            // blocking dialog just as in the offline case, and no request is sent.
            if(SSLCapturing.checkSSLStatus()){
                noInternetConnection(KeyLog.sslTitle,KeyLog.sslMessage);
            }else{
                subContentView();
            }
        }

        return mView;
    }

    private void subContentView() {
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        // If the key was never saved, the literal string "null" is used and sent as the
        // package_name value in every request body.
        api_key = mCricLivePref.getString("point_table_key","null");
        // GIF Loader
        gifLoader = mView.findViewById(R.id.gifLoader);
        errorTV = mView.findViewById(R.id.errorTV);

        // Buttons
        testBtnClick = mView.findViewById(R.id.testBtnClick);
        odiBtnClick = mView.findViewById(R.id.odiBtnClick);
        t20BtnClick = mView.findViewById(R.id.t20BtnClick);

        // Tab text
        testTv = mView.findViewById(R.id.testTv);
        odiTV = mView.findViewById(R.id.odiTV);
        t20TV = mView.findViewById(R.id.t20TV);

        // LinearLayout background Color
        testBg = mView.findViewById(R.id.testBg);
        odiBg = mView.findViewById(R.id.odiBg);
        t20bg = mView.findViewById(R.id.t20bg);

        // A fresh queue is created for each view; onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(getActivity());
        // This list instance is handed to the adapter and is the one parseJson clears and refills
        // before calling notifyDataSetChanged, so it must not be replaced by a new list.
        rankingList = new ArrayList<>();
        rvRanking = mView.findViewById(R.id.rvCategory);
        rankingAdapter = new RankingAdapter(rankingList);
        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);

        // The three listeners differ only in which tab gets selectedColor and colorPrimary text
        // while the other two get the translucent grey and black; each ends by reloading the list
        // for its own format.
        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testBg.setBackgroundColor(getActivity().getResources().getColor(R.color.selectedColor));
                testTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                // ODI
                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));
                // T20
                t20bg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20TV.setTextColor(getResources().getColor(R.color.black));
                parseJson("TEST");
            }
        });
        odiBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Test
                testBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTv.setTextColor(getResources().getColor(R.color.black));
                odiBg.setBackgroundColor(getActivity().getResources().getColor(R.color.selectedColor));
                odiTV.setTextColor(getResources().getColor(R.color.colorPrimary));
                // T20
                t20bg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20TV.setTextColor(getResources().getColor(R.color.black));
                parseJson("ODI");
            }
        });
        t20BtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Test
                testBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTv.setTextColor(getResources().getColor(R.color.black));
                // ODI
                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));
                t20bg.setBackgroundColor(getActivity().getResources().getColor(R.color.selectedColor));
                t20TV.setTextColor(getResources().getColor(R.color.colorPrimary));
                parseJson("T20");
            }
        });

        // The first load always requests the Test rankings.
        parseJson("TEST");
    }

    /**
     * type must be exactly "TEST", "ODI" or "T20"; any other value matches no filter branch, so
     * the list stays empty after a successful response.
     */
    public void parseJson(final String type) {
        gifLoader.setVisibility(View.VISIBLE);
        // Requests are tagged with this fragment, so this cancels an earlier request still in
        // flight. Without it, a quick tab switch could let the older response append its rows to
        // the newly cleared list.
        requestQueue.cancelAll(this);
        // Clearing and notifying before the request leaves the list empty while the loader is
        // visible.
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();
        JSONObject jsonBody = new JSONObject();
        try {
            // The body carries only the stored key under "package_name"; a JSONException here is
            // only logged, and the request is still sent.
            jsonBody.put("package_name",api_key);}
        catch(JSONException e) {
            e.printStackTrace();
        }
        // Apis.rankingBatting builds the POST URL from the cric_live string resource; the same
        // response carries rows for all three formats, and they are filtered locally.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Apis.rankingBatting(getString(R.string.cric_live)), jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only index entries 0, 1 and 2 are used, in the order Test, ODI, T20; any
                    // later entries are read but ignored.
                    JSONArray jsonArray = response.getJSONArray("index");
                    for(int i = 0; i <jsonArray.length(); i++){
                        JSONObject jo = jsonArray.getJSONObject(i);
                        String serial_id = jo.getString("serial_id");
                        if (i == 0){
                            testSerial = serial_id;
                        }
                        if (i == 1){
                            odiSerial = serial_id;
                        }
                        if (i == 2){
                            t20Serial = serial_id;
                        }
                    }

                    Integer.parseInt(testSerial);
                    int odi = Integer.parseInt(odiSerial);
                    int t20 = Integer.parseInt(t20Serial);

                    // Rows are split by their serial_id against the boundaries. For example, with
                    // index serials 1, 101 and 201: a row with serial 150 is ODI (101 ≤ 150 <
                    // 201), 100 is Test and 201 is T20. The Test branch has no lower bound, so any
                    // serial below the ODI boundary counts as Test.
                    JSONArray battingArray = response.getJSONArray("batting");
                    for (int j = 0; j < battingArray.length(); j++) {
                        JSONObject jo = battingArray.getJSONObject(j);
                        int serial_id = Integer.parseInt(jo.getString("serial_id"));

                            if (type.equals("TEST") && serial_id < odi) {
                                String id = jo.getString("id");
                                String playerImage = jo.getString("image");
                                String country_name = jo.getString("country");
                                String batsman_name = jo.getString("name");
                                String rating = jo.getString("rating");
                                String link = jo.getString("link");
                                // Rows keep their response order, so the list order follows the
                                // server's batting array.
                                rankingList.add(new PlayerRanking(batsman_name, playerImage, country_name, rating, id, link));
                            }

                        if (type.equals("ODI") && serial_id < t20 && serial_id >= odi) {
                            String id = jo.getString("id");
                            String playerImage = jo.getString("image");
                            String country_name = jo.getString("country");
                            String batsman_name = jo.getString("name");
                            String rating = jo.getString("rating");
                            String link = jo.getString("link");
                            rankingList.add(new PlayerRanking(batsman_name, playerImage, country_name, rating, id, link));
                        }

                        if (type.equals("T20") && serial_id >= t20) {
                            String id = jo.getString("id");
                            String playerImage = jo.getString("image");
                            String country_name = jo.getString("country");
                            String batsman_name = jo.getString("name");
                            String rating = jo.getString("rating");
                            String link = jo.getString("link");
                            rankingList.add(new PlayerRanking(batsman_name, playerImage, country_name, rating, id, link));
                        }

                    }

                    // One notify after the whole loop, not per row, redraws the list once with the
                    // filtered set.
                    rankingAdapter.notifyDataSetChanged();

                    gifLoader.setVisibility(View.GONE);
                    // Hides any error text left over from an earlier failed request.
                    errorTV.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "" +e.getMessage(), Toast.LENGTH_SHORT).show();
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                gifLoader.setVisibility(View.GONE);
                // A later successful load hides the error text again.
                errorTV.setVisibility(View.VISIBLE);
                // If the error matches none of the listed subclasses, message stays null. The text
                // view is then set to null, and the toast shows "null" because of the string
                // concatenation.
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
                Toast.makeText(mContext, "" +message, Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are sent; the request relies only on the JSON body.
                return new HashMap<>();
            }

            @Override
            public String getBodyContentType() {
                // Declares the body as UTF-8 JSON, matching the JSONObject passed as the request
                // body.
                return "application/json; charset=utf-8";
            }
        };

        request.setTag(this);
        requestQueue.add(request);

    }

    /**
     * The dialog cannot be dismissed by back or by tapping outside it. Its only button finishes
     * the host activity, so the user cannot stay on a screen that was never set up.
     */
    private void noInternetConnection(String title, String message){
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
            // Stopping the queue halts its dispatchers when the view goes away; a new queue is
            // created if the view is rebuilt and subContentView runs again.
            requestQueue.stop();
        }
    }
}
