/*
 * Holds the views of an expandable record row. These are the tappable header that MyAdapter wires
 * to toggle, the arrow image it swaps on open and close, the ExpandableLinearLayout, the child
 * text and four value fields. Every lookup happens once, in the constructor, so binding only sets
 * text and listeners.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;

/**
 * Holder for type 1 rows from layout_with_child. Fields are public for MyAdapter. tvPlayerName is
 * bound to id tvParentTxt.
 */
class MyViewHolderWithChild extends RecyclerView.ViewHolder {

    public TextView tvPlayerName;
    public TextView tvChildTxt;
    public ImageView viewIndicator;
    public ExpandableLinearLayout expandableLayout;
    public ConstraintLayout clickExpandLayout;
    public TextView tvS1, tvS2, tvS3, tvS4;

    public MyViewHolderWithChild(View itemView) {
        super(itemView);

        // Each id must exist in layout_with_child; a missing one leaves the field null and
        // MyAdapter's bind throws.
        clickExpandLayout = itemView.findViewById(R.id.clickExpandLayout);
        tvPlayerName = itemView.findViewById(R.id.tvParentTxt);
        tvChildTxt = itemView.findViewById(R.id.tvChildTxt);

        viewIndicator = itemView.findViewById(R.id.viewIndicator);
        expandableLayout = itemView.findViewById(R.id.expandableLayout);

        tvS1 = itemView.findViewById(R.id.tvS1);
        tvS2 = itemView.findViewById(R.id.tvS2);
        tvS3 = itemView.findViewById(R.id.tvS3);
        tvS4 = itemView.findViewById(R.id.tvS4);

    }
}
