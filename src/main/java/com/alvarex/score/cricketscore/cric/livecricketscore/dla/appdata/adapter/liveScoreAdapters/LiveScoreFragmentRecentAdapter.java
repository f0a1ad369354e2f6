/*
 * Binds a RecyclerView list of recent-ball entries, where each LiveScoreFragmentRecentItems
 * supplies a short code string through getRcnt. The holder shows that code as text and also uses
 * it to pick the background colour of a container layout. The adapter reads the caller's list
 * directly, so whoever owns that list must notify the adapter after changing it. Child views are
 * looked up once in the holder constructor, so binding only sets text and colour.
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
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.liveScoreFragmentItems.LiveScoreFragmentRecentItems;

import java.util.ArrayList;

public class LiveScoreFragmentRecentAdapter extends RecyclerView.Adapter<LiveScoreFragmentRecentAdapter.LiveScoreFragmentRecentViewHolder> {
    public ArrayList<LiveScoreFragmentRecentItems> liveScoreFragmentRecentItemsArrayList;
    public Context context;

    public LiveScoreFragmentRecentAdapter(ArrayList<LiveScoreFragmentRecentItems> liveScoreFragmentRecentItemsArrayList, Context context) {
        this.liveScoreFragmentRecentItemsArrayList = liveScoreFragmentRecentItemsArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public LiveScoreFragmentRecentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView= LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerview_recent_of_live_score_fragment,viewGroup,false);
        return new LiveScoreFragmentRecentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveScoreFragmentRecentViewHolder liveScoreFragmentRecentViewHolder, int i) {
        LiveScoreFragmentRecentItems liveScoreFragmentRecentItems = liveScoreFragmentRecentItemsArrayList.get(i);
        liveScoreFragmentRecentViewHolder.rcnt.setText(liveScoreFragmentRecentItems.getRcnt());
        String ballCode = liveScoreFragmentRecentItems.getRcnt();
        if (ballCode.equals("0")) {
            liveScoreFragmentRecentViewHolder.linearLayoutColor.setBackgroundColor(Color.parseColor("#34495e")); // Dark
        } else if (ballCode.equals("1")) {
            liveScoreFragmentRecentViewHolder.linearLayoutColor.setBackgroundColor(Color.parseColor("#8e44ad")); // Purple
        } else if (ballCode.equals("2")) {
            liveScoreFragmentRecentViewHolder.linearLayoutColor.setBackgroundColor(Color.parseColor("#079992"));
        } else if (ballCode.equals("3")) {
            liveScoreFragmentRecentViewHolder.linearLayoutColor.setBackgroundColor(Color.parseColor("#d35400"));
        } else if (ballCode.equals("4")) {
            liveScoreFragmentRecentViewHolder.linearLayoutColor.setBackgroundColor(Color.parseColor("#f39c12")); // carrot
        } else if (ballCode.equals("5")) {
            liveScoreFragmentRecentViewHolder.linearLayoutColor.setBackgroundColor(Color.parseColor("#16a085")); // Green Sea
        } else if (ballCode.equals("6")) {
            liveScoreFragmentRecentViewHolder.linearLayoutColor.setBackgroundColor(Color.parseColor("#95a5a6")); // Concrete
        } else if (ballCode.equals("w")) {
            liveScoreFragmentRecentViewHolder.linearLayoutColor.setBackgroundColor(Color.parseColor("#e74c3c")); // Red
        } else if (ballCode.equals("\u00b7")) {
            liveScoreFragmentRecentViewHolder.linearLayoutColor.setBackgroundColor(Color.parseColor("#6c5ce7")); // Moderate violet
        } else if (ballCode.equals("NB")) {
            liveScoreFragmentRecentViewHolder.linearLayoutColor.setBackgroundColor(Color.parseColor("#a29bfe")); // light purple
        } else {
            liveScoreFragmentRecentViewHolder.linearLayoutColor.setBackgroundColor(Color.parseColor("#000000")); // Black
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since size() is called on it without a check.
        return liveScoreFragmentRecentItemsArrayList.size();
    }

    /**
     * Holds the code TextView and the coloured container found in the row layout, so
     * onBindViewHolder does not search the view tree on each bind.
     */
    public static class LiveScoreFragmentRecentViewHolder extends RecyclerView.ViewHolder {
        TextView rcnt;
        LinearLayout linearLayoutColor;
        public LiveScoreFragmentRecentViewHolder(@NonNull View itemView) {
            super(itemView);
            rcnt = itemView.findViewById(R.id.fragment_recyclerview_recent_rcnt);
            linearLayoutColor = itemView.findViewById(R.id.fragment_recyclerview_recent_color);
        }
    }
}
