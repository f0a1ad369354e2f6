/*
 * Displays the bowlers of a live score, one row per LiveScoreFragmentBowleringItems, inflated from
 * recyclerview_bowlering_of_live_score_fragment. The view holder resolves its six text views when
 * it is created, and onBindViewHolder copies the bowler's name and figures from the item at the
 * bound position into them. The list is kept by reference, so edits by the caller appear only once
 * the adapter is notified.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.liveScoreAdapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.liveScoreFragmentItems.LiveScoreFragmentBowleringItems;

import java.util.ArrayList;

/**
 * One row per bowler in the live score. oversTv to economyTv show getO, getM, getR_bowler,
 * getW and getEcon, in the order of the layout ids o, m, r_bowl, w and econ.
 */
public class LiveScoreFragmentBowleringAdapter extends RecyclerView.Adapter<LiveScoreFragmentBowleringAdapter.LiveScoreFragmentBowleringViewHolder> {

    /**
     * Public and shared with the caller; its size is the row count, so an empty list shows nothing
     * and a null list throws in getItemCount.
     */
    public ArrayList<LiveScoreFragmentBowleringItems> liveScoreFragmentBowleringItemsArrayList;
    public Context context;

    public LiveScoreFragmentBowleringAdapter(ArrayList<LiveScoreFragmentBowleringItems> liveScoreFragmentBowleringItemsArrayList, Context context) {
        this.liveScoreFragmentBowleringItemsArrayList = liveScoreFragmentBowleringItemsArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public LiveScoreFragmentBowleringViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to itself; passing the parent
        // still gives the row correct layout parameters.
        return new LiveScoreFragmentBowleringViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_bowlering_of_live_score_fragment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LiveScoreFragmentBowleringViewHolder holder, int position) {

        LiveScoreFragmentBowleringItems liveScoreFragmentBowleringItems = liveScoreFragmentBowleringItemsArrayList.get(position);
        // The bowler name is parsed as HTML and turned back into a plain String, so tags are
        // dropped and entities decoded before display.
        holder.player.setText(String.valueOf(Html.fromHtml(liveScoreFragmentBowleringItems.getBowlerName())));
        holder.oversTv.setText(liveScoreFragmentBowleringItems.getO());
        holder.maidensTv.setText(liveScoreFragmentBowleringItems.getM());
        holder.runsTv.setText(liveScoreFragmentBowleringItems.getR_bowler());
        holder.wicketsTv.setText(liveScoreFragmentBowleringItems.getW());
        holder.economyTv.setText(liveScoreFragmentBowleringItems.getEcon());

    }

    @Override
    public int getItemCount() {
        return liveScoreFragmentBowleringItemsArrayList.size();
    }

    public static class LiveScoreFragmentBowleringViewHolder extends RecyclerView.ViewHolder {

        TextView player, oversTv, maidensTv, runsTv, wicketsTv, economyTv;

        /**
         * Views are found once per holder here, so rebinding a recycled row only sets text.
         */
        public LiveScoreFragmentBowleringViewHolder(@NonNull View itemView) {
            super(itemView);

            player = itemView.findViewById(R.id.fragment_recyclerview_liveScore_bowlering);
            oversTv = itemView.findViewById(R.id.fragment_recyclerview_liveScore_o);
            maidensTv = itemView.findViewById(R.id.fragment_recyclerview_liveScore_m);
            runsTv = itemView.findViewById(R.id.fragment_recyclerview_liveScore_r_bowl);
            wicketsTv = itemView.findViewById(R.id.fragment_recyclerview_liveScore_w);
            economyTv = itemView.findViewById(R.id.fragment_recyclerview_liveScore_econ);




        }
    }
}
