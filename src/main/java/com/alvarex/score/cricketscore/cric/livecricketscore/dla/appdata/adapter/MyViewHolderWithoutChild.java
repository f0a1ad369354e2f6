/*
 * Holds the views of a non-expandable row inflated from layout_without_child. MyAdapter writes
 * only tvParentTxtWithOutChild.
 */
package com.alvarex.score.cricketscore.cric.livecricketscore.dla.appdata.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.score.cricketscore.cric.livecricketscore.dla.R;

class MyViewHolderWithoutChild extends RecyclerView.ViewHolder {

    public TextView tvParentTxtWithOutChild;
    public ConstraintLayout clickExpandLayoutWithOutChild;

    public MyViewHolderWithoutChild(View itemView) {
        super(itemView);

        // Looked up once at creation; binding reuses these references.
        clickExpandLayoutWithOutChild = itemView.findViewById(R.id.clickExpandLayoutWithOutChild);
        tvParentTxtWithOutChild = itemView.findViewById(R.id.tvParentTxtWithOutChild);
    }
}
