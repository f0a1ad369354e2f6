/*
 * Shows a list of PlayerRanking entries as rows with rank, name, country, points and a circular
 * player photo. onCreateViewHolder records the parent's context, and both the click handler in
 * onBindViewHolder and the Glide call in the inner ViewHolder rely on it, so a holder must be
 * created before any bind. Each entry's image and profile paths are turned into absolute web
 * addresses by prefixing the site's base address. A tap copies the player's name, country, image
 * address and profile link into static fields of mCommon and then opens PlayerDetailsActivity with
 * an intent that carries no extras.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.PlayerDetailsActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.apis.mCommon;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.PlayerRanking;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHolder> {


    private List<PlayerRanking> rankingList;
    /**
     * Null until the first onCreateViewHolder call, which sets it from the parent view.
     */
    public Context context;

    private ProgressDialog adsProgress;


    public RankingAdapter(List<PlayerRanking> rankingList) {
        this.rankingList = rankingList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking, parent, false);
        context = parent.getContext();

        adsProgress = new ProgressDialog(context);
        adsProgress.setMessage("Loading...");
        adsProgress.setCanceledOnTouchOutside(false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PlayerRanking playerRanking = rankingList.get(position);

        final String name = playerRanking.getName();
        String position_ = playerRanking.getRankPosition();
        final String country = playerRanking.getCountry();
        // The image path is appended after a trailing slash, while the profile path on the next
        // line is appended to the host without one.
        final String imgUrl = "https://www.cricbuzz.com/" + playerRanking.getImg();

        final String detailsUrl = "https://www.cricbuzz.com" + playerRanking.getPlayerDetails();

        String points = playerRanking.getPoints();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // These static fields are the only way the tapped player reaches
                // PlayerDetailsActivity here; they are written before startActivity and
                // overwritten by each tap.
                mCommon.playerName = name;
                mCommon.playerCountry = country;
                mCommon.playerImg = imgUrl;
                mCommon.playerDetailsProfileLink = detailsUrl;

                context.startActivity(new Intent(context, PlayerDetailsActivity.class));
            }
        });

        holder.setDetails(position_, name, imgUrl, country, points);

    }

    @Override
    public int getItemCount() {
        return rankingList.size();
    }

    /**
     * Not static, so that setDetails can reach the adapter's context for Glide.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPosition, tvPlayerName, tvCountry, tvPoints;
        CircleImageView civPlayerImg;
        View mView;

        public ViewHolder(View itemView) {
            super(itemView);

            mView = itemView;
        }

        /**
         * Looks the views up again on every bind rather than once in the constructor, then fills
         * them; the photo shows the gif_loader drawable until Glide finishes.
         */
        public void setDetails(String position_, String playerName_, String img, String country_, String points_) {

            tvPosition = mView.findViewById(R.id.tvPosition);
            tvPlayerName = mView.findViewById(R.id.tvPlayerName);
            tvCountry = mView.findViewById(R.id.tvCountry);
            tvPoints = mView.findViewById(R.id.tvPoints);
            civPlayerImg = mView.findViewById(R.id.civPlayerImg);

            tvPlayerName.setText(playerName_);
            tvPosition.setText(position_);
            tvCountry.setText(country_);
            tvPoints.setText(points_);

            Glide.with(context)
                    .load(img)
                    .placeholder(R.drawable.gif_loader)
                    .into(civPlayerImg);

        }
    }
}
