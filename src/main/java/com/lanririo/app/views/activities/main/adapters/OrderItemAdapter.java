/*
 * Shows one order's items, each as its name and a line built from the count and price through one
 * string template. The context for that template is taken in inflateViewHolder, so binding relies
 * on the row having been created first, as RecyclerView does.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanririo.app.R;
import com.lanririo.app.models.OrderItem;

import java.util.List;

public class OrderItemAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OrderItem> items;

    public OrderItemAdapter(List<OrderItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public OrderItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.template_order_item, parent, false);
        return new OrderItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOrderItem((OrderItemViewHolder) holder, position);
    }

    public void bindOrderItem(OrderItemViewHolder holder, int position) {
        holder.name.setText(items.get(position).getName());
        // The count is passed first and the price second, so the template's placeholders must use
        // that order.
        holder.price.setText(String.format(context.getString(R.string.template_price_count_order_item), items.get(position).getCount(), items.get(position).getPrice()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
