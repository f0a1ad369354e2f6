/*
 * Displays record entries as rows of two kinds. Non-expandable records show only the player name;
 * expandable ones show the name in a tappable header above a collapsible section with a subtext
 * and four values. getItemViewType maps each record to type 0 or 1, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder fills it in. expandState keeps the open or
 * closed state of each position, so a rebound row restores its state. The expandable layout's
 * listener updates both the arrow icon and expandState when the row opens or closes.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.Utils;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.model.RecordDetails;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RecordDetails> itemList;
    private Context context;
    /**
     * Keyed by adapter position. The constructor seeds index 0 through size-1 with false, in
     * ascending order as append expects. get returns false for any missing key, so positions added
     * later start collapsed.
     */
    public SparseBooleanArray expandState = new SparseBooleanArray();

    public MyAdapter(List<RecordDetails> itemList) {
        this.itemList = itemList;

        // itemList must be non-null here, or the constructor throws.
        for (int i = 0; i < itemList.size(); i++) {
            expandState.append(i, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a plain row and type 1 is an expandable row; onCreateViewHolder and
        // onBindViewHolder rely on these same two values.
        if (!itemList.get(position).isExpandable()) {
            return 0;
        }
        return 1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == 0) {
            return new MyViewHolderWithoutChild(
                    LayoutInflater.from(context).inflate(R.layout.layout_without_child, parent, false));
        } else {
            return new MyViewHolderWithChild(
                    LayoutInflater.from(context).inflate(R.layout.layout_with_child, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Switches on the holder's own type, which matches the type computed for this position
        // when the holder was created.
        switch (holder.getItemViewType()) {
            case 0:

                MyViewHolderWithoutChild myViewHolderWithoutChild = (MyViewHolderWithoutChild) holder;
                // Marks the holder as not recyclable, so RecyclerView does not reuse it for
                // another position while the flag is false.
                myViewHolderWithoutChild.setIsRecyclable(false);
                myViewHolderWithoutChild.tvParentTxtWithOutChild.setText(itemList.get(position).getPlayerName());

                break;
            case 1:

                final MyViewHolderWithChild myViewHolderWithChild = (MyViewHolderWithChild) holder;
                RecordDetails recordDetails = itemList.get(position);
                myViewHolderWithChild.setIsRecyclable(false);


                myViewHolderWithChild.tvPlayerName.setText(recordDetails.getPlayerName());

                // Tells the library's layout that it sits inside a RecyclerView, before its
                // expanded state is set.
                myViewHolderWithChild.expandableLayout.setInRecyclerView(true);
                // Restores the saved state for this position, which is false if the position was
                // never opened.
                myViewHolderWithChild.expandableLayout.setExpanded(expandState.get(position));
                // The listener captures the position from this bind. onPreOpen and onPreClose run
                // as the toggle starts, so the icon and expandState change before the animation
                // ends.
                myViewHolderWithChild.expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
                    @Override
                    public void onPreOpen() {

                        myViewHolderWithChild.viewIndicator.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                        expandState.put(position, true);
                    }

                    @Override
                    public void onPreClose() {

                        myViewHolderWithChild.viewIndicator.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                        expandState.put(position, false);
                    }
                });

                // A tap anywhere on the header toggles the section, which in turn fires the
                // listener set above.
                myViewHolderWithChild.clickExpandLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        myViewHolderWithChild.expandableLayout.toggle();
                    }
                });

                // The child text and the four values are set on every bind, whether or not the
                // section is expanded.
                myViewHolderWithChild.tvChildTxt.setText(recordDetails.getSubText());
                myViewHolderWithChild.tvS1.setText(recordDetails.getS1());
                myViewHolderWithChild.tvS2.setText(recordDetails.getS2());
                myViewHolderWithChild.tvS3.setText(recordDetails.getS3());
                myViewHolderWithChild.tvS4.setText(recordDetails.getS4());


        }

    }

    /**
     * Builds, but does not start, a 300 ms linear rotation animator. The parameters are (to, from)
     * while ofFloat takes from then to; for example, changeRotate(v, 180f, 0f) rotates from 0 to
     * 180 degrees. The caller must call start().
     */
    private ObjectAnimator changeRotate(View view, float to, float from) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(Utils.LINEAR_INTERPOLATOR));
        return animator;
    }

    @Override
    public int getItemCount() {
        // itemList is the same non-null list the constructor iterated.
        return itemList.size();
    }


}
