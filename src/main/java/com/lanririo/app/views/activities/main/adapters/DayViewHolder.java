/*
 * Holds a day label and a nested RecyclerView for one day row; ButterKnife fills both from the row
 * in the constructor.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class DayViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.which_day)
    CustomTextView whichDay;

    /**
     * Gets no adapter or layout manager in this class.
     */
    @BindView(R.id.hours_list)
    RecyclerView hoursList;

    public DayViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

    }
}
