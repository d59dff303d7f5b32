/*
 * Holds the views of one order row: text for date, discounted amount, payment type and overall
 * price, two layout containers and a nested RecyclerView; ButterKnife assigns all seven in the
 * constructor.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class OrderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.order_date)
    CustomTextView orderDate;

    @BindView(R.id.amount_after_discount)
    CustomTextView amountAfterDiscount;

    @BindView(R.id.payment_type)
    CustomTextView paymentType;

    @BindView(R.id.order_template_container)
    LinearLayout container;

    /**
     * Gets no adapter or layout manager here.
     */
    @BindView(R.id.items)
    RecyclerView items;

    @BindView(R.id.overall_price)
    CustomTextView overallPrice;

    @BindView(R.id.extra_container)
    LinearLayout extraContainer;

    public OrderViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
