/*
 * Displays the batsmen of a live score, one row per LiveScoreFragmentBatsMenItems, inflated from
 * recyclerview_batsmen_of_live_score_fragment. The view holder finds its six text views once, when
 * it is created, and onBindViewHolder fills them from the item at the bound position. The list is
 * kept by reference, so changes the caller makes to it appear only after the adapter is notified.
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
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.liveScoreFragmentItems.LiveScoreFragmentBatsMenItems;

import java.util.ArrayList;

/**
 * One row per batsman in the live score. runsTv to strikeRateTv show getR_batsmen, getB,
 * getFours, getSixes and getSr, in the order of the layout ids r, b, 4s, 6s and sr.
 */
public class LiveScoreFragmentBatsmenAdapter extends RecyclerView.Adapter<LiveScoreFragmentBatsmenAdapter.LiveScoreFragmentBatsmenViewHolder> {

    /**
     * Public and shared with the caller; getItemCount reads its size directly, so an empty list
     * gives no rows and a null one throws.
     */
    public ArrayList<LiveScoreFragmentBatsMenItems> liveScoreFragmentBatsMenItemsArrayList;
    public Context context;

    public LiveScoreFragmentBatsmenAdapter(ArrayList<LiveScoreFragmentBatsMenItems> liveScoreFragmentBatsMenItemsArrayList, Context context) {
        this.liveScoreFragmentBatsMenItemsArrayList = liveScoreFragmentBatsMenItemsArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public LiveScoreFragmentBatsmenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent still supplies the layout parameters.
        return new LiveScoreFragmentBatsmenViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_batsmen_of_live_score_fragment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LiveScoreFragmentBatsmenViewHolder holder, int position) {

        LiveScoreFragmentBatsMenItems liveScoreFragmentBatsMenItems = liveScoreFragmentBatsMenItemsArrayList.get(position);
        // Html.fromHtml parses any markup or entities in the batsman's name, and String.valueOf
        // flattens the result back to plain text, so styling is dropped but an entity such as
        // &amp; shows as its character.
        holder.player.setText(String.valueOf(Html.fromHtml(liveScoreFragmentBatsMenItems.getBatsmen())));
        holder.runsTv.setText(liveScoreFragmentBatsMenItems.getR_batsmen());
        holder.ballsTv.setText(liveScoreFragmentBatsMenItems.getB());
        holder.foursTv.setText(liveScoreFragmentBatsMenItems.getFours());
        holder.sixesTv.setText(liveScoreFragmentBatsMenItems.getSixes());
        holder.strikeRateTv.setText(liveScoreFragmentBatsMenItems.getSr());

    }

    @Override
    public int getItemCount() {
        return liveScoreFragmentBatsMenItemsArrayList.size();
    }

    public static class LiveScoreFragmentBatsmenViewHolder extends RecyclerView.ViewHolder {

        TextView player, runsTv, ballsTv, foursTv, sixesTv, strikeRateTv;

        /**
         * Looking the views up here, once per holder, keeps onBindViewHolder down to plain setText
         * calls.
         */
        public LiveScoreFragmentBatsmenViewHolder(@NonNull View itemView) {
            super(itemView);

            player = itemView.findViewById(R.id.fragment_recyclerview_liveScore_batsmen);
            runsTv = itemView.findViewById(R.id.fragment_recyclerview_liveScore_r);
            ballsTv = itemView.findViewById(R.id.fragment_recyclerview_liveScore_b);
            foursTv = itemView.findViewById(R.id.fragment_recyclerview_liveScore_4s);
            sixesTv = itemView.findViewById(R.id.fragment_recyclerview_liveScore_6s);
            strikeRateTv = itemView.findViewById(R.id.fragment_recyclerview_liveScore_sr);

        }
    }
}
