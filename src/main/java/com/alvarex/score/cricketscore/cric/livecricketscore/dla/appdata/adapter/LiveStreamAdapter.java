/*
 * Displays streamable matches with the match type, two team names and two flag images, and reports
 * row taps to a RecyclerViewClickLister. Each holder gets the adapter's listener when it is
 * created and registers itself as the click handler of its whole row. A tap passes the view and
 * the holder's adapter position to the listener. Elements of the Object list are cast to Stream
 * when bound, and a null list counts as empty.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.Stream;

import java.util.List;

public class LiveStreamAdapter extends RecyclerView.Adapter<LiveStreamAdapter.TargetViewHolder> {

    public List<Object> streams;
    public Context context;
    /**
     * Copied into each holder in onCreateViewHolder, so assigning a new listener here reaches only
     * holders created after the assignment.
     */
    public RecyclerViewClickLister mListener;

    public LiveStreamAdapter(Context context, List<Object> streams, RecyclerViewClickLister mListener) {
        this.context = context;
        this.streams = streams;
        this.mListener = mListener;
    }

    @Override
    public TargetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The parent's context replaces the constructor's and is used for the Glide loads in
        // onBindViewHolder.
        return new TargetViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_stream_item_view, parent, false), mListener);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift when items are inserted or moved.
        return position;
    }

    @Override
    public void onBindViewHolder(TargetViewHolder viewHolder, int position) {

        // Every element must be a Stream; any other type throws a ClassCastException.
        Stream stream = (Stream) this.streams.get(position);
        viewHolder.matchTypeTv.setText(stream.getMatch_type());
        viewHolder.team1Name.setText(stream.getTeam_one_name());
        viewHolder.team2Name.setText(stream.getTeam_two_name());
        String flag1 = stream.getTeam_one_image();
        String flag2 = stream.getTeam_two_image();

        Glide.with(context).load(flag1).placeholder(R.drawable.flag).into(viewHolder.team1Image);
        Glide.with(context).load(flag2).placeholder(R.drawable.flag).into(viewHolder.team2Image);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (this.streams == null) {
            return 0;
        } else {
            return streams.size();
        }
    }

    public static class TargetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView matchTypeTv;
        TextView team1Name;
        TextView team2Name;
        ImageView team1Image;
        ImageView team2Image;
        RecyclerViewClickLister mListener;

        //constructor
        public TargetViewHolder(View v, RecyclerViewClickLister listener) {
            super(v);
            mListener = listener;
            matchTypeTv = v.findViewById(R.id.matchTypeTv);
            team1Name = v.findViewById(R.id.team1NameTv);
            team2Name = v.findViewById(R.id.team2Name);
            team1Image = v.findViewById(R.id.team1Image);
            team2Image = v.findViewById(R.id.team2Image);
            // The whole row is clickable, not a single child view.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With a null listener, taps are ignored.
            if (mListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item was removed
                // or the data changed before the next layout, so receivers can get -1.
                mListener.onClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Callback for row taps; pos is the adapter position at the moment of the click.
     */
    public interface RecyclerViewClickLister {
        void onClick(View view, int pos);
    }
}
