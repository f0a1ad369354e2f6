/*
 * Displays upcoming fixtures: two team names with flag images, a title, a description, a match
 * type, a start time and the device's time-zone name. onBindViewHolder casts each list element to
 * Fixtures, sets the text fields, and converts the stored epoch-seconds start time to local time
 * with TargetViewHolder.toLocalTime. Flag images load asynchronously through Glide, with a
 * placeholder drawable shown until they arrive. getItemCount returns zero rows for a null list.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.Fixtures;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FixturesListAdapter extends RecyclerView.Adapter<FixturesListAdapter.TargetViewHolder> {

    /**
     * Typed as Object, but every element is cast to Fixtures in onBindViewHolder, so any other
     * element type throws a ClassCastException.
     */
    private List<Object> fixturesList;
    private Context context;

    public FixturesListAdapter(List<Object> fixturesList, Context context) {
        this.fixturesList = fixturesList;
        this.context = context;
    }

    @Override
    public TargetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's context; Glide in onBindViewHolder
        // uses this value.
        context = parent.getContext();
        return new FixturesListAdapter.TargetViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fixtures_item_view, parent, false));
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an item's id changes whenever the list is reordered or
        // an item is inserted before it.
        return position;
    }

    @Override
    public void onBindViewHolder(TargetViewHolder viewHolder, int position) {
        Fixtures fixtures = (Fixtures) this.fixturesList.get(position);
        String team_one_name = fixtures.getTeam_one_name();
        String team_two_name = fixtures.getTeam_two_name();
        String team_one_image = fixtures.getTeam_one_image();
        String team_two_image = fixtures.getTeam_two_image();
        String match_title = fixtures.getMatch_title();
        String description = fixtures.getDescription();
        String match_type = fixtures.getMatch_type();
        String match_date_time = fixtures.getMatch_date_time();
        // Read on every bind. getDisplayName gives the zone's long name in the default locale, for
        // example "India Standard Time" for Asia/Kolkata.
        TimeZone timeZone = TimeZone.getDefault();

        viewHolder.team1NameTv.setText(team_one_name);
        viewHolder.team2NameTv.setText(team_two_name);
        viewHolder.matchTitleTv.setText(match_title);
        viewHolder.statusTv.setText(description);
        viewHolder.typeTv.setText(match_type);
        // The stored string is parsed as a number, so a non-numeric or null value throws while
        // binding.
        viewHolder.matchStartTimeTv.setText(viewHolder.toLocalTime(match_date_time));
        viewHolder.timeZoneTv.setText(timeZone.getDisplayName());


        // Glide shows R.drawable.flag while the URL loads. Loading into the same ImageView again
        // replaces the earlier request for a reused holder.
        Glide.with(context).load(team_one_image).placeholder(R.drawable.flag).into(viewHolder.team1Image);
        Glide.with(context).load(team_two_image).placeholder(R.drawable.flag).into(viewHolder.team2Image);

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        if (this.fixturesList == null) {
            return 0;
        } else {
            return fixturesList.size();
        }

    }

    public static class TargetViewHolder extends RecyclerView.ViewHolder {

        ImageView team1Image;
        ImageView team2Image;
        TextView team1NameTv;
        TextView team2NameTv;
        TextView matchTitleTv;
        TextView statusTv;
        TextView typeTv;
        TextView matchStartTimeTv;
        TextView timeZoneTv;

        public TargetViewHolder(View v) {
            super(v);
            team1Image = v.findViewById(R.id.team1Image);
            team2Image = v.findViewById(R.id.team2Image);
            team1NameTv = v.findViewById(R.id.team1NameTv);
            team2NameTv = v.findViewById(R.id.team2NameTv);
            matchTitleTv = v.findViewById(R.id.matchTitleTv);
            statusTv = v.findViewById(R.id.statusTv);
            typeTv = v.findViewById(R.id.typeTv);
            matchStartTimeTv = v.findViewById(R.id.matchStartTimeTv);
            // This field is bound to id yourStanderTimeTv, not a timeZoneTv id.
            timeZoneTv = v.findViewById(R.id.yourStanderTimeTv);
        }

        /**
         * Parses the string as whole seconds since the epoch, multiplies by 1000 for Date's
         * milliseconds, and formats in the default time zone with the default locale's month
         * names. Example: "0" in UTC gives "01th Jan, 1970 • 12:00 AM". The quoted th is literal
         * text placed after every day number. A new SimpleDateFormat is built on each call.
         */
        public String toLocalTime(String date) {
            long date_seconds = Long.parseLong(date);
            TimeZone tz = Calendar.getInstance().getTimeZone();
            SimpleDateFormat sdf = new SimpleDateFormat("dd'th' MMM, yyyy • hh:mm a");
            sdf.setTimeZone(tz);
            return sdf.format(new Date(date_seconds * 1000));
        }
    }
}
