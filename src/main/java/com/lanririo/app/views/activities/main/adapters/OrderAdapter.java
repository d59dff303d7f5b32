/*
 * Lists past orders. Each row shows the order date in the Persian calendar, the amount after
 * discount, the payment type, and a nested list of the order's items. Tapping a row toggles its
 * extra section and switches the row's height. Every bind builds a fresh OrderItemAdapter and
 * layout manager for the nested list, and it starts with the extra section hidden, so a recycled
 * row does not carry over an earlier row's expanded state.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanririo.app.R;
import com.lanririo.app.models.Order;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.text.SimpleDateFormat;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Order> orders;

    public OrderAdapter(List<Order> orders) {
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public OrderViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.template_order, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOrder((OrderViewHolder) holder, position);
    }

    public void bindOrder(final OrderViewHolder holder, final int position) {
        try {
            // The text must start with this pattern up to the minutes; parse reads only the
            // leading part, so trailing seconds are ignored, and it uses the device's default time
            // zone.
            SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            PersianCalendar calendar = new PersianCalendar();
            calendar.setTime(parseFormat.parse(orders.get(position).getOrderDateTime()));
            holder.orderDate.setText(calendar.getPersianLongDate());
        } catch (Exception e) {
            e.printStackTrace();
            holder.orderDate.setText(orders.get(position).getOrderDateTime());
        }
        holder.amountAfterDiscount.setText(String.format(context.getString(R.string.template_amount_after_discount_in_orders), String.valueOf(orders.get(position).getAmountAfterDiscount())));
        holder.paymentType.setText(orders.get(position).getPaymentTypeName());

        // A new nested adapter is built on each bind so that a recycled row shows this order's
        // items rather than the ones it showed before.
        OrderItemAdapter orderItemAdapter = new OrderItemAdapter(orders.get(position).getOrderItems());
        holder.items.setLayoutManager(new LinearLayoutManager(context));
        holder.items.setAdapter(orderItemAdapter);

        // Reset on every bind, so each order row starts collapsed.
        holder.extraContainer.setVisibility(View.GONE);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "position " + orders.get(position).getOrderItems().size());
                // Collapsing sets the row height to MATCH_PARENT and expanding sets it to
                // WRAP_CONTENT; requestLayout makes the changed height take effect.
                if (holder.extraContainer.getVisibility() == View.VISIBLE) {
                    holder.extraContainer.setVisibility(View.GONE);
                    holder.container.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder.container.requestLayout();
                } else {
                    holder.extraContainer.setVisibility(View.VISIBLE);
                    holder.container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.container.requestLayout();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
