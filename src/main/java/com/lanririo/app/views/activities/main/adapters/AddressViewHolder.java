/*
 * Holds the views of one address row for a RecyclerView adapter; the constructor passes the row to
 * ButterKnife, which fills every annotated field, so the fields are usable as soon as construction
 * returns.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.IconTextView;

public class AddressViewHolder extends RecyclerView.ViewHolder {

    /**
     * Fields are package-private because the binding code in this package writes them directly;
     * making them private would stop that code compiling.
     */
    @BindView(R.id.address)
    CustomTextView address;

    @BindView(R.id.phone_number)
    CustomTextView phoneNumber;

    @BindView(R.id.full_name)
    CustomTextView fullName;

    @BindView(R.id.address_template_container)
    LinearLayout addressTemplateContainer;

    @BindView(R.id.radio_button)
    RadioButton radioButton;

    @BindView(R.id.template_address_tick)
    IconTextView addressTick;

    public AddressViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

}
