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
 * One bowling scorecard row per BowlingT1Item. The holder and list keep their batting names but
 * hold bowling data.
 */
public class ScoreBoardFragmentBowlingAdapter extends RecyclerView.Adapter<ScoreBoardFragmentBowlingAdapter.ScoreBoardFragmentBattingViewHolder> {
    private ArrayList<BowlingT1Item> battingT1ItemArrayList;
    private Context context;

    public ScoreBoardFragmentBowlingAdapter(ArrayList<BowlingT1Item> battingT1ItemArrayList, Context context) {
        this.battingT1ItemArrayList = battingT1ItemArrayList;
        this.context = context;

    }

    public static class ScoreBoardFragmentBattingViewHolder extends RecyclerView.ViewHolder {
        TextView textView1;
        TextView textView2;
        TextView textView3;
        TextView textView4;
        TextView textView5;
        TextView textView6;
        public ScoreBoardFragmentBattingViewHolder(View itemView) {
            super(itemView);
            textView1 = (TextView) itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_playerName);
            textView2 = (TextView) itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_r);
            textView3 = (TextView) itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_b);
            textView4 = (TextView) itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_4s);
            textView5 = (TextView) itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_6s);
            // The view ids reuse the batting layout's suffixes. The bowling meaning of each view
            // is set in onBindViewHolder.
            textView6 = (TextView) itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_sr);

        }
    }


    @Override
    public ScoreBoardFragmentBattingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recyclerview_bowling_of_scorecard_fragment, parent, false);
        ScoreBoardFragmentBattingViewHolder viewHolder = new ScoreBoardFragmentBattingViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ScoreBoardFragmentBattingViewHolder holder, int position) {
        BowlingT1Item battingT1Item = battingT1ItemArrayList.get(position);
        // The name is parsed as HTML so entities display decoded. String.valueOf then drops any
        // styling, leaving plain text.
        holder.textView1.setText(String.valueOf(Html.fromHtml(battingT1Item.getPlayerName())));

        // The columns map to ids by position, not by name. The "_r" view shows overs, "_b" shows
        // maidens, "_4s" shows runs, "_6s" shows wickets and "_sr" shows economy.
        holder.textView2.setText(battingT1Item.getO());
        holder.textView3.setText(battingT1Item.getM());
        holder.textView4.setText(battingT1Item.getR());
        holder.textView5.setText(battingT1Item.getW());
        holder.textView6.setText(battingT1Item.getEcon());

    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return battingT1ItemArrayList.size();
    }
}
