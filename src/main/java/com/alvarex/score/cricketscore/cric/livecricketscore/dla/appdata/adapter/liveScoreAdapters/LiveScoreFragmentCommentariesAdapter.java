/*
 * Shows ball-by-ball commentary rows, each with the score for the ball, the over-and-ball label
 * and the commentary text, over a background colour chosen from that score. onBindViewHolder sets
 * the three texts first and then maps the score string through a case-sensitive switch to a
 * colour. The view holder finds its four views once, on creation.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.liveScoreAdapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.liveScoreFragmentItems.LiveScoreFragmentCommentariesItems;

import java.util.ArrayList;

public class LiveScoreFragmentCommentariesAdapter extends RecyclerView.Adapter<LiveScoreFragmentCommentariesAdapter.LiveScoreFragmentCommentariesViewHolder> {

    /**
     * Public and shared with the caller; an empty list yields no rows and a null one throws in
     * getItemCount.
     */
    public ArrayList<LiveScoreFragmentCommentariesItems> liveScoreFragmentCommentariesItemsArrayList;
    public Context context;

    public LiveScoreFragmentCommentariesAdapter(ArrayList<LiveScoreFragmentCommentariesItems> liveScoreFragmentCommentariesItemsArrayList, Context context) {
        this.liveScoreFragmentCommentariesItemsArrayList = liveScoreFragmentCommentariesItemsArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public LiveScoreFragmentCommentariesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LiveScoreFragmentCommentariesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_commentaries_of_live_score_fragment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LiveScoreFragmentCommentariesViewHolder holder, int position) {

        LiveScoreFragmentCommentariesItems liveScoreFragmentCommentariesItems = liveScoreFragmentCommentariesItemsArrayList.get(position);
        holder.score.setText(liveScoreFragmentCommentariesItems.getScore());
        holder.ovb.setText(liveScoreFragmentCommentariesItems.getOvb());
        holder.text.setText(liveScoreFragmentCommentariesItems.getText());



        // A null score throws NullPointerException at the switch, after the three texts have
        // already been set.
        String score = liveScoreFragmentCommentariesItems.getScore();
        // Matching is exact and case-sensitive: "4" gives #f39c12 and "w" gives #e74c3c, but "W",
        // "nb" or "4 " fall through to the default. Every branch sets a colour, which matters
        // because holders are recycled and a row would otherwise keep the previous row's
        // background.
        switch (score) {

            case "0":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#34495e"));
                break;
            case "1":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#8e44ad"));
                break;
            case "2":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#0c2461"));
                break;
            case "3":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#d35400"));
                break;
            case "4":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#f39c12"));
                break;
            case "5":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#16a085"));
                break;
            case "6":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#95a5a6"));
                break;
            case "w":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#e74c3c"));
                break;
            case ".":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#6c5ce7"));
                break;
            case "NB":
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#a29bfe"));
                break;
            // Any other value, such as an empty string or a two-digit score like "10", gets
            // #000000.
            default:
                holder.linearLayoutColor.setBackgroundColor(Color.parseColor("#000000"));
                break;

        }


    }

    @Override
    public int getItemCount() {
        return liveScoreFragmentCommentariesItemsArrayList.size();
    }

    public static class LiveScoreFragmentCommentariesViewHolder extends RecyclerView.ViewHolder {

        TextView score, ovb, text;

        /**
         * The view whose background is recoloured for each ball.
         */
        LinearLayout linearLayoutColor;

        public LiveScoreFragmentCommentariesViewHolder(@NonNull View itemView) {
            super(itemView);

            ovb = itemView.findViewById(R.id.fragment_recyclerview_commentaries_ovb);
            score = itemView.findViewById(R.id.fragment_recyclerview_commentaries_score);
            text = itemView.findViewById(R.id.fragment_recyclerview_commentaries_text);
            linearLayoutColor = itemView.findViewById(R.id.fragment_recyclerview_commentaries_color);


        }
    }
}
