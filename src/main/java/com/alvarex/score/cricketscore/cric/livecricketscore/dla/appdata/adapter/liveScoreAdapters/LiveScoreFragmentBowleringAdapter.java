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
 * One row per bowler in the live score. txt1 to txt5 show getO, getM, getR_bowler, getW and
 * getEcon, in the order of the layout ids o, m, r_bowl, w and econ.
 */
public class LiveScoreFragmentBowleringAdapter extends RecyclerView.Adapter<LiveScoreFragmentBowleringAdapter.LiveScoreFragmentBowleringViewHolder> {

    public ArrayList<LiveScoreFragmentBowleringItems> liveScoreFragmentBowleringItemsArrayList;
    public Context context;

    public LiveScoreFragmentBowleringAdapter(ArrayList<LiveScoreFragmentBowleringItems> liveScoreFragmentBowleringItemsArrayList, Context context) {
        this.liveScoreFragmentBowleringItemsArrayList = liveScoreFragmentBowleringItemsArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public LiveScoreFragmentBowleringViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent supplies
        // the layout params.
        return new LiveScoreFragmentBowleringViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_bowlering_of_live_score_fragment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LiveScoreFragmentBowleringViewHolder holder, int position) {

        LiveScoreFragmentBowleringItems liveScoreFragmentBowleringItems = liveScoreFragmentBowleringItemsArrayList.get(position);
        // Html.fromHtml decodes markup and entities in the bowler name. String.valueOf drops the
        // spans, leaving plain text.
        holder.player.setText(String.valueOf(Html.fromHtml(liveScoreFragmentBowleringItems.getBowlerName())));
        holder.txt1.setText(liveScoreFragmentBowleringItems.getO());
        holder.txt2.setText(liveScoreFragmentBowleringItems.getM());
        holder.txt3.setText(liveScoreFragmentBowleringItems.getR_bowler());
        holder.txt4.setText(liveScoreFragmentBowleringItems.getW());
        holder.txt5.setText(liveScoreFragmentBowleringItems.getEcon());

    }

    @Override
    public int getItemCount() {
        return liveScoreFragmentBowleringItemsArrayList.size();
    }

    public static class LiveScoreFragmentBowleringViewHolder extends RecyclerView.ViewHolder {

        TextView player, txt1, txt2, txt3, txt4, txt5;

        /**
         * The ids must exist in recyclerview_bowlering_of_live_score_fragment. A missing one
         * leaves its field null until the bind throws.
         */
        public LiveScoreFragmentBowleringViewHolder(@NonNull View itemView) {
            super(itemView);

            player = itemView.findViewById(R.id.fragment_recyclerview_liveScore_bowlering);
            txt1 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_o);
            txt2 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_m);
            txt3 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_r_bowl);
            txt4 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_w);
            txt5 = itemView.findViewById(R.id.fragment_recyclerview_liveScore_econ);




        }
    }
}
