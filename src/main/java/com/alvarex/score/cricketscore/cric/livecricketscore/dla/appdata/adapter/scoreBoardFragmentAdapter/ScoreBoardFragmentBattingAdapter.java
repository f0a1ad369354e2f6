/*
 * Renders batting scorecard rows, one per BattingT1Item: player name, how-out text, runs, balls,
 * fours, sixes and strike rate. The holder resolves seven TextViews from
 * recyclerview_batsman_of_scorecard_fragment once. Binding then copies the item's getter values
 * into them. The list is read directly by position, so the owner must call a notify method after
 * changing it. Rows have no click handling.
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
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.scoreboard.BattingT1Item;

import java.util.ArrayList;

public class ScoreBoardFragmentBattingAdapter extends RecyclerView.Adapter<ScoreBoardFragmentBattingAdapter.ScoreBoardFragmentBattingViewHolder> {
    /**
     * Public and shared with the caller. It must be non-null, because getItemCount calls size()
     * directly.
     */
    public ArrayList<BattingT1Item> battingT1ItemArrayList;
    public Context context;

    public ScoreBoardFragmentBattingAdapter(ArrayList<BattingT1Item> battingT1ItemArrayList, Context context) {
        this.battingT1ItemArrayList = battingT1ItemArrayList;
        this.context = context;

    }

    public static class ScoreBoardFragmentBattingViewHolder extends RecyclerView.ViewHolder {
        TextView playerNameTv;
        TextView runsTv;
        TextView ballsTv;
        TextView foursTv;
        TextView sixesTv;
        TextView strikeRateTv;
        TextView howOutTv;
        public ScoreBoardFragmentBattingViewHolder(View itemView) {
            super(itemView);
            // The ids use short suffixes: r for runs, b for balls, 4s, 6s, and sr for strike rate.
            // The bowling adapter's layout reuses these same ids for its own columns.
            playerNameTv = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_playerName);
            runsTv = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_r);
            ballsTv = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_b);
            foursTv = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_4s);
            sixesTv = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_6s);
            strikeRateTv = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_sr);
            howOutTv = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_how_out);



        }
    }


    @Override
    public ScoreBoardFragmentBattingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recyclerview_batsman_of_scorecard_fragment, parent, false);
        return new ScoreBoardFragmentBattingViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ScoreBoardFragmentBattingViewHolder holder, int position) {
        BattingT1Item battingT1Item = battingT1ItemArrayList.get(position);
        // The name is parsed as HTML so entities such as &amp; appear as "&". String.valueOf then
        // drops any styling, leaving plain text.
        holder.playerNameTv.setText(String.valueOf(Html.fromHtml(battingT1Item.getPlayerName())));

        // The remaining fields are set as returned, with no HTML parsing, unlike the name above.
        holder.howOutTv.setText(battingT1Item.getHowOut());
        holder.runsTv.setText(battingT1Item.getR());
        holder.ballsTv.setText(battingT1Item.getB());
        holder.foursTv.setText(battingT1Item.getFours());
        holder.sixesTv.setText(battingT1Item.getSixes());
        holder.strikeRateTv.setText(battingT1Item.getSr());

    }

    @Override
    public int getItemCount() {
        // onBindViewHolder therefore receives positions from 0 to size minus 1.
        return battingT1ItemArrayList.size();
    }
}
