/*
 * Shows a list of recommended apps, one row per entry, each with a title and a Glide-loaded icon,
 * and opens that entry's link through an ACTION_VIEW intent when the row is tapped. The three
 * parallel lists share one index: getItemCount follows the link list, and onBindViewHolder reads
 * the name, icon and link at the same position.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;

import java.util.ArrayList;

public class RecommandAppAdapter extends RecyclerView.Adapter<RecommandAppAdapter.MyViewHolder> {
    ArrayList<String> dLink;
    ArrayList<String> dName;
    ArrayList<String> dIcon;
    private Context context;

    /**
     * The caller's lists are kept by reference, so changes to them show up once the adapter is
     * notified. The name and icon lists need at least as many entries as the link list, or binding
     * throws IndexOutOfBoundsException.
     */
    public RecommandAppAdapter(Context context, ArrayList<String> link, ArrayList<String> icon, ArrayList<String> name) {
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
                .inflate(R.layout.recommand_row_item2, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.txtname.setText(dName.get(position));
        // Selecting the title is what lets a marquee-ellipsized TextView scroll.
        holder.txtname.setSelected(true);

        // The placeholder icon stays in place until the URL in dIcon at this position has loaded.
        Glide.with(context)
                .load(dIcon.get(position))
                .placeholder(R.mipmap.icon)
                .into(holder.imgIcon);



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(dLink.get(position));
                Intent googlePlay = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    // If no app can open the URI, startActivity throws ActivityNotFoundException,
                    // and a toast is shown instead of a crash.
                    context.startActivity(googlePlay);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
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
        public TextView txtname;
        public ImageView imgIcon;
        public int position= getAdapterPosition();

        public MyViewHolder(View view) {
            super(view);

            imgIcon = view.findViewById(R.id.img_thumbnail);
            txtname = view.findViewById(R.id.tv_title);
        }
    }
}
