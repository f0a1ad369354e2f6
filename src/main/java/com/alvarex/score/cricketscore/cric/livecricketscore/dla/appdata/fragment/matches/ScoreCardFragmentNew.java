/*
 * Shows a two-innings cricket score card: it inflates one layout, binds its views, builds four
 * lists each paired with a RecyclerView adapter, then posts a JSON request whose body names the
 * score page to fetch and fills both team sections from the reply. onCreateView must call
 * bindViews before declareAdaptersAndArrayLists, which sets layout managers on the bound
 * RecyclerViews, and both before getAllData, which uses the lists, adapters and request queue.
 * Pull-to-refresh calls getAllData again; each call empties the lists, and only the response
 * handler refills them. The collapse flags and isRefreshed are fields, so they persist across
 * reloads while the view lives and shape how each reload is displayed.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.fragment.matches;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.scoreBoardFragmentAdapter.ScoreBoardFragmentBattingAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.scoreBoardFragmentAdapter.ScoreBoardFragmentBowlingAdapter;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.apis.Apis;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.scoreboard.BattingT1Item;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.scoreboard.BowlingT1Item;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.KeyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

/**
 * Holds every view reference, list, adapter and flag as fields so the Volley callbacks created
 * inside getAllData can still reach them after getAllData has returned.
 */
public class ScoreCardFragmentNew extends Fragment {

    /**
     * Root of the inflated layout, stored by onCreateView and returned to the framework.
     */
    public View view;
    /**
     * Batting rows for team one; filled only in the response handler, from batting_t1, or with one
     * placeholder row when that array is empty.
     */
    public ArrayList<BattingT1Item> battingT1ItemArrayListTeamOne;
    /**
     * Batting rows for team two, filled from batting_t2 the same way.
     */
    public ArrayList<BattingT1Item> battingT1ItemArrayListTeamTwo;
    /**
     * Bowling rows shown in team one's section, read from bowling_t1; a placeholder row is added
     * when the array is empty.
     */
    public ArrayList<BowlingT1Item> bowlingT1ItemArrayListTeamOne;
    /**
     * Bowling rows shown in team two's section, read from bowling_t2.
     */
    public ArrayList<BowlingT1Item> bowlingT1ItemArrayListTeamTwo;
    //Adapters
    public ScoreBoardFragmentBattingAdapter scoreBoardFragmentBattingAdapterTeamOne;
    /**
     * Each adapter is built in declareAdaptersAndArrayLists around the matching list above, and is
     * set on its RecyclerView again on every successful response.
     */
    public ScoreBoardFragmentBattingAdapter scoreBoardFragmentBattingAdapterTeamTwo;
    public ScoreBoardFragmentBowlingAdapter scoreBoardFragmentBowlingAdapterTeamOne;
    public ScoreBoardFragmentBowlingAdapter scoreBoardFragmentBowlingAdapterTeamTwo;
    /**
     * Created per view in declareAdaptersAndArrayLists and stopped in onDestroyView; getAllData
     * tags its request with this fragment so the previous one can be cancelled.
     */
    RequestQueue requestQueue;
    /**
     * Page address sent in the request body under the key url, rebuilt on each call from two
     * KeyLog values.
     */
    public String totalUrl;
    /**
     * True while team one's body is collapsed. Starts false, flips on each header tap, and is read
     * on each response so a reload keeps the section folded.
     */
    public boolean isClickedTeamOne = false;
    /**
     * Same collapse flag for team two's section.
     */
    public boolean isClickedTeamTwo = false;
    /**
     * Set only after a response has been parsed without error. Once true, reloads keep the scroll
     * content visible instead of swapping in the full-screen loader; a failed load never sets it.
     */
    public boolean isRefreshed = false;
    /**
     * Container for both team sections; hidden during the first load and whenever the not-started
     * or error message is shown.
     */
    public NestedScrollView nestedScrollView;
    /**
     * Source of pull-to-refresh; its spinner is stopped in each of the success, parse-failure and
     * network-failure paths.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Animated GIF view used as the first-load indicator, hidden once any outcome arrives.
     */
    public GifTextView progressBar;
    /**
     * Body of team one's section, holding its tables; shown or hidden by taps on
     * constraintLayoutClickTeamOne.
     */
    public LinearLayout linearLayoutCollapseOrExpandTeamOne;
    public LinearLayout linearLayoutCollapseOrExpandTeamTwo;
    /**
     * Arrow beside team one's header: ic_arrow_up once collapsed, ic_arrow_down once expanded.
     */
    public ImageView imageViewTopBarTeamOne;
    public ImageView imageViewTopBarTeamTwo;
    /**
     * Tappable header for team one; hidden when the response gives an empty full name.
     */
    public ConstraintLayout constraintLayoutClickTeamOne;
    public ConstraintLayout constraintLayoutClickTeamTwo;
    /**
     * Single message view used for both the not-started text and the error text.
     */
    public TextView textViewNoData;
    //    Ui initialise
    public TextView textViewShortNameTeamOne;
    public TextView textViewScoreTeamOne;
    public TextView textViewShortNameTeamTwo;
    public TextView textViewScoreTeamTwo;
    /**
     * Four vertical lists, one per batting or bowling table, each given its layout manager before
     * any data arrives.
     */
    public RecyclerView recyclerViewBatsmanTeamOne;
    public RecyclerView recyclerViewBatsmanTeamTwo;
    public RecyclerView recyclerViewBowlingTeamOne;
    public RecyclerView recyclerViewBowlingTeamTwo;
    /**
     * Footer texts for extras and total, overwritten only when the matching extra array in the
     * response is non-empty, so a reply without them leaves the earlier text in place.
     */
    public TextView textViewExtraTeamOne;
    public TextView textViewTotalTeamOne;
    /**
     * Fall-of-wickets line, set as plain text after HTML markup is dropped.
     */
    public TextView textViewFallOfWicketsTeamOne;
    public TextView textViewExtraTeamTwo;
    public TextView textViewTotalTeamTwo;
    public TextView textViewFallOfWicketsTeamTwo;

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the fragment;
     * all setup happens in onCreateView.
     */
    public ScoreCardFragmentNew() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        view = inflater.inflate(R.layout.fragment_score_card_new, container, false);

        // Order matters: declareAdaptersAndArrayLists configures RecyclerViews that bindViews
        // looks up, and getAllData clears lists and uses the queue that
        // declareAdaptersAndArrayLists creates, so swapping any two of these calls throws a
        // NullPointerException.
        bindViews(view);
        declareAdaptersAndArrayLists();
        getAllData();
        // A pull runs the same load again; because isRefreshed is true after a first success, the
        // content stays on screen during it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllData();
            }
        });

        return view;
    }

    /**
     * Starts one load: empties the four tables, chooses which placeholder view to show, then
     * queues a POST whose listeners fill or replace the UI. It returns at once, and results arrive
     * later on the main thread through Volley's listeners.
     */
    public void getAllData(){
        // The adapters hold these same list instances, so clearing them also empties what the
        // adapters show; each is told at once.
        battingT1ItemArrayListTeamOne.clear();
        scoreBoardFragmentBattingAdapterTeamOne.notifyDataSetChanged();
        battingT1ItemArrayListTeamTwo.clear();
        scoreBoardFragmentBattingAdapterTeamTwo.notifyDataSetChanged();
        bowlingT1ItemArrayListTeamOne.clear();
        scoreBoardFragmentBowlingAdapterTeamOne.notifyDataSetChanged();
        bowlingT1ItemArrayListTeamTwo.clear();
        scoreBoardFragmentBowlingAdapterTeamTwo.notifyDataSetChanged();

        // Before any success the GIF loader replaces the content; after one, the content stays
        // visible with emptied tables and the swipe spinner is the only progress sign. Example:
        // first open shows the loader, a later pull leaves the scroll view shown.
        if(isRefreshed){
            nestedScrollView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            textViewNoData.setVisibility(View.GONE);
        }
        else{
            nestedScrollView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            textViewNoData.setVisibility(View.GONE);
        }


        // No request is sent while the fragment has no activity, since getString below needs an
        // attached fragment; the cleared tables and the state chosen above then remain as they
        // are.
        if(getActivity() != null){

            totalUrl = KeyLog.scoreSiteUrl + KeyLog.scrCardUrl;
            // The body is a JSON object with the single key url, carrying totalUrl.
            JSONObject data = new JSONObject();
            try {
                // With a literal key and a String value this put does not throw; the catch only
                // prints, and the request is built either way.
                data.put("url",totalUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // POST to the endpoint Apis.SCORECARD returns for the cric_live string resource;
            // Volley parses the reply into a JSONObject before onResponse runs.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Apis.SCORECARD(getString(R.string.cric_live)), data,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            // Every getString and getJSONArray below throws JSONException when its
                            // key is missing, jumping to the catch; views already updated before
                            // that key keep their new values.
                            try {
                                String fullNameTeamOne = response.getString("team_one_fn");
                                String shortNameTeamOne = response.getString("team_one_sn");
                                // The two regexes strip leading and trailing whitespace from team
                                // one's score; team two's score is shown as received.
                                String scoreTeamOne = response.getString("team_one_score").replaceAll("^\\s+","")
                                        .replaceAll("\\s+$","");

                                //CHECK first team data exist or not
                                if ((fullNameTeamOne.equals("")) || (fullNameTeamOne.isEmpty()) || fullNameTeamOne == null){
                                    // An empty full name means team one's data is absent, so
                                    // header and body are both hidden. Otherwise the header shows
                                    // and the body follows the collapse flag, so a folded section
                                    // stays folded after a reload.
                                    constraintLayoutClickTeamOne.setVisibility(View.GONE);
                                    linearLayoutCollapseOrExpandTeamOne.setVisibility(View.GONE);
                                }
                                else {
                                    constraintLayoutClickTeamOne.setVisibility(View.VISIBLE);
                                    linearLayoutCollapseOrExpandTeamOne.setVisibility(isClickedTeamOne ? View.GONE : View.VISIBLE);
                                }

                                textViewShortNameTeamOne.setText(shortNameTeamOne);
                                textViewScoreTeamOne.setText(scoreTeamOne);
                                // A new listener replaces the previous one on every response; it
                                // reads and writes the field, so the collapse state carries across
                                // reloads.
                                constraintLayoutClickTeamOne.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Each tap toggles: when collapsed it shows the body with
                                        // a down arrow, when expanded it hides it with an up
                                        // arrow, and the flag records the new state.
                                        if (isClickedTeamOne) {
                                            linearLayoutCollapseOrExpandTeamOne.setVisibility(View.VISIBLE);
                                            imageViewTopBarTeamOne.setImageResource(R.drawable.ic_arrow_down);

                                            isClickedTeamOne = false;
                                        } else {
                                            linearLayoutCollapseOrExpandTeamOne.setVisibility(View.GONE);
                                            imageViewTopBarTeamOne.setImageResource(R.drawable.ic_arrow_up);

                                            isClickedTeamOne = true;
                                        }
                                    }
                                });

                                //Batsman team one
                                JSONArray batsmanArrayTeamOne = response.getJSONArray("batting_t1");
                                // Each object must carry all seven keys; values stay as strings
                                // and go to BattingT1Item in its constructor order: runs, balls,
                                // dismissal, name, sixes, fours, strike rate.
                                for (int j=0; j<batsmanArrayTeamOne.length(); j++){
                                    JSONObject batsmanObjectTeamOne = batsmanArrayTeamOne.getJSONObject(j);
                                    String playerName = batsmanObjectTeamOne.getString("playerName");
                                    String howOut = batsmanObjectTeamOne.getString("how_out");
                                    String strikeRate = batsmanObjectTeamOne.getString("sr");
                                    String runOfBat = batsmanObjectTeamOne.getString("r");
                                    String ballOfBat = batsmanObjectTeamOne.getString("b");
                                    String teamOneFourOf = batsmanObjectTeamOne.getString("4s");
                                    String teamOneSixOf = batsmanObjectTeamOne.getString("6s");

                                    BattingT1Item battingT1Item = new BattingT1Item(runOfBat,
                                            ballOfBat, howOut,playerName,teamOneSixOf,teamOneFourOf,strikeRate);
                                    battingT1ItemArrayListTeamOne.add(battingT1Item);
                                }

                                // An empty batting_t1 still yields one row named Player with
                                // zeros, so the table is never blank. Example: [] gives a list of
                                // size 1.
                                if (batsmanArrayTeamOne.length() == 0 ){
                                    BattingT1Item battingT1Item = new BattingT1Item("0",
                                            "0", "0","Player","0","0","0");
                                    battingT1ItemArrayListTeamOne.add(battingT1Item);
                                }

                                // Setting the same adapter again and notifying redraws the table
                                // from the refilled list.
                                recyclerViewBatsmanTeamOne.setAdapter(scoreBoardFragmentBattingAdapterTeamOne);
                                scoreBoardFragmentBattingAdapterTeamOne.notifyDataSetChanged();

                                //Get extra and total team one
                                JSONArray extraTotalArrayTeamOne = response.getJSONArray("extra_t1");
                                // The array is read by position: element 0 holds Extra and element
                                // 1 holds Total. Example: [{Extra: x}, {Total: y}] sets both
                                // footers.
                                if (extraTotalArrayTeamOne.length() != 0){
                                    JSONObject extraObjectTeamOne = extraTotalArrayTeamOne.getJSONObject(0);
                                    JSONObject totalObjectTeamOne = extraTotalArrayTeamOne.getJSONObject(1);

                                    String ExtraTeamOne = extraObjectTeamOne.getString("Extra");
                                    String TotalTeamOne = totalObjectTeamOne.getString("Total");
                                    textViewExtraTeamOne.setText(ExtraTeamOne);
                                    textViewTotalTeamOne.setText(TotalTeamOne);
                                }

                                //Bowling team one
                                JSONArray bowlingArrayTeamOne = response.getJSONArray("bowling_t1");
                                // Bowling objects need playerName, r, o, m, w and econ;
                                // BowlingT1Item takes them as runs, economy, name, wickets,
                                // maidens, overs.
                                for (int j=0; j<bowlingArrayTeamOne.length(); j++){
                                    JSONObject bowlingObjectTeamOne = bowlingArrayTeamOne.getJSONObject(j);

                                    String playerName = bowlingObjectTeamOne.getString("playerName");
                                    String playerRun = bowlingObjectTeamOne.getString("r");
                                    String playerOvers = bowlingObjectTeamOne.getString("o");
                                    String maidens = bowlingObjectTeamOne.getString("m");
                                    String wickets = bowlingObjectTeamOne.getString("w");
                                    String economy = bowlingObjectTeamOne.getString("econ");

                                    BowlingT1Item bowlingT1Item = new BowlingT1Item(playerRun,economy,playerName,wickets,maidens,playerOvers);
                                    bowlingT1ItemArrayListTeamOne.add(bowlingT1Item);
                                }

                                // Same single placeholder row for an empty bowling_t1.
                                if (bowlingArrayTeamOne.length() == 0 ){
                                    BowlingT1Item bowlingT1Item = new BowlingT1Item("0", "0","Player","0","0","0");
                                    bowlingT1ItemArrayListTeamOne.add(bowlingT1Item);
                                }

                                recyclerViewBowlingTeamOne.setAdapter(scoreBoardFragmentBowlingAdapterTeamOne);
                                scoreBoardFragmentBowlingAdapterTeamOne.notifyDataSetChanged();

                                //FallOfWickets teamOne
                                String fallOfWicketsTeamOne = response.getString("Fall-of-wickets-1");
                                // Html.fromHtml drops markup and String.valueOf turns the result
                                // into plain text, so a value such as <b>1-10</b> shows as 1-10.
                                // Team one's value comes from the key Fall-of-wickets-1.
                                textViewFallOfWicketsTeamOne.setText(String.valueOf(Html.fromHtml(fallOfWicketsTeamOne)));

                                //GET second team data
                                String fullNameTeamTwo = response.getString("team_two_fn");
                                // Team two is read by the same steps as team one, from
                                // team_two_fn, team_two_sn and team_two_score.
                                String shortNameTeamTwo = response.getString("team_two_sn");
                                String scoreTeamTwo = response.getString("team_two_score");

                                //CHECK second team data exist or not
                                if ((fullNameTeamTwo.equals("")) || (fullNameTeamTwo.isEmpty()) || fullNameTeamTwo == null){
                                    // Same visibility rule as team one, driven by team_two_fn and
                                    // isClickedTeamTwo.
                                    constraintLayoutClickTeamTwo.setVisibility(View.GONE);
                                    linearLayoutCollapseOrExpandTeamTwo.setVisibility(View.GONE);
                                }
                                else {
                                    constraintLayoutClickTeamTwo.setVisibility(View.VISIBLE);
                                    linearLayoutCollapseOrExpandTeamTwo.setVisibility(isClickedTeamTwo ? View.GONE : View.VISIBLE);
                                }

                                textViewShortNameTeamTwo.setText(shortNameTeamTwo);
                                textViewScoreTeamTwo.setText(scoreTeamTwo);
                                // Toggle for team two's body and arrow, matching team one's
                                // listener.
                                constraintLayoutClickTeamTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (isClickedTeamTwo) {
                                            linearLayoutCollapseOrExpandTeamTwo.setVisibility(View.VISIBLE);
                                            imageViewTopBarTeamTwo.setImageResource(R.drawable.ic_arrow_down);

                                            isClickedTeamTwo = false;
                                        } else {
                                            linearLayoutCollapseOrExpandTeamTwo.setVisibility(View.GONE);
                                            imageViewTopBarTeamTwo.setImageResource(R.drawable.ic_arrow_up);

                                            isClickedTeamTwo = true;
                                        }
                                    }
                                });

                                //Batsman team two

                                JSONArray batsmanArrayTeamTwo = response.getJSONArray("batting_t2");
                                // Same field mapping as team one's batting loop, from batting_t2.
                                for (int k=0; k<batsmanArrayTeamTwo.length(); k++){
                                    JSONObject batsmanObjectTeamTwo = batsmanArrayTeamTwo.getJSONObject(k);
                                    String playerName = batsmanObjectTeamTwo.getString("playerName");
                                    String howOut = batsmanObjectTeamTwo.getString("how_out");
                                    String strikeRate = batsmanObjectTeamTwo.getString("sr");
                                    String runOfBat = batsmanObjectTeamTwo.getString("r");
                                    String ballOfBat = batsmanObjectTeamTwo.getString("b");
                                    String teamTwoFourOf = batsmanObjectTeamTwo.getString("4s");
                                    String teamTwoSixOf = batsmanObjectTeamTwo.getString("6s");

                                    BattingT1Item battingT1Item = new BattingT1Item(runOfBat,
                                            ballOfBat, howOut,playerName,teamTwoSixOf,teamTwoFourOf,strikeRate);
                                    battingT1ItemArrayListTeamTwo.add(battingT1Item);
                                }

                                // Placeholder row for an empty batting_t2.
                                if (batsmanArrayTeamTwo.length() == 0 ){
                                    BattingT1Item battingT1Item = new BattingT1Item("0", "0", "0",
                                            "Player","0","0","0");
                                    battingT1ItemArrayListTeamTwo.add(battingT1Item);
                                }

                                recyclerViewBatsmanTeamTwo.setAdapter(scoreBoardFragmentBattingAdapterTeamTwo);
                                scoreBoardFragmentBattingAdapterTeamTwo.notifyDataSetChanged();

                                //Get extra and total team two
                                JSONArray extraTotalArrayTeamTwo = response.getJSONArray("extra_t2");
                                // Positional read as for team one: element 0 gives Extra, element
                                // 1 gives Total.
                                if (extraTotalArrayTeamTwo.length() != 0){
                                    JSONObject extraObjectTeamTwo = extraTotalArrayTeamTwo.getJSONObject(0);
                                    JSONObject totalObjectTeamTwo = extraTotalArrayTeamTwo.getJSONObject(1);

                                    String ExtraTeamTwo = extraObjectTeamTwo.getString("Extra");
                                    String TotalTeamTwo = totalObjectTeamTwo.getString("Total");
                                    textViewExtraTeamTwo.setText(ExtraTeamTwo);
                                    textViewTotalTeamTwo.setText(TotalTeamTwo);
                                }

                                //Bowling team two
                                JSONArray bowlingArrayTeamTwo = response.getJSONArray("bowling_t2");
                                // Same mapping as team one's bowling loop, from bowling_t2.
                                for (int l=0; l<bowlingArrayTeamTwo.length(); l++){

                                    JSONObject bowlingObjectTeamTwo = bowlingArrayTeamTwo.getJSONObject(l);

                                    String playerName = bowlingObjectTeamTwo.getString("playerName");
                                    String playerRun = bowlingObjectTeamTwo.getString("r");
                                    String playerOvers = bowlingObjectTeamTwo.getString("o");
                                    String maidens = bowlingObjectTeamTwo.getString("m");
                                    String wickets = bowlingObjectTeamTwo.getString("w");
                                    String economy = bowlingObjectTeamTwo.getString("econ");

                                    BowlingT1Item bowlingT1Item = new BowlingT1Item(playerRun,economy,playerName,wickets,maidens,playerOvers);
                                    bowlingT1ItemArrayListTeamTwo.add(bowlingT1Item);
                                }

                                // Placeholder row for an empty bowling_t2.
                                if (bowlingArrayTeamTwo.length() == 0 ){
                                    BowlingT1Item bowlingT1Item = new BowlingT1Item("0", "0",
                                            "Player","0","0","0");
                                    bowlingT1ItemArrayListTeamTwo.add(bowlingT1Item);
                                }

                                recyclerViewBowlingTeamTwo.setAdapter(scoreBoardFragmentBowlingAdapterTeamTwo);
                                scoreBoardFragmentBowlingAdapterTeamTwo.notifyDataSetChanged();

                                //FallOfWickets team two
                                String fallOfWicketsTeamTwo = response.getString("fallofwktsTwo");
                                // Team two's fall-of-wickets comes from the key fallofwktsTwo and
                                // is flattened to plain text the same way.
                                textViewFallOfWicketsTeamTwo.setText(String.valueOf(Html.fromHtml(fallOfWicketsTeamTwo)));

                                // The test uses the JSON array lengths, not the list sizes, which
                                // are at least 1 after the placeholders. Example: four empty
                                // arrays give four placeholder rows, yet the content is hidden and
                                // the not-started message shown; any one non-empty array shows the
                                // card.
                                if (batsmanArrayTeamOne.length() == 0 && batsmanArrayTeamTwo.length() == 0 &&
                                        bowlingArrayTeamOne.length() == 0 && bowlingArrayTeamTwo.length() == 0){
                                    nestedScrollView.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    textViewNoData.setVisibility(View.VISIBLE);
                                    textViewNoData.setText("Match has not started yet");
                                }
                                else {
                                    textViewNoData.setVisibility(View.GONE);
                                    nestedScrollView.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                }

                                // Marks a completed load so later calls keep the content visible,
                                // then stops the pull spinner.
                                isRefreshed = true;
                                swipeRefreshLayout.setRefreshing(false);
                            } catch (JSONException e) {
                                // A parse failure hides the loader, the spinner and the content and
                                // shows the error text.
                                e.printStackTrace();
                                // isRefreshed is left unchanged here, so after a failed first load
                                // the next reload still uses the full-screen loader.
                                swipeRefreshLayout.setRefreshing(false);
                                nestedScrollView.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                textViewNoData.setVisibility(View.VISIBLE);
                                textViewNoData.setText("Error occur. Please try again later.");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley calls this on network failures and error status codes; the screen
                    // ends up as after a parse failure, and isRefreshed is left as it was.
                    error.printStackTrace();
                    swipeRefreshLayout.setRefreshing(false);
                    nestedScrollView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    textViewNoData.setVisibility(View.VISIBLE);
                    textViewNoData.setText("Error occur. Please try again later.");
                }
            });
            // The queue is created once per view in declareAdaptersAndArrayLists, and a new
            // request is added on every call, including each pull-to-refresh. An earlier request
            // still in flight is dropped, so its rows are not added to the emptied lists as well.
            requestQueue.cancelAll(this);
            // The tag is this fragment, the same object cancelAll above matches, so a later call
            // finds and drops this request.
            jsonObjectRequest.setTag(this);
            requestQueue.add(jsonObjectRequest);

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue's dispatchers when the view goes away; the next onCreateView builds a
        // new queue for the new view.
        requestQueue.stop();
    }

    /**
     * Builds per-view state: a new queue, four empty lists with an adapter around each, and a
     * vertical LinearLayoutManager on each RecyclerView. Requires bindViews to have run, since it
     * configures the bound RecyclerViews.
     */
    private void declareAdaptersAndArrayLists() {

        requestQueue = Volley.newRequestQueue(getContext());

        battingT1ItemArrayListTeamOne = new ArrayList<>();
        battingT1ItemArrayListTeamTwo = new ArrayList<>();
        bowlingT1ItemArrayListTeamOne = new ArrayList<>();
        bowlingT1ItemArrayListTeamTwo = new ArrayList<>();

        // Each adapter receives its list by reference and the fragment's context.
        scoreBoardFragmentBattingAdapterTeamOne = new ScoreBoardFragmentBattingAdapter(battingT1ItemArrayListTeamOne, getContext());
        scoreBoardFragmentBattingAdapterTeamTwo = new ScoreBoardFragmentBattingAdapter(battingT1ItemArrayListTeamTwo, getContext());
        scoreBoardFragmentBowlingAdapterTeamOne = new ScoreBoardFragmentBowlingAdapter(bowlingT1ItemArrayListTeamOne, getContext());
        scoreBoardFragmentBowlingAdapterTeamTwo = new ScoreBoardFragmentBowlingAdapter(bowlingT1ItemArrayListTeamTwo, getContext());

        recyclerViewBatsmanTeamOne.setLayoutManager(new LinearLayoutManager(getContext()));
        // setHasFixedSize(true) tells the RecyclerView that adapter changes do not alter its own
        // size, so updates do not trigger a relayout of the view itself.
        recyclerViewBatsmanTeamOne.setHasFixedSize(true);

        recyclerViewBatsmanTeamTwo.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewBatsmanTeamTwo.setHasFixedSize(true);

        recyclerViewBowlingTeamOne.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewBowlingTeamOne.setHasFixedSize(true);

        recyclerViewBowlingTeamTwo.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewBowlingTeamTwo.setHasFixedSize(true);
    }

    /**
     * Looks up every view in the inflated layout by ID and stores it in its field; findViewById
     * returns null for an ID not in this layout, and later calls on that field would then throw.
     */
    private void bindViews(View view) {
        constraintLayoutClickTeamOne = view.findViewById(R.id.fragment_constraintLayoutClickTeamOne);
        constraintLayoutClickTeamTwo = view.findViewById(R.id.fragment_constraintLayoutClickTeamTwo);
        linearLayoutCollapseOrExpandTeamOne = view.findViewById(R.id.fragment_score_card_batsman_parent_team_one);
        linearLayoutCollapseOrExpandTeamTwo = view.findViewById(R.id.fragment_score_card_batsman_parent_team_two);
        progressBar = view.findViewById(R.id.gifLoader);
        nestedScrollView = view.findViewById(R.id.fragment_score_card_nested_scrollview);
        textViewNoData = view.findViewById(R.id.fragment_score_card_no_data);
        swipeRefreshLayout = view.findViewById(R.id.fragment_score_card__swipe_refresh);

        imageViewTopBarTeamOne = view.findViewById(R.id.fragment_score_card_batsman_arrow_team_one);
        textViewShortNameTeamOne = view.findViewById(R.id.fragment_score_card_batsman_s_name_team_one);
        textViewScoreTeamOne = view.findViewById(R.id.fragment_score_batsman_card_score_team_one);
        imageViewTopBarTeamTwo = view.findViewById(R.id.fragment_score_card_batsman_arrow_team_two);
        textViewShortNameTeamTwo = view.findViewById(R.id.fragment_score_card_batsman_s_name_team_two);
        textViewScoreTeamTwo = view.findViewById(R.id.fragment_score_batsman_card_score_team_two);
        recyclerViewBatsmanTeamOne = view.findViewById(R.id.fragment_score_card_recyclerview_batsman_team_one);
        recyclerViewBatsmanTeamTwo = view.findViewById(R.id.fragment_score_card_recyclerview_batsman_team_two);
        recyclerViewBowlingTeamOne = view.findViewById(R.id.fragment_score_card_recyclerview_bowling_team_one);
        recyclerViewBowlingTeamTwo = view.findViewById(R.id.fragment_score_card_recyclerview_bowling_team_two);
        textViewExtraTeamOne = view.findViewById(R.id.fragment_score_card_extra_batsman_team_one);
        textViewTotalTeamOne = view.findViewById(R.id.fragment_score_card_total_batsman_team_one);
        textViewFallOfWicketsTeamOne = view.findViewById(R.id.fragment_score_card_bowling_fall_of_wickets_team_one);
        textViewExtraTeamTwo = view.findViewById(R.id.fragment_score_card_extra_batsman_team_two);
        textViewTotalTeamTwo = view.findViewById(R.id.fragment_score_card_total_batsman_team_two);
        textViewFallOfWicketsTeamTwo = view.findViewById(R.id.fragment_score_card_bowling_fall_of_wickets_team_two);
    }
}
