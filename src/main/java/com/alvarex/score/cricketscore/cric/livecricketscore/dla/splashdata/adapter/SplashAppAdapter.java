/*
 * Builds the splash screen's app list from three parallel lists of links, icons and names, binding
 * a title and a Glide-loaded icon to each row. The row at index 5 is special: its layout swaps to
 * the see-more view and a tap opens SeeMoreAppsActivity. Every other row opens its own link
 * through an ACTION_VIEW intent.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.splashdata.activity.SeeMoreAppsActivity;

import java.util.ArrayList;

public class SplashAppAdapter extends RecyclerView.Adapter<SplashAppAdapter.MyViewHolder> {
    ArrayList<String> dLink;
    ArrayList<String> dName;
    ArrayList<String> dIcon;
    private Context context;

    /**
     * Lists are held by reference. The icon and name lists must be at least as long as dLink,
     * which sets the row count.
     */
    public SplashAppAdapter(Context context, ArrayList<String> link, ArrayList<String> icon, ArrayList<String> name) {
        dLink = new ArrayList<>();
        dName = new ArrayList<>();
        dIcon = new ArrayList<>();
        this.context = context;
        this.dLink = link;
        this.dName = name;
        this.dIcon = icon;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.splash_row_item2, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.txtname.setText(dName.get(position));
        // Selection lets a marquee-ellipsized title scroll.
        holder.txtname.setSelected(true);

        Glide.with(context)
                .load(dIcon.get(position))
                .placeholder(R.mipmap.icon)
                .into(holder.imgIcon);

        // The item at position 5 is shown as a "see more" entry
        if (position == 5) {
            // Hiding main_lin and showing main_rel replaces the normal row content with the
            // see-more layout.
            holder.main_lin.setVisibility(View.GONE);
            holder.main_rel.setVisibility(View.VISIBLE);
        } else {
            // A recycled "see more" holder gets the normal layout back.
            holder.main_lin.setVisibility(View.VISIBLE);
            holder.main_rel.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses the same index test as the layout switch, so the row drawn as see-more
                // is the one that opens the activity. With 8 entries, rows 0 to 4 and 6 to 7 open
                // their links and row 5 opens the activity. With 5 or fewer entries, no such row
                // exists.
                if (position == 5) {
                    context.startActivity(new Intent(context, SeeMoreAppsActivity.class));
                } else {
                    // If nothing can handle the link, the ActivityNotFoundException is caught and
                    // a toast is shown.
                    Uri uri = Uri.parse(dLink.get(position));
                    Intent googlePlay = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        context.startActivity(googlePlay);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        System.gc();
    }

    @Override
    public int getItemCount() {
        return dLink.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtname, rate_text;
        public ImageView imgIcon;
        public int position = getAdapterPosition();
        LinearLayout main_lin;
        RelativeLayout main_rel;

        public MyViewHolder(View view) {
            super(view);
            imgIcon = view.findViewById(R.id.img_thumbnail);
            txtname = view.findViewById(R.id.tv_title);
            rate_text = view.findViewById(R.id.rate_text);
            main_lin = view.findViewById(R.id.main_lin);
            // main_lin and main_rel are the two alternative row bodies that onBindViewHolder
            // toggles.
            main_rel = view.findViewById(R.id.main_rel);
        }
    }
}
