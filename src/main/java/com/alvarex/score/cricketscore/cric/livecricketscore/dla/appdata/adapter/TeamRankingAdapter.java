/*
 * Fills team_ranking rows from a list of TeamRanking entries, one row per entry, with team name,
 * rank, rating and points. onBindViewHolder passes the four getters to the holder's setDetails,
 * which looks up the views and sets their text. The context field is taken from the parent in
 * onCreateViewHolder. No click handling or image loading happens here.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.TeamRanking;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class TeamRankingAdapter extends RecyclerView.Adapter<TeamRankingAdapter.ViewHolder> {

    public Context context;

    public List<TeamRanking> rankingList;
    public TeamRankingAdapter(List<TeamRanking> rankingList) {
        this.rankingList = rankingList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_ranking,parent,false);
        context=parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        TeamRanking teamRanking = rankingList.get(position);
        // Arguments follow the setDetails order: name, then rank, rating and points.
        holder.setDetails(teamRanking.getTeamName(), teamRanking.getTeamRank(), teamRanking.getRating(), teamRanking.getPoints());

    }

    @Override
    public int getItemCount() {
        // Logs the list size at error level every time RecyclerView asks for the count, which
        // happens repeatedly during layout and scrolling.
        Log.e("===", "getItemCount: "+rankingList.size());
        return rankingList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPosition, tvCountryName, tvMatches, tvRatings, tvPoints;
        RoundedImageView ivCountryImg;

        View mView;
        public ViewHolder(View itemView) {
            super(itemView);

            mView=itemView;

        }

        /**
         * Each call looks the views up again through mView; the rank goes to tvPosition and the
         * team name to tvCountryName.
         */
        public void setDetails(String name, String position_, String rating, String points){
            tvPosition = mView.findViewById(R.id.tvPosition);
            tvCountryName = mView.findViewById(R.id.tvCountryName);
            tvMatches = mView.findViewById(R.id.tvMatches);
            tvRatings = mView.findViewById(R.id.tvRatings);
            tvPoints = mView.findViewById(R.id.tvPoints);
            ivCountryImg = mView.findViewById(R.id.ivCountryImg);


            tvCountryName.setText(name);
            tvPoints.setText(points);
            tvRatings.setText(rating);
            tvPosition.setText(position_);
        }

    }
}
