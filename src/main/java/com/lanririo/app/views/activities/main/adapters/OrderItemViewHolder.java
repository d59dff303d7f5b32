/*
 * Holds the name, price and count views of one order line, assigned by ButterKnife from the row in
 * the constructor.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class OrderItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.name)
    CustomTextView name;

    @BindView(R.id.price)
    CustomTextView price;

    /**
     * Same count id as CartItemViewHolder; lookups stay within this row.
     */
    @BindView(R.id.count)
    CustomTextView count;

    public OrderItemViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
