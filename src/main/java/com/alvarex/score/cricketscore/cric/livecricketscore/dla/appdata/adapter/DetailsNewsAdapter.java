/*
 * Displays news body paragraphs stored as HTML strings, one per row. onBindViewHolder takes the
 * description of the DetailsNews at the position and renders it with Html.fromHtml, choosing the
 * overload that matches the device's API level.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.DetailsNews;

import java.util.List;

public class DetailsNewsAdapter extends RecyclerView.Adapter<DetailsNewsAdapter.ViewHolder> {

    public List<DetailsNews> detailsNews;
    public Context context;

    /**
     * The context given here is replaced by the parent's context on the first onCreateViewHolder
     * call.
     */
    public DetailsNewsAdapter(List<DetailsNews> detailsNews, Context context) {
        this.detailsNews = detailsNews;
        this.context = context;
    }

    @Override
    public DetailsNewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_news_view, parent, false);

        context = parent.getContext();
        // Return a new holder instance
        return new ViewHolder(view);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(DetailsNewsAdapter.ViewHolder holder, int position) {
        String desc = detailsNews.get(position).getDesc();
        // The two-argument fromHtml exists only from API 24 (N). Older devices use the
        // single-argument form. FROM_HTML_MODE_COMPACT separates block elements with single line
        // breaks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.detailsNewsTv.setText(Html.fromHtml(desc,Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.detailsNewsTv.setText(Html.fromHtml(desc));
        }

    }


    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        return detailsNews.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView detailsNewsTv;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            // Looked up once in the constructor; a missing id leaves it null and the bind throws.
            detailsNewsTv = view.findViewById(R.id.detailsNewsTv);
        }
    }
}
