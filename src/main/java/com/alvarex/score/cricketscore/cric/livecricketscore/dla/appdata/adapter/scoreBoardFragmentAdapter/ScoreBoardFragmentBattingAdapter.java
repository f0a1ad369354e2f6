package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.scoreBoardFragmentAdapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.scoreboard.BattingT1Item;

import java.util.ArrayList;

/**
 * One batting scorecard row per BattingT1Item. The list must not be null, because getItemCount()
 * reads its size directly.
 */
public class ScoreBoardFragmentBattingAdapter extends RecyclerView.Adapter<ScoreBoardFragmentBattingAdapter.ScoreBoardFragmentBattingViewHolder> {
    public ArrayList<BattingT1Item> battingT1ItemArrayList;
    public Context context;

    public ScoreBoardFragmentBattingAdapter(ArrayList<BattingT1Item> battingT1ItemArrayList, Context context) {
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
        /**
         * Shows how the batter was out. It has its own view id, apart from the five stat columns.
         */
        TextView textViewExtra;
        public ScoreBoardFragmentBattingViewHolder(View itemView) {
            super(itemView);
            textView1 = (TextView) itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_playerName);
            textView2 = (TextView) itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_r);
            textView3 = (TextView) itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_b);
            textView4 = (TextView) itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_4s);
            textView5 = (TextView) itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_6s);
            textView6 = (TextView) itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_sr);
            textViewExtra = (TextView) itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_how_out);



        }
    }


    @Override
    public ScoreBoardFragmentBattingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recyclerview_batsman_of_scorecard_fragment, parent, false);
        ScoreBoardFragmentBattingViewHolder viewHolder = new ScoreBoardFragmentBattingViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ScoreBoardFragmentBattingViewHolder holder, int position) {
        BattingT1Item battingT1Item = battingT1ItemArrayList.get(position);
        // The name is parsed as HTML so entities such as &amp; appear as "&". String.valueOf then
        // drops any styling, leaving plain text.
        holder.textView1.setText(String.valueOf(Html.fromHtml(battingT1Item.getPlayerName())));

        holder.textViewExtra.setText(battingT1Item.getHowOut());
        // Maps runs, balls, 4s, 6s and strike rate to the views whose ids carry the same suffixes.
        holder.textView2.setText(battingT1Item.getR());
        holder.textView3.setText(battingT1Item.getB());
        holder.textView4.setText(battingT1Item.getJsonMember4s());
        holder.textView5.setText(battingT1Item.getJsonMember6s());
        holder.textView6.setText(battingT1Item.getSr());

    }

    @Override
    public int getItemCount() {
        return battingT1ItemArrayList.size();
    }
}
