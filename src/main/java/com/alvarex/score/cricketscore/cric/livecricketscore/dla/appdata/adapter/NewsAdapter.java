/*
 * Binds a list of NewsItem objects to rows inflated from news_item_view2. Each row shows the
 * description, a trimmed publication date, the title and a cover image loaded through Glide. The
 * context taken from the parent view in onCreateViewHolder is what both the image load and the
 * click handler use. Tapping a row starts DetailsNewsViewActivity and passes the item's guid,
 * cover image, full pubdate and title as intent extras.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.DetailsNewsViewActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.NewsItem;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    @NonNull
    public ArrayList<NewsItem> newsItems;
    /**
     * Replaced by the RecyclerView's own context whenever a view holder is created, so binding and
     * clicks use that context rather than the one given to the constructor.
     */
    Context mContext;


    public NewsAdapter(Context mContext, @NonNull ArrayList<NewsItem> newsItems) {
        this.mContext = mContext;
        this.newsItems = newsItems;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_view2, parent, false);
        mContext=parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsAdapter.ViewHolder holder, int position) {
        NewsItem item = newsItems.get(position);
        String title = item.getTitle();
        String description = item.getDescription();
        String pubdate = item.getPubdate();
        String coverImages = item.getCoverImages();
        String guid = item.getGuid();// url

        // Drops the last nine characters of pubdate, so a 25-character string keeps its first 16;
        // a pubdate shorter than nine characters makes substring throw, and a null one throws
        // before that.
        String date = pubdate.substring(0, pubdate.length() - 9);


        holder.hlineTv.setText(description);
        holder.timeTv.setText(date);
        holder.introTv.setText(title);

        // The app icon shows while the image loads, and stays if coverImages cannot be loaded.
        Glide.with(mContext).load(coverImages).placeholder(R.mipmap.icon).into(holder.coverIv);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry the untrimmed pubdate, unlike the date shown in the row.
                Intent intent=new Intent(mContext, DetailsNewsViewActivity.class);
                intent.putExtra("news_url",guid);
                intent.putExtra("image",coverImages);
                intent.putExtra("date",pubdate);
                intent.putExtra("intro",title);
                mContext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return newsItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is only reused for the same
        // position it was created for.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView timeTv,introTv,hlineTv;
        RoundedImageView coverIv;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cover image view is found under the id newsTv.
            coverIv = itemView.findViewById(R.id.newsTv);
            hlineTv = itemView.findViewById(R.id.hlineTv);
            timeTv = itemView.findViewById(R.id.timeTv);
            introTv = itemView.findViewById(R.id.introTv);
        }
    }

}
