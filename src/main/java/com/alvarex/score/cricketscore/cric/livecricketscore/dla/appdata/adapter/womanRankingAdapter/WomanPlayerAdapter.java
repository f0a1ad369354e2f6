/*
 * Shows a list of PlayerRanking rows in the ranking item layout and opens PlayerDetailsActivity
 * when a row is tapped. onCreateViewHolder inflates each row and stores the parent's Context,
 * which the click handler and the Glide load in ViewHolder.setDetails both read, so a holder must
 * exist before any bind. onBindViewHolder builds full image and profile addresses from the
 * ranking's relative paths and passes the text to setDetails. On a tap it copies the player's
 * fields into mCommon's static strings, because the Intent it starts carries no extras.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.womanRankingAdapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.PlayerDetailsActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.apis.mCommon;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.PlayerRanking;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WomanPlayerAdapter extends RecyclerView.Adapter<WomanPlayerAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, and getItemCount reads its size on every call, so the
     * caller's edits show only after it notifies the adapter.
     */
    public List<PlayerRanking> rankingList;
    public Context context;
    public ProgressDialog adsProgress;

    public WomanPlayerAdapter(List<PlayerRanking> rankingList) {
        this.rankingList = rankingList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking,parent,false);
        // Every new holder rewrites this field, and both setDetails and the row click listener
        // read it, so it is always set before the first bind.
        context=parent.getContext();
        adsProgress=new ProgressDialog(context);
        adsProgress.setMessage("Loading...");
        adsProgress.setCanceledOnTouchOutside(false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final PlayerRanking ranking=rankingList.get(position);
        String playerName=ranking.getName();
        String playerPosition=ranking.getRankPosition();
        final String country=ranking.getCountry();
        // The image path is joined after the site root plus a slash, but the profile path on the
        // next line has no slash added, so getPlayerDetails must supply its own leading one.
        final String playerImg="https://www.cricbuzz.com/"+ranking.getImg();
        final String playerDetailsLink="https://www.cricbuzz.com"+ranking.getPlayerDetails();
        String playerPoints=ranking.getPoints();


        // A new listener replaces the old one on each bind of a recycled view, and it captures
        // this bind's values, so a tap always opens the row now on screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Intent below has no extras, so the player's data is passed only through
                // these mCommon fields, and the next tap overwrites them.
                mCommon.playerName=playerName;
                mCommon.playerCountry=country;
                mCommon.playerImg=playerImg;
                mCommon.playerDetailsProfileLink=playerDetailsLink;
                context.startActivity(new Intent(context,PlayerDetailsActivity.class));
            }
        });


        holder.setDetails(playerPosition,playerName,playerImg,country,playerPoints );
    }

    @Override
    public int getItemCount() {
        return rankingList.size();
    }

    /**
     * An inner (non-static) class so that setDetails can reach the adapter's context field for
     * Glide.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView civPlayerImg;
        TextView tvPosition,tvPlayerName,tvCountry,tvPoints;


        View mView;

        public ViewHolder(@NonNull View mView) {
            super(mView);
            this.mView=mView;
        }
        @SuppressLint("CheckResult")
        public void setDetails(String playerPosition, String playerName, String playerImg, String country, String points) {


            // The views are looked up on every bind instead of once in the constructor, so these
            // fields are reassigned to the same views of this row each time.
            tvPosition=mView.findViewById(R.id.tvPosition);
            tvPlayerName=mView.findViewById(R.id.tvPlayerName);
            tvCountry=mView.findViewById(R.id.tvCountry);
            tvPoints=mView.findViewById(R.id.tvPoints);
            civPlayerImg=mView.findViewById(R.id.civPlayerImg);

            tvPlayerName.setText(playerName);
            tvPosition.setText(playerPosition);
            tvCountry.setText(country);
            tvPoints.setText(points);


            // The request is tied to the target view, so a recycled row's earlier image load is
            // replaced by this one, and the placeholder shows until the image arrives.
            Glide.with(context).load(playerImg).placeholder(R.drawable.gif_loader).into(civPlayerImg);
        }
    }
}
