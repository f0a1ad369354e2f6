/*
 * Fills a points-table grid: each PointTwo in the list becomes one row from point_table_item_view,
 * with eight text columns. The columns take getRexId, getTeamName, getMat, getWon, getLost, getNr,
 * getPts and getNnr. The holder looks up the eight TextViews once, when the row is created, and
 * binding only copies the getter values into them. Rows have no click handling.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.pointTable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.ptb.PointTwo;

import java.util.List;

public class TableDtlsAdapter extends RecyclerView.Adapter<TableDtlsAdapter.ViewHolder>{
    private Context context;
    /**
     * Must be non-null, because getItemCount calls size() with no null check.
     */
    private List<PointTwo> pointTwoList;

    public TableDtlsAdapter(Context context, List<PointTwo> pointTwoList) {
        this.context = context;
        this.pointTwoList = pointTwoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.point_table_item_view, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each column reads the same list element again by position. The order of these calls does
        // not matter, since each one writes a different view.
        holder.noTv.setText(pointTwoList.get(position).getRexId());
        holder.teamNameTv.setText(pointTwoList.get(position).getTeamName());
        holder.matTv.setText(pointTwoList.get(position).getMat());
        holder.winTv.setText(pointTwoList.get(position).getWon());
        holder.lostTv.setText(pointTwoList.get(position).getLost());
        holder.nrTv.setText(pointTwoList.get(position).getNr());
        holder.ptsTv.setText(pointTwoList.get(position).getPts());
        holder.nnrTv.setText(pointTwoList.get(position).getNnr());


    }

    @Override
    public int getItemCount() {
         return pointTwoList.size() ;
    }




    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView noTv, teamNameTv, matTv, winTv, lostTv, nrTv, ptsTv, nnrTv;

        public ViewHolder(View v) {
            super(v);
            noTv = v.findViewById(R.id.noTv);
            teamNameTv = v.findViewById(R.id.teamNameTv);
            // The matches column is found by the id mat, not by a name ending in Tv like the other
            // columns.
            matTv = v.findViewById(R.id.mat);
            winTv = v.findViewById(R.id.winTv);
            lostTv = v.findViewById(R.id.lostTv);
            nrTv = v.findViewById(R.id.nrTv);
            ptsTv = v.findViewById(R.id.ptsTv);
            nnrTv = v.findViewById(R.id.nnrTv);

        }
    }
}
