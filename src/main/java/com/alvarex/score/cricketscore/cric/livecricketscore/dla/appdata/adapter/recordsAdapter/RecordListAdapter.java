/*
 * Shows numbered record categories and opens RecordsDetailsActivity for the tapped one. Each row
 * shows its 1-based position and the category. The click listener set at bind time passes the
 * record's link, status, state and category as extras. The context comes from the parent in
 * onCreateViewHolder, because the constructor takes none.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.recordsAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.RecordsDetailsActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.Records;

import java.util.List;

public class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.ViewHolder> {

    /**
     * Null until the first onCreateViewHolder. Clicks can only reach rows that were created, so
     * startActivity always sees it set.
     */
    public Context context;
    private List<Records> recordsList;
    public RecordListAdapter(List<Records> recordsList) {
        this.recordsList = recordsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.record_list, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Records records=recordsList.get(position);

        // The number comes from the position, not from the record. Position 0 shows "1" and
        // position 4 shows "5", so numbers always run from 1 to n in list order.
        final String no=String.valueOf(position+1);
        final String category = records.getCategory();
        final String link=records.getLink();
        final String status=records.getStatus();
        final String state=records.getState();
        holder.setDetailsRecords(no,category);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailsIntent=new Intent(context, RecordsDetailsActivity.class);
                // The link is passed under the key "url", not "link".
                detailsIntent.putExtra("url",link);
                detailsIntent.putExtra("status",status);
                detailsIntent.putExtra("state",state);
                detailsIntent.putExtra("category",category);
                context.startActivity(detailsIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return recordsList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView tvNo, tvCategory;
        public ViewHolder(View v) {
            super(v);
            mView=v;

        }
        /**
         * Looks up both TextViews on every bind rather than once in the constructor. The result is
         * the same; only the lookup is repeated.
         */
        public void setDetailsRecords(String no, String category) {
            tvNo=mView.findViewById(R.id.tvNo);
            tvCategory=mView.findViewById(R.id.tvCategory);
            tvNo.setText(no);
            tvCategory.setText(category);
        }
    }
}
