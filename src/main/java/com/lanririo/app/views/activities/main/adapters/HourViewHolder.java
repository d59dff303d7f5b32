/*
 * Holds an hour label, a tick icon and their container for one hour row, all assigned by
 * ButterKnife from the row in the constructor.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.IconTextView;

public class HourViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.which_hour)
    CustomTextView whichHour;

    /**
     * Bound from template_hour_tick, which differs from the field name.
     */
    @BindView(R.id.template_hour_tick)
    IconTextView hourTick;

    @BindView(R.id.hour_container)
    LinearLayout hourContainer;

    public HourViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
