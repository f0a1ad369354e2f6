/*
 * Shows a list of titled rows, one per Point, and passes taps back to a listener the caller
 * supplies. Each row is inflated from table_item_list, and its single TextView gets the Point's
 * title. The holder makes itself the click handler of the row view. It forwards each tap with the
 * row's current adapter position, so the caller decides what a tap does.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.pointTable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.ptb.Point;

import java.util.List;

public class TableAdapter extends RecyclerView.Adapter<TableAdapter.TargetViewHolder>{
    public Context context;
    public RecyclerViewClickLister mListener;
    /**
     * Typed as List<Object>, but binding casts each element to Point without a check. A null list
     * counts as zero rows in getItemCount.
     */
    public List<Object>seriesList;

    public TableAdapter(Context context, List<Object> seriesList, RecyclerViewClickLister mListener) {
        this.context = context;
        this.seriesList = seriesList;
        this.mListener = mListener;
    }

    @Override
    public TargetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.table_item_list, parent, false);
        context = parent.getContext();
        return new TargetViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(final TargetViewHolder holder, final int position) {
        if (holder instanceof TargetViewHolder) {
            // Any element that is not a Point throws ClassCastException here.
            Point point=(Point)seriesList.get(position);
            holder.seriesNamTv.setText(point.getTitle());

        }

    }

    @Override
    public int getItemCount() {
        if (seriesList == null) {
            return 0;
        }
        return seriesList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an id belongs to a slot and not to an item when
        // the list changes.
        return position;
    }

    public interface RecyclerViewClickLister{
        public void onClick(View v, int position);
    }
    public static class TargetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView seriesNamTv;
        public RecyclerViewClickLister mListener;
        public TargetViewHolder(View v,RecyclerViewClickLister listener) {
            super(v);
            mListener = listener;
            seriesNamTv=v.findViewById(R.id.seriesNamTv);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getAdapterPosition is read when the click happens, not when the row was bound,
                // so it takes account of inserts or removals since binding. The listener is
                // null-checked because the constructor accepts null.
                mListener.onClick(v, getAdapterPosition());
            }
        }
    }
}
