/*
 * Shows recently played matches in a RecyclerView, casting each dataList entry to RecentItems and
 * binding it to a row of title, teams, Glide-loaded flags, scores, the status note as venue text
 * and a formatted start time. There is no status branching: status_note is shown as it is. A tap
 * treats the match link as the scorecard link, derives a live link from it, sets KeyLog.isLive to
 * false and opens DetailsScoreCopyActivity. formatStartTime and getDayOfMonthSuffix turn seconds
 * into a day-with-suffix date string.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.matches;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.DetailsScoreCopyActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.matches.RecentItems;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.KeyLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.TargetViewHolder> {
    public Context context;
    /**
     * Every element must be a RecentItems; onBindViewHolder casts without checking, so any other
     * type throws ClassCastException.
     */
    public ArrayList<Object> dataList;

    public RecentAdapter(Context context, ArrayList<Object> dataList) {
        this.dataList = dataList;
        this.context = context;
    }


    @NonNull
    @Override
    public TargetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recent_recyclerview_copy, parent, false);
        return new TargetViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TargetViewHolder holder, int position) {
        final RecentItems recentItems = (RecentItems) dataList.get(position);
        holder.textViewDescription.setText(recentItems.title + " * " + recentItems.teamName1 + " vs " + recentItems.getTeamName2());
        holder.textViewDescription.setSelected(true);

        holder.textViewMatchType.setText(recentItems.subtitle);
        // startat is a timestamp in seconds and must parse as a long, or formatStartTime throws
        // NumberFormatException.
        holder.textViewTimeandDate.setText(formatStartTime(recentItems.startat));
        // Uses the same device default zone that SimpleDateFormat applies in formatStartTime, so the
        // label matches the shown time.
        holder.textViewTimeZone.setText(TimeZone.getDefault().getDisplayName());
        holder.textViewTeamOne.setText(recentItems.teamName1);
        holder.textViewTeamTwo.setText(recentItems.teamName2);
        // status_note is set as given, so a null note leaves the venue text empty rather than
        // showing any placeholder.
        holder.textViewVenue.setText(recentItems.status_note);
        Glide.with(context)
                .load(recentItems.image1)
                .placeholder(R.drawable.flag).into(holder.imageViewTeamOne);
        Glide.with(context)
                .load(recentItems.image2)
                .placeholder(R.drawable.flag).into(holder.imageViewTeamTwo);
        holder.textViewScore1.setText(recentItems.teamScore1);
        holder.textViewScore2.setText(recentItems.teamScore2);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored link is taken as the scorecard address, and replace turns every
                // "scorecard" into "live", so ".../scorecard/123" gives ".../live/123" for
                // KeyLog.liveUrl. isLive is set to false here, and all three values are set before
                // startActivity because the intent carries no extras.
                String scrLnk = recentItems.getLink();
                String lnk = scrLnk.replace("scorecard", "live");
                KeyLog.liveUrl = lnk;
                KeyLog.scrCardUrl = recentItems.getLink();
                KeyLog.isLive = false;
                context.startActivity(new Intent(context, DetailsScoreCopyActivity.class));
            }
        });
    }

    /**
     * Joins the two-digit day, an apostrophe with its ordinal suffix, and a month, year and
     * 12-hour time part, all in the device default zone. For a start on the 22nd, the text begins
     * "22'nd ". The seconds value is multiplied by 1000 because Date takes milliseconds.
     */
    private String formatStartTime(String timestamp) {
        String result = "";
        SimpleDateFormat frmt = new SimpleDateFormat("dd");
        final long millis = Long.parseLong(timestamp) * 1000;
        result = frmt.format(new Date(millis));

        // Parsing the formatted day as an int strips the leading zero, so "01" becomes 1 and gets
        // "st".
        result += "'" + getDayOfMonthSuffix(Integer.parseInt(new SimpleDateFormat("dd").format(new java.util.Date(millis))));
        result += " ";
        SimpleDateFormat formatter = new SimpleDateFormat("MMM, yyyy - hh:mm aa");
        result += formatter.format(new Date(millis));
        return result;
    }

    /**
     * 11 to 13 are checked before the last-digit switch, so 11 gives "th" rather than "st".
     * Otherwise 1, 21 and 31 give "st", 2 and 22 give "nd", 3 and 23 give "rd", and everything
     * else gives "th".
     */
    private String getDayOfMonthSuffix(final int n) {
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        view.startAnimation(anim);
    }

    @Override
    public int getItemCount() {
        // A null dataList counts as zero rows instead of throwing.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the row's views once per holder; there is no status text or card here, which matches
     * the absence of status handling in onBindViewHolder.
     */
    public static class TargetViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView textViewDescription, textViewMatchType, textViewTimeandDate, textViewTimeZone, textViewTeamOne, textViewTeamTwo, textViewVenue;
        TextView textViewScore1, textViewScore2;
        CircleImageView imageViewTeamOne, imageViewTeamTwo;

        public TargetViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            textViewDescription = itemView.findViewById(R.id.seriesNameDescTv);
            textViewMatchType = itemView.findViewById(R.id.matchTypeTv);
            textViewTimeandDate = itemView.findViewById(R.id.timeAndDateTv);
            textViewTimeZone = itemView.findViewById(R.id.timeTypeTv);
            textViewTeamOne = itemView.findViewById(R.id.team1NameTv);
            textViewTeamTwo = itemView.findViewById(R.id.team2NameTv);
            textViewVenue = itemView.findViewById(R.id.venueTv);
            imageViewTeamOne = itemView.findViewById(R.id.team1Image);
            imageViewTeamTwo = itemView.findViewById(R.id.team2Image);
            textViewScore1 = itemView.findViewById(R.id.team1Score);
            textViewScore2 = itemView.findViewById(R.id.team2Score);

        }
    }
}
