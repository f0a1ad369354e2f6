/*
 * Displays a list of Batsman records as rows of six text values in a RecyclerView.
 * onCreateViewHolder inflates batsman_item_view for each new row, and onBindViewHolder reads six
 * getters from the Batsman at the row's position and hands them to ViewHolder.setBatsmanData,
 * which writes them into the row's TextViews.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.Batsman;

import java.util.List;

public class BatsmanAdapter extends RecyclerView.Adapter<BatsmanAdapter.ViewHolder> {

    /**
     * Kept as passed to the constructor, not copied, and read directly by getItemCount and
     * onBindViewHolder. It must be non-null, and an empty list gives zero rows.
     */
    public List<Batsman> batsmen;
    public Context context;

    public BatsmanAdapter(List<Batsman> batsmen) {
        this.batsmen = batsmen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.batsman_item_view, parent, false);

        // Overwritten on every onCreateViewHolder call, so it holds the context of the most recent
        // parent.
        context = parent.getContext();
        // Return a new holder instance
        return new ViewHolder(view);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All six values are Strings, so a swapped argument still compiles; the order must match
        // setBatsmanData: name, run, bowl, fours, six, sr.
        holder.setBatsmanData(batsmen.get(position).getBat_name(), batsmen.get(position).getBat_run(), batsmen.get(position).getBat_bowl(), batsmen.get(position).getBat_4s(), batsmen.get(position).getBat_6s(), batsmen.get(position).getBat_strike());
    }


    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        return batsmen.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Root of the inflated row; setBatsmanData resolves every TextView from it on each bind
         * instead of once in the constructor.
         */
        View mView;
        TextView battingNameOneTv;
        TextView batRunTv;
        TextView batBowlTv;
        TextView bat4sTv;
        TextView bat6sTv;
        TextView batSrTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        /**
         * Each call repeats six findViewById lookups and sets one argument per view, in parameter
         * order. If an id is missing from batsman_item_view, the lookup returns null and the
         * following setText throws a NullPointerException.
         */
        public void setBatsmanData(String name, String run, String bowl, String fours, String six, String sr) {
            battingNameOneTv = mView.findViewById(R.id.battingNameOneTv);
            battingNameOneTv.setText(name);

            batRunTv = mView.findViewById(R.id.batRunTv);
            batRunTv.setText(run);

            batBowlTv = mView.findViewById(R.id.batBowlTv);
            batBowlTv.setText(bowl);

            bat4sTv = mView.findViewById(R.id.bat4sTv);
            bat4sTv.setText(fours);

            bat6sTv = mView.findViewById(R.id.bat6sTv);
            bat6sTv.setText(six);

            batSrTv = mView.findViewById(R.id.batSrTv);
            batSrTv.setText(sr);
        }
    }
}
