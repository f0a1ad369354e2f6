/*
 * Displays commentary lines, each with up to three parts: HTML commentary text, a score and an
 * over number. onBindViewHolder reads the CommLine at the position and hides each part whose
 * string is exactly "0"; otherwise it shows the part with its value. The holder looks up its three
 * TextViews once when it is created.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.CommLine;

import java.util.List;

public class CommLineAdapter extends RecyclerView.Adapter<CommLineAdapter.ViewHolder> {

    public Context context;
    public List<CommLine> commLines;

    public CommLineAdapter(List<CommLine> commLines) {
        this.commLines = commLines;
    }

    @Override
    public CommLineAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comm_lines_item_view, parent, false);

        context = parent.getContext();
        // Return a new holder instance
        return new ViewHolder(view);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(CommLineAdapter.ViewHolder holder, int position) {
        String m_comms = commLines.get(position).getM_comms();
        String score = commLines.get(position).getScore();
        String o_no = commLines.get(position).getO_no();

        // "0" marks an absent value, and the match is an exact string comparison, so "0.0" or " 0"
        // is displayed. A null string throws at equals. Every branch sets visibility explicitly
        // because holders are reused: without the VISIBLE call, a row hidden for one position
        // would stay hidden when rebound to a position that has text.
        if (m_comms.equals("0")) {
            holder.commsTv.setVisibility(View.GONE);
        } else {
            holder.commsTv.setVisibility(View.VISIBLE);
            // Html.fromHtml renders markup in the commentary, for example <b>four</b> as bold
            // text.
            holder.commsTv.setText(Html.fromHtml(m_comms));
        }

        if (score.equals("0")) {
            holder.scoreTv.setVisibility(View.GONE);
        } else {
            holder.scoreTv.setVisibility(View.VISIBLE);
            // A label is put in front of the value: score "145/3" is shown as "Score : 145/3".
            holder.scoreTv.setText("Score : " + score);
        }

        if (o_no.equals("0")) {
            holder.noOfOverTv.setVisibility(View.GONE);
        } else {
            holder.noOfOverTv.setVisibility(View.VISIBLE);
            holder.noOfOverTv.setText(o_no);
        }

    }


    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        return commLines.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView commsTv;
        TextView scoreTv;
        TextView noOfOverTv;

        /**
         * The lookups happen once per holder, so binding only changes text and visibility.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            noOfOverTv = itemView.findViewById(R.id.noOfOverTv);
            scoreTv = itemView.findViewById(R.id.scoreTv);
            commsTv = itemView.findViewById(R.id.commsTv);
        }
    }
}
