/*
 * Shows live matches in a RecyclerView, casting each dataList entry to LiveItems and binding it to
 * a row of title, teams, Glide-loaded flags, scores, start time and status. A status_note of
 * "Starts Soon" shows a preview label and start time, and a missing note hides the row's card. A
 * tap stores the match's live link and a derived scorecard link in KeyLog's static fields, sets
 * KeyLog.isLive to true and opens DetailsScoreCopyActivity. formatStartTime and
 * getDayOfMonthSuffix turn a seconds timestamp into a day-with-suffix date in the device default
 * zone.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter.matches;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.DetailsScoreCopyActivity;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.matches.LiveItems;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.support.KeyLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.TargetViewHolder> {
    public Context context;
    /**
     * Holds Object entries, but onBindViewHolder casts every one to LiveItems, so any other type
     * throws ClassCastException at bind time.
     */
    public ArrayList<Object> dataList;

    public LiveAdapter(Context context, ArrayList<Object> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Empties dataList in place by removing index 0 once per original element, then sends a single
     * range-removed notification covering all of them. The list object stays shared with the
     * caller, and an already empty list sends no notification.
     */
    public void clear() {
        final int size = dataList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                dataList.remove(0);
            }

            notifyItemRangeRemoved(0, size);
        }
    }

    @NonNull
    @Override
    public TargetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_recyclerview_, parent, false);
        return new TargetViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TargetViewHolder holder, int position) {
        final LiveItems liveItems = (LiveItems) dataList.get(position);
        holder.textViewDescription.setText(liveItems.title + " * " + liveItems.teamName1 + " vs " + liveItems.getTeamName2());
        // Putting the description in selected state is what a TextView set to marquee ellipsizing
        // needs before it scrolls long text.
        holder.textViewDescription.setSelected(true);

        holder.textViewMatchType.setText(liveItems.subtitle);
        holder.textViewTimeandDate.setText(formatStartTime(liveItems.startat));
        holder.textViewTimeZone.setText(TimeZone.getDefault().getDisplayName());
        holder.textViewTeamOne.setText(liveItems.teamName1);
        holder.textViewTeamTwo.setText(liveItems.teamName2);
        Glide.with(context)
                .load(liveItems.image1)
                .placeholder(R.drawable.flag).into(holder.imageViewTeamOne);
        Glide.with(context)
                .load(liveItems.image2)
                .placeholder(R.drawable.flag).into(holder.imageViewTeamTwo);
        holder.textViewScore1.setText(liveItems.teamScore1);
        holder.textViewScore2.setText(liveItems.teamScore2);
        // The constant is the receiver of equals, so a null status_note goes to the else branch
        // instead of throwing.
        if ("Starts Soon".equals(liveItems.status_note)) {
            holder.textViewStatus.setText("--Preview--");
            holder.textViewStatus.setTextColor(Color.parseColor("#009270"));
            String date_time = "";
            SimpleDateFormat frmt = new SimpleDateFormat("hh:mm aa");
            // startat is in seconds, and multiplying by 1000 gives the milliseconds Date expects;
            // the result is printed as 12-hour hours and minutes.
            final long timestamp = Long.parseLong(liveItems.startat) * 1000;
            date_time = frmt.format(new Date(timestamp));
            holder.textViewVenue.setText("Starts at: " + date_time);
        } else {
            holder.textViewStatus.setText(" " + liveItems.status + " ");
            holder.textViewVenue.setText(liveItems.status_note);
        }
        // Runs after the status branch and overrides its venue text. A status_note that is null,
        // empty or the literal "null" shows "Match Recently Finished" and hides the card. Any
        // other value makes the card visible again, which a recycled row needs.
        if (liveItems.status_note==null || liveItems.status_note.isEmpty() || liveItems.status_note.equals("null")) {
            holder.textViewVenue.setText("Match Recently Finished");
            holder.cardView.setVisibility(View.GONE);
        }else {
            holder.cardView.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // replace swaps every occurrence of "live", so ".../live/123" becomes
                // ".../scorecard/123". Both URLs go into KeyLog before startActivity, since the
                // intent carries no extras.
                String lnk = liveItems.getLink();
                String scrLnk = lnk.replace("live", "scorecard");
                KeyLog.liveUrl = liveItems.getLink();
                KeyLog.scrCardUrl = scrLnk;
                KeyLog.isLive = true;
               context.startActivity(new Intent(context, DetailsScoreCopyActivity.class));
            }
        });
    }

    /**
     * Builds the text in three parts: the two-digit day, an apostrophe plus ordinal suffix, then
     * month, year and 12-hour time with its AM/PM marker. For a start on the 3rd, the text begins
     * "03'rd ". A non-numeric or null timestamp throws NumberFormatException.
     */
    private String formatStartTime(String timestamp) {
        String result = "";
        SimpleDateFormat frmt = new SimpleDateFormat("dd");
        final long millis = Long.parseLong(timestamp) * 1000;
        result = frmt.format(new Date(millis));

        // The day is formatted again and parsed, so "03" becomes 3 for the suffix lookup.
        result += "'" + getDayOfMonthSuffix(Integer.parseInt(new SimpleDateFormat("dd").format(new java.util.Date(millis))));
        result += " ";
        SimpleDateFormat formatter = new SimpleDateFormat("MMM, yyyy - hh:mm aa");
        result += formatter.format(new Date(millis));
        return result;
    }

    /**
     * 11, 12 and 13 are caught before the last-digit switch, because otherwise they would get
     * "st", "nd" or "rd". So 1 and 21 give "st", 22 gives "nd", 23 gives "rd", and 12 or 30 give
     * "th".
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
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    /**
     * The id equals the position, so ids shift whenever items are inserted or removed before a
     * row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up every row view once per holder; textView4 holds the status text, and cardview_live
     * is the card toggled by the status_note check.
     */
    public static class TargetViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView textViewDescription, textViewMatchType, textViewTimeandDate, textViewTimeZone, textViewTeamOne, textViewTeamTwo, textViewVenue;
        TextView textViewScore1, textViewScore2, textViewStatus;
        CircleImageView imageViewTeamOne, imageViewTeamTwo;
        CardView cardView;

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
            textViewStatus = itemView.findViewById(R.id.textView4);
            cardView = itemView.findViewById(R.id.cardview_live);

        }
    }
}
