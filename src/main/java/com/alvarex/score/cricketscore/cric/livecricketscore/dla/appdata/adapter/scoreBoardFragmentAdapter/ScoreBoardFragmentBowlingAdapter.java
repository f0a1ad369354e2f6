/*
 * Renders bowling scorecard rows, one per BowlingT1Item: player name, overs, maidens, runs,
 * wickets and economy, using recyclerview_bowling_of_scorecard_fragment. It works like the batting
 * adapter. Views are looked up once per holder, and binding then copies getter values, with the
 * name passed through Html.fromHtml first. Rows have no click handling.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.scoreBoardFragmentAdapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.scoreboard.BowlingT1Item;

import java.util.ArrayList;

/**
 * One bowling scorecard row per BowlingT1Item. The holder keeps its batting name but holds
 * bowling data.
 */
public class ScoreBoardFragmentBowlingAdapter extends RecyclerView.Adapter<ScoreBoardFragmentBowlingAdapter.ScoreBoardFragmentBattingViewHolder> {
    /**
     * Must be non-null, because getItemCount calls size() without a check.
     */
    private ArrayList<BowlingT1Item> bowlingT1ItemArrayList;
    private Context context;

    public ScoreBoardFragmentBowlingAdapter(ArrayList<BowlingT1Item> bowlingT1ItemArrayList, Context context) {
        this.bowlingT1ItemArrayList = bowlingT1ItemArrayList;
        this.context = context;

    }

    public static class ScoreBoardFragmentBattingViewHolder extends RecyclerView.ViewHolder {
        TextView playerNameTv;
        TextView oversTv;
        TextView maidensTv;
        TextView runsTv;
        TextView wicketsTv;
        TextView economyTv;
        public ScoreBoardFragmentBattingViewHolder(View itemView) {
            super(itemView);
            // The ids keep the batting suffixes, so _r holds overs, _b maidens, _4s runs, _6s
            // wickets and _sr economy. Any edit to the layout must keep each id on the column
            // intended for it.
            playerNameTv = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_playerName);
            oversTv = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_r);
            maidensTv = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_b);
            runsTv = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_4s);
            wicketsTv = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_6s);
            economyTv = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_sr);

        }
    }


    @Override
    public ScoreBoardFragmentBattingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recyclerview_bowling_of_scorecard_fragment, parent, false);
        return new ScoreBoardFragmentBattingViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ScoreBoardFragmentBattingViewHolder holder, int position) {
        BowlingT1Item bowlingT1Item = bowlingT1ItemArrayList.get(position);
        // As in the batting adapter, the name is parsed as HTML and flattened to plain text, so
        // entities show as the characters they stand for.
        holder.playerNameTv.setText(String.valueOf(Html.fromHtml(bowlingT1Item.getPlayerName())));

        // getO, getM, getR, getW and getEcon feed overs, maidens, runs, wickets and economy in
        // that order, matching the id mapping in the holder.
        holder.oversTv.setText(bowlingT1Item.getO());
        holder.maidensTv.setText(bowlingT1Item.getM());
        holder.runsTv.setText(bowlingT1Item.getR());
        holder.wicketsTv.setText(bowlingT1Item.getW());
        holder.economyTv.setText(bowlingT1Item.getEcon());

    }

    @Override
    public int getItemCount() {
        return bowlingT1ItemArrayList.size();
    }
}
