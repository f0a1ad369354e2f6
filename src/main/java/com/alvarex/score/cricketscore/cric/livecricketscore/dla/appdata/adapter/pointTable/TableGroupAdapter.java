/*
 * Lists groups by name and opens a detail screen for the tapped one. Rows reuse the
 * table_item_list layout. Binding writes the group's name and attaches a new click listener, which
 * starts PointTwoDtlsActivity with the group's id, url and name as intent extras.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.pointTable;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.PointTwoDtlsActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.ptb.GroupList;

import java.util.List;

public class TableGroupAdapter extends RecyclerView.Adapter<TableGroupAdapter.ViewHolder> {
    /**
     * Overwritten in onCreateViewHolder with the parent's context, and that is the context used to
     * start the detail activity.
     */
    public Context context;
    public List<GroupList> groupList;
    public TableGroupAdapter(Context context, List<GroupList> groupArrayList) {
        this.context = context;
        this.groupList = groupArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.table_item_list, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The three values are copied into final locals so the listener keeps the ones for this
        // position. A recycled holder gets a new listener on its next bind, which replaces the old
        // one.
        final String id = groupList.get(position).getId();
        final String url = groupList.get(position).getUrl();
        final String name = groupList.get(position).getName();
        holder.seriesNamTv.setText(name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent aIntent=new Intent(context, PointTwoDtlsActivity.class);
                // The url goes under the key "mUlr", so a receiver must read that exact spelling
                // to get it.
                aIntent.putExtra("id",id);
                aIntent.putExtra("mUlr",url);
                aIntent.putExtra("name",name);
                context.startActivity(aIntent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, since size() is called directly.
        return groupList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView seriesNamTv;
        public ViewHolder(View v) {
            super(v);
            seriesNamTv = v.findViewById(R.id.seriesNamTv);

        }
    }


}
