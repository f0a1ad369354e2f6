/*
 * Displays player batting entries: a title followed by one value for each of the test, odi, t20
 * and ipl columns. onCreateViewHolder inflates player_batting, onBindViewHolder takes the
 * BattingInfo at the position and passes its five strings to ViewHolder.setPlayerInfo, and that
 * method writes them into the row's TextViews.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.BattingInfo;

import java.util.List;

public class BattingInfoAdapter extends RecyclerView.Adapter<BattingInfoAdapter.ViewHolder> {

    /**
     * Held by reference from the constructor, with no null check, so a null list throws in
     * getItemCount.
     */
    private List<BattingInfo> battingInfos;
    private Context context;

    public BattingInfoAdapter(List<BattingInfo> battingInfos) {
        this.battingInfos = battingInfos;
    }

    @Override
    public BattingInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_batting, parent, false);

        context = parent.getContext();
        // Return a new holder instance
        return new ViewHolder(view);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(BattingInfoAdapter.ViewHolder holder, int position) {
        // The getters are passed positionally, so the argument order must match setPlayerInfo's
        // parameters: title, test, odi, t20, ipl.
        BattingInfo battingInfo = battingInfos.get(position);
        holder.setPlayerInfo(battingInfo.getName(), battingInfo.getTest(), battingInfo.getOdi(), battingInfo.getT20(), battingInfo.getIpl());

    }


    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        return battingInfos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Row root; setPlayerInfo looks up all five TextViews from it on every bind.
         */
        View mView;

        TextView tvTitle;
        TextView tvTest;
        TextView tvOdi;
        TextView tvT20;
        TextView tvIpl;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        /**
         * Runs every lookup before any setText, so a missing id fails before any text is written.
         * The setText calls follow parameter names, not argument order; odi is set before test,
         * and that order has no effect.
         */
        public void setPlayerInfo(String title, String test, String odi, String t20, String ipl) {
            tvTitle = mView.findViewById(R.id.tvTitle);
            tvTest = mView.findViewById(R.id.tvTest);
            tvOdi = mView.findViewById(R.id.tvOdi);
            tvT20 = mView.findViewById(R.id.tvT20);
            tvIpl = mView.findViewById(R.id.tvIpl);

            tvTitle.setText(title);
            tvOdi.setText(odi);
            tvTest.setText(test);
            tvT20.setText(t20);
            tvIpl.setText(ipl);
        }
    }
}
