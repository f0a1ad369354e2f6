/*
 * Shows one cricket match's live scorecard, loaded by POSTing a score key to a remote endpoint
 * with Volley and filling headers, batting, bowling, recent balls, commentary and match details
 * from the JSON reply. onCreateView checks connectivity and SSL status, then either shows a
 * blocking dialog or runs setup; setup binds views and then builds lists and adapters, in that
 * order. When KeyLog.isLive is true, a Handler loop re-requests every 5 seconds and
 * swipe-to-refresh is enabled; otherwise there is one request and swiping is disabled. The flags
 * isAutoRefreshed, isSwiped and count are shared between the polling loop, the swipe listener and
 * the reply handlers.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.matches;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.liveScoreAdapters.LiveScoreFragmentBatsmenAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.liveScoreAdapters.LiveScoreFragmentBowleringAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.liveScoreAdapters.LiveScoreFragmentCommentariesAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.liveScoreAdapters.LiveScoreFragmentRecentAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.NoInternet;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.liveScoreFragmentItems.LiveScoreFragmentBatsMenItems;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.liveScoreFragmentItems.LiveScoreFragmentBowleringItems;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.liveScoreFragmentItems.LiveScoreFragmentCommentariesItems;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.liveScoreFragmentItems.LiveScoreFragmentRecentItems;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.HexKey;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.KeyLog;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.SSLCapturing;
import com.pesonal.adsdk.AppManage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

/**
 * Every field is set up by subContentView; on the dialog path these fields stay null, so nothing
 * else in this fragment should run there.
 */
public class LiveScoreFragmentNew extends Fragment {
    public LinearLayout testingLinear;
    public NestedScrollView scoreScrollView;
    public View mView;
    public TextView textViewTitle, textViewStatus,
            textViewTeamName1, textViewteamScore1,
            textViewTeamName2, textViewteamScore2, textViewstatusNote, textViewCurrentPartnership,
            textViewCRR, textViewVenue, textViewToss,textViewSeries,textViewWithoutLive;
    public ImageView imageView1, imageView2;
    /**
     * Score key read from shared preferences; when the preference is absent it holds the
     * four-character string "null", and that text is what gets sent as score_key.
     */
    public String  key ;

    public RecyclerView recyclerViewBatting, recyclerViewBowlering, recyclerViewRecent, recyclerViewCommentaires;
    public SharedPreferences mCricLivePref;
    public ArrayList<LiveScoreFragmentBatsMenItems> liveScoreFragmentBatsMenItemsArrayList;
    public ArrayList<LiveScoreFragmentBowleringItems> liveScoreFragmentBowleringItemsArrayList;
    public ArrayList<LiveScoreFragmentRecentItems> liveScoreFragmentRecentItemsArrayList;
    public ArrayList<LiveScoreFragmentCommentariesItems> liveScoreFragmentCommentariesItemsArrayList;
    public LiveScoreFragmentBatsmenAdapter liveScoreFragmentBatsmenAdapter;
    public LiveScoreFragmentBowleringAdapter liveScoreFragmentBowleringAdapter;
    public LiveScoreFragmentRecentAdapter liveScoreFragmentRecentAdapter;
    public LiveScoreFragmentCommentariesAdapter liveScoreFragmentCommentariesAdapter;
    private RequestQueue requestQueue;
    /**
     * Path part appended to KeyLog.scoreSiteUrl; the result goes inside the request body as "url",
     * not as the request target.
     */
    private String rexUrl;
    /**
     * Counts polling ticks plus swipes. At 0, newLiveMatchRefresh hides the content until the
     * first reply. Below 10, replies also overwrite the title, team names and series name.
     */
    public int count=0 ;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * the polling runnable runs there.
     */
    final Handler handler = new Handler();
    public GifTextView progressBar;
    public TextView recent,commentaries;
    /**
     * Copied from KeyLog.isLive once per view creation; it picks polling versus a single fetch and
     * decides whether the live badge may stay visible.
     */
    public boolean isLive ;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout liveStatusView;

    public boolean isAutoRefreshed = false;
    /**
     * True only between a swipe and the next tick; while true, newLiveMatchRefresh hides the GIF
     * loader because the swipe spinner is already showing.
     */
    boolean isSwiped = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_live_score_new, container, false);
        // AppManage is asked to fill native_container with a native view before any score logic
        // runs, so it happens on both the dialog path and the content path.
        AppManage.getInstance(getActivity()).show_NATIVE((ViewGroup) mView.findViewById(R.id.native_container),AppManage.ADMOB_N1,"");
        // Setup happens only when a connection exists and the SSL check returns false; either
        // failing check shows a dialog whose button finishes the activity.
        if (NoInternet.checkConnection(getContext())){
            if (SSLCapturing.checkSSLStatus())
                noInternetConnection(KeyLog.sslTitle,KeyLog.sslMessage);
            else {
                subContentView();
            }
        }else {
            noInternetConnection(KeyLog.noInternetTitle,KeyLog.noInternetMessage);
        }
        return mView   ;
    }

    private void subContentView() {
        // Shared preferences file "CRIC-LIVE-APP-EM" in private mode holds the key chosen
        // elsewhere under "point_table_key".
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM",Context.MODE_PRIVATE);
        key = mCricLivePref.getString("point_table_key","null");
        liveStatusView = mView.findViewById(R.id.liveStatusView);
        rexUrl = KeyLog.liveUrl;
        // One request queue is created per view; onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(getContext());
        // bindViews must come first, because declareArrayListsAndAdapters configures the recycler
        // views it finds.
        bindViews();
        declareArrayListsAndAdapters();
        isLive = KeyLog.isLive;
        // isAutoRefreshed gates the polling ticks. A swipe or a non-"Live" status sets it false.
        // A completed reply with the "Live" status, a parse failure or a network error sets it
        // true again, so ticks resume after the next reply while the match is live.
        isAutoRefreshed = isLive;

        if (isLive){
            // Live path: polling starts (first tick after 100 ms) and the swipe listener is
            // installed; the first fetch comes from the tick, not from here.
            refreshing();
            Toast.makeText(getContext(),"Live Score will be Auto-Refreshed. Enjoy",Toast.LENGTH_SHORT).show();
        }else {
            // Non-live path: one fetch and no swipe gesture, so the only later refresh is
            // recreating the view.
            swipeRefreshLayout.setEnabled(false);
            newLiveMatchRefresh(key);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeMessages(0);
        if (requestQueue != null) {        // null when the no-internet/SSL dialog path skipped setup
            // Stopping the queue halts its dispatch threads once the view is gone.
            requestQueue.stop();
        }
    }

    // Polls the live score every 5 seconds and allows manual swipe refresh.
    private void refreshing() {
        // Each run calls postDelayed on itself, so ticks repeat every 5000 ms. With the first post
        // at 100 ms, ticks fall near 0.1 s, 5.1 s, 10.1 s, and count is 3 after the third.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A tick clears the swipe flag, so fetches started by later ticks show the GIF
                // loader again.
                isSwiped = false;

                // Skips the fetch while a reply is still awaited after a swipe, or once the status
                // is no longer "Live". The tick still reschedules and still counts.
                if (isAutoRefreshed)
                    newLiveMatchRefresh(key);

                count++;
                handler.postDelayed(this,5000);
            }
        };
        handler.postDelayed(runnable,100);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe fetches at once and pauses tick fetches until its reply sets
                // isAutoRefreshed again.
                isSwiped = true;

                count++;
                isAutoRefreshed = false;
                newLiveMatchRefresh(key);
            }
        });


    }

    /**
     * Each adapter gets the same ArrayList instance that is cleared and refilled later, so
     * clearing a list and calling notifyDataSetChanged is how each section is redrawn.
     */
    private void declareArrayListsAndAdapters() {
        Context context = getContext();

        liveScoreFragmentBatsMenItemsArrayList = new ArrayList<>();
        liveScoreFragmentBowleringItemsArrayList = new ArrayList<>();
        liveScoreFragmentRecentItemsArrayList = new ArrayList<>();
        liveScoreFragmentCommentariesItemsArrayList = new ArrayList<>();

        liveScoreFragmentBatsmenAdapter = new LiveScoreFragmentBatsmenAdapter(liveScoreFragmentBatsMenItemsArrayList, context);
        liveScoreFragmentBowleringAdapter = new LiveScoreFragmentBowleringAdapter(liveScoreFragmentBowleringItemsArrayList, context);
        liveScoreFragmentRecentAdapter = new LiveScoreFragmentRecentAdapter(liveScoreFragmentRecentItemsArrayList, context);
        liveScoreFragmentCommentariesAdapter = new LiveScoreFragmentCommentariesAdapter(liveScoreFragmentCommentariesItemsArrayList, context);

        recyclerViewBatting.setHasFixedSize(true);
        recyclerViewBowlering.setHasFixedSize(true);
        recyclerViewRecent.setHasFixedSize(true);
        recyclerViewCommentaires.setHasFixedSize(true);

        recyclerViewBatting.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewBowlering.setLayoutManager(new LinearLayoutManager(context));
        // Recent balls scroll horizontally; the other three lists are vertical.
        recyclerViewRecent.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerViewCommentaires.setLayoutManager(new LinearLayoutManager(context));
    }


    /**
     * Looks up every view from mView. The IDs must exist in fragment_live_score_new or later calls
     * on these fields fail.
     */
    private void bindViews() {

        textViewTitle = mView.findViewById(R.id.fragment_live_score_title);
        textViewStatus = mView.findViewById(R.id.fragment_live_score_status);
        textViewTeamName1 = mView.findViewById(R.id.fragment_live_score_teamName1);
        textViewteamScore1 = mView.findViewById(R.id.fragment_live_score_teamScore1);
        textViewTeamName2 = mView.findViewById(R.id.fragment_live_score_teamName2);
        textViewteamScore2 = mView.findViewById(R.id.fragment_live_score_teamScore2);
        textViewstatusNote = mView.findViewById(R.id.fragment_live_score_status_note);
        imageView1 = mView.findViewById(R.id.fragment_live_score_image1);
        imageView2 = mView.findViewById(R.id.fragment_live_score_image2);

        recyclerViewBatting = mView.findViewById(R.id.fragment_live_score_batsmen_recyclerview);
        recyclerViewBowlering = mView.findViewById(R.id.fragment_live_score_bowlering_recyclerview);
        recyclerViewRecent = mView.findViewById(R.id.fragment_live_score_recent_recyclerview);
        recyclerViewCommentaires = mView.findViewById(R.id.fragment_live_score_commentaries_recyclerview);
        textViewCurrentPartnership = mView.findViewById(R.id.fragment_live_score_current_partnership);
        textViewCRR = mView.findViewById(R.id.fragment_live_score_crr);
        textViewVenue = mView.findViewById(R.id.fragment_live_score_venue);
        textViewToss = mView.findViewById(R.id.fragment_live_score_toss);
        progressBar = mView.findViewById(R.id.gifLoader);
        scoreScrollView = mView.findViewById(R.id.fragment_live_score_main);
        textViewSeries = mView.findViewById(R.id.fragment_live_score_series_name);
        textViewWithoutLive= mView.findViewById(R.id.fragment_live_score_series_no_live);
        testingLinear = mView.findViewById(R.id.testingLinear);
        swipeRefreshLayout = mView.findViewById(R.id.fragment_live_score_refresh);
        recent = mView.findViewById(R.id.fragment_live_score_recent_text);
        commentaries = mView.findViewById(R.id.fragment_live_score_commentaries_text);
    }


    /**
     * Clears three sections, shows a spinner, builds a POST body and queues the request. The reply
     * listener refills every section and sets isAutoRefreshed, which the polling tick reads to
     * decide whether to fetch again. key is sent as given, even when it is the string "null".
     */
    public void newLiveMatchRefresh(String key) {
        progressBar.setVisibility(View.VISIBLE);
        // Batting, bowling and commentary are emptied before the request is sent, so they stay
        // blank until the reply arrives. Recent balls are only cleared inside the reply.
        liveScoreFragmentBatsMenItemsArrayList.clear();
        liveScoreFragmentBatsmenAdapter.notifyDataSetChanged();
        liveScoreFragmentBowleringItemsArrayList.clear();
        liveScoreFragmentBowleringAdapter.notifyDataSetChanged();
        liveScoreFragmentCommentariesItemsArrayList.clear();
        liveScoreFragmentCommentariesAdapter.notifyDataSetChanged();

        // On the very first request the whole content is hidden, so only the GIF loader is seen
        // until the reply makes it visible.
        if (count==0){
            swipeRefreshLayout.setVisibility(View.GONE);
        }
        if (isSwiped){
            progressBar.setVisibility(View.GONE);
        }

        String url = KeyLog.scoreSiteUrl + rexUrl;

        // When the fragment is detached, no request is built or queued.
        if (getActivity()!=null){

        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries both the assembled site URL and the score key; the endpoint from
            // HexKey.hexKeyLiveScore() receives them.
            jsonObject.put("url",url);
            jsonObject.put("score_key",key);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Volley delivers both listeners on the main thread, so they can touch views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, HexKey.hexKeyLiveScore(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    liveScoreFragmentRecentItemsArrayList.clear();
                    liveScoreFragmentRecentAdapter.notifyDataSetChanged();

                    JSONObject scorecardObject = response.getJSONObject("scorecard");
                    // Html.fromHtml turns markup and entities into styled text, and String.valueOf
                    // keeps only its plain characters. The two team scores and the series name go
                    // through the same step.
                    String title = String.valueOf(Html.fromHtml(scorecardObject.getString("title")));
                    String status = scorecardObject.getString("status");
                    String image1 = scorecardObject.getString("image1");
                    String shortName1 = scorecardObject.getString("shortName1");
                    String teamScore1 = String.valueOf(Html.fromHtml(scorecardObject.getString("teamScore1")));
                    String image2 = scorecardObject.getString("image2");
                    String shortName2 = scorecardObject.getString("shortName2");
                    String teamScore2 = String.valueOf(Html.fromHtml(scorecardObject.getString("teamScore2")));
                    String statusNote = scorecardObject.getString("status_note");
                    String seriesName = String.valueOf(Html.fromHtml(scorecardObject.getString("seriesName")));

                    // count is read when the reply arrives, after the tick that sent the request
                    // has already incremented it. From count 10 on, these four views keep earlier
                    // values, while status and scores still update on every reply.
                    if (count<10) {

                        textViewTitle.setText(title);
                        textViewTeamName1.setText(shortName1);
                        textViewTeamName2.setText(shortName2);
                        textViewSeries.setText(seriesName);
                    }
                    // Status is written on every reply, even when the fragment is detached and the
                    // block below is skipped.
                    textViewStatus.setText(status);

                    if (getActivity()!=null) {
                        // The 100×100 size is in raw pixels, because the LayoutParams constructor
                        // takes pixel values.
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(100, 100);

                        // The batting side's score carries a "*"; highlight that team.
                        if (teamScore1.contains("*")) {
                            // Only the score colors are set for both teams. Image size, name size,
                            // score size and bold are applied to the highlighted side only, so
                            // once applied they stay until the view is recreated. For example,
                            // "145/3*" in teamScore1 takes this branch.
                            imageView1.setLayoutParams(param);
                            textViewTeamName1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            textViewteamScore1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                            textViewteamScore1.setTextColor(getActivity().getResources().getColor(R.color.activated));
                            textViewteamScore2.setTextColor(getActivity().getResources().getColor(R.color.nonActivated));
                            textViewteamScore1.setTypeface(null, Typeface.BOLD);
                        } else {
                            imageView2.setLayoutParams(param);
                            textViewTeamName2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            textViewteamScore2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                            textViewteamScore1.setTextColor(getActivity().getResources().getColor(R.color.nonActivated));
                            textViewteamScore2.setTextColor(getActivity().getResources().getColor(R.color.activated));
                            textViewteamScore2.setTypeface(null, Typeface.BOLD);
                        }

                        // Glide shows the flag drawable while each team image loads.
                        Glide.with(getContext()).load(image1).placeholder(R.drawable.flag).into(imageView1);
                        Glide.with(getContext()).load(image2).placeholder(R.drawable.flag).into(imageView2);
                        textViewteamScore1.setText(teamScore1);
                        textViewteamScore2.setText(teamScore2);
                        textViewstatusNote.setText(statusNote);
                        // Selecting the view is what lets a marquee scroll when the layout sets
                        // ellipsize to marquee.
                        textViewSeries.setSelected(true);

                        // Only the exact string "Live" shows the badge; any other status is
                        // printed in textViewWithoutLive and stops tick fetches until something
                        // sets isAutoRefreshed back to true.
                        if (status.equals("Live")){
                            liveStatusView.setVisibility(View.VISIBLE);
                            textViewWithoutLive.setText("");
                        }
                        else {
                            liveStatusView.setVisibility(View.GONE);
                            textViewWithoutLive.setText(status);
                            isAutoRefreshed = false;
                        }

                        // A missing "batting" array throws here, which jumps to the catch and
                        // leaves the remaining sections as they were.
                        JSONArray jsonArray_BattingInfo = response.getJSONArray("batting");
                        for (int i = 0; i < jsonArray_BattingInfo.length(); i++) {
                            JSONObject jsonObject_Bats_info = jsonArray_BattingInfo.getJSONObject(i);
                            LiveScoreFragmentBatsMenItems batsmenItems = new LiveScoreFragmentBatsMenItems(jsonObject_Bats_info.getString("batsmen"),jsonObject_Bats_info.getString("r"),
                                    jsonObject_Bats_info.getString("b"),jsonObject_Bats_info.getString("4s"),jsonObject_Bats_info.getString("6s"),jsonObject_Bats_info.getString("sr"));

                            liveScoreFragmentBatsMenItemsArrayList.add(batsmenItems);
                        }
                        // An empty array becomes a single "Player" row of zeros, so the table is
                        // never empty. Bowling does the same below.
                        if (jsonArray_BattingInfo.length()==0) {
                            liveScoreFragmentBatsMenItemsArrayList.add(new LiveScoreFragmentBatsMenItems("Player","0","0","0","0","0"));
                        }

                        recyclerViewBatting.setAdapter(liveScoreFragmentBatsmenAdapter);
                        liveScoreFragmentBatsmenAdapter.notifyDataSetChanged();

                        // The key is spelled "bowlerling" and must match the server reply exactly.
                        JSONArray bowlingArray = response.getJSONArray("bowlerling");
                        for (int i = 0; i < bowlingArray.length(); i++) {
                            JSONObject bowlerObject = bowlingArray.getJSONObject(i);
                            LiveScoreFragmentBowleringItems bowleringItems = new LiveScoreFragmentBowleringItems(bowlerObject.getString("bowlerName"),bowlerObject.getString("o"),
                                    bowlerObject.getString("m"),bowlerObject.getString("r"),bowlerObject.getString("w"),bowlerObject.getString("econ"));


                            liveScoreFragmentBowleringItemsArrayList.add(bowleringItems);
                        }
                        if (bowlingArray.length()==0) {
                            liveScoreFragmentBowleringItemsArrayList.add(new LiveScoreFragmentBowleringItems("Player","0","0","0","0","0"));
                        }

                        recyclerViewBowlering.setAdapter(liveScoreFragmentBowleringAdapter);
                        liveScoreFragmentBowleringAdapter.notifyDataSetChanged();

                        // With no batting and no bowling data, both the badge and the status text
                        // are hidden. Otherwise the status handling from above is repeated and the
                        // status text is made visible.
                        if (jsonArray_BattingInfo.length()==0 && bowlingArray.length()==0 ){
                            liveStatusView.setVisibility(View.GONE);
                            textViewWithoutLive.setVisibility(View.GONE);
                        }else {
                            textViewWithoutLive.setVisibility(View.VISIBLE);
                            if (status.equals("Live")){
                                liveStatusView.setVisibility(View.VISIBLE);
                                textViewWithoutLive.setText("");
                            }
                            else {
                                liveStatusView.setVisibility(View.GONE);
                                textViewWithoutLive.setText(status);
                                isAutoRefreshed = false;
                            }
                        }

                        JSONObject jsonObject_basic = response.getJSONObject("basic_info");
                        String current_partnership = jsonObject_basic.getString("current_partnership");
                        String crr = jsonObject_basic.getString("crr");

                        // org.json getString returns the text "null" for a JSON null, so that case
                        // is caught by the first test. Partnership is blanked together with the
                        // run rate.
                        if (crr.equals("null") || crr.isEmpty() || crr==null){
                            textViewCurrentPartnership.setText("");
                            textViewCRR.setText("");
                        }else {
                            textViewCurrentPartnership.setText(current_partnership);
                            textViewCRR.setText(crr);
                        }


                        // Commentary rows take "score", "ovb" and "text". Their header is hidden
                        // when the array is empty.
                        JSONArray jsonArray_commentaries_info = response.getJSONArray("commentaries_info");
                        for (int i = 0; i < jsonArray_commentaries_info.length(); i++) {
                            JSONObject jsonObject_commentaries_info = jsonArray_commentaries_info.getJSONObject(i);
                            LiveScoreFragmentCommentariesItems commentariesItems = new LiveScoreFragmentCommentariesItems(jsonObject_commentaries_info.getString("score"), jsonObject_commentaries_info.getString("ovb"),
                                    jsonObject_commentaries_info.getString("text"));
                            liveScoreFragmentCommentariesItemsArrayList.add(commentariesItems);
                        }

                        recyclerViewCommentaires.setAdapter(liveScoreFragmentCommentariesAdapter);
                        liveScoreFragmentCommentariesAdapter.notifyDataSetChanged();

                        if(liveScoreFragmentCommentariesItemsArrayList.size()==0) commentaries.setVisibility(View.GONE);
                        else commentaries.setVisibility(View.VISIBLE);

                        JSONArray jsonArray_Recent_info = response.getJSONArray("recent_info");
                        for (int i = 0; i < jsonArray_Recent_info.length(); i++) {
                            JSONObject jsonObject_rcnt = jsonArray_Recent_info.getJSONObject(i);
                            // Each recent-ball entry takes only its "rcnt" string; the "recent"
                            // label follows the list size as commentary does.
                            LiveScoreFragmentRecentItems recentItem = new LiveScoreFragmentRecentItems(jsonObject_rcnt.getString("rcnt"));
                            liveScoreFragmentRecentItemsArrayList.add(recentItem);
                        }
                        recyclerViewRecent.setAdapter(liveScoreFragmentRecentAdapter);
                        liveScoreFragmentRecentAdapter.notifyDataSetChanged();

                        if(liveScoreFragmentRecentItemsArrayList.size()==0) recent.setVisibility(View.GONE);
                        else recent.setVisibility(View.VISIBLE);


                        JSONObject jsonObject_matchDtls_info = response.getJSONObject("matchDtls_info");
                        String venue = jsonObject_matchDtls_info.getString("venue");
                        String toss = jsonObject_matchDtls_info.getString("toss");

                        textViewVenue.setText("Venue: " + venue);
                        // Toss text may contain markup, so it is set as parsed HTML, while venue
                        // is set as plain text with a prefix.
                        textViewToss.setText(Html.fromHtml(toss));

                        // The spinner is stopped and the content revealed only after every section
                        // has parsed. A missing key skips to the catch below, which does the same
                        // for the partly updated views.
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        // Polling goes on only while the status reads "Live". For example, a reply
                        // with "Stumps" leaves this false, and later ticks just count.
                        isAutoRefreshed = status.equals("Live");

                        // When KeyLog.isLive was false, the badge stays hidden even if the reply
                        // says "Live".
                        if (!isLive)
                            liveStatusView.setVisibility(View.GONE);
                    }
                }catch (JSONException exception){
                    // Any missing or mistyped key ends the update here. Views filled before the
                    // failure keep their new values, the spinners stop and the content is shown.
                    exception.printStackTrace();
                    // Re-enables tick fetches after a malformed reply, so the next tick tries
                    // again.
                    isAutoRefreshed = true;
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A network or server error shows a toast and leaves the screen through the
                // activity's back handling, when the fragment is still attached.
                if (getActivity()!=null) {
                    Toast.makeText(getActivity(),"Please try again. Thank you.",Toast.LENGTH_SHORT).show();
                    getActivity().onBackPressed();
                }
                swipeRefreshLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // The flag is set back to true after hiding the content, so any tick that still
                // runs will fetch again.
                isAutoRefreshed = true;
            }
        });

        requestQueue.add(jsonObjectRequest);
        }
    }

    /**
     * Blocking dialog for the no-connection and SSL cases. It cannot be dismissed by tapping
     * outside, and its only button finishes the host activity.
     */
    private void noInternetConnection(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setNegativeButton("OK", (dialog, which) -> getActivity().finish());

        builder.show();
    }
}
