/*
 * Fills an OrderViewHolder's seven view fields from the row by id and clears them on unbind, which
 * may run once; after it, this binding holds no holder and rejects further calls.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class OrderViewHolder_ViewBinding<T extends OrderViewHolder> implements Unbinder {
  protected T target;

  public OrderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.orderDate = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'orderDate'", CustomTextView.class);
    target.amountAfterDiscount = Utils.findRequiredViewAsType(source, R.id.amount_after_discount, "field 'amountAfterDiscount'", CustomTextView.class);
    target.paymentType = Utils.findRequiredViewAsType(source, R.id.payment_type, "field 'paymentType'", CustomTextView.class);
    // The container field comes from order_template_container, so field and id names differ; both
    // containers must be LinearLayout.
    target.container = Utils.findRequiredViewAsType(source, R.id.order_template_container, "field 'container'", LinearLayout.class);
    // A RecyclerView at items is bound like any other view; the typed lookup accepts subclasses
    // too.
    target.items = Utils.findRequiredViewAsType(source, R.id.items, "field 'items'", RecyclerView.class);
    target.overallPrice = Utils.findRequiredViewAsType(source, R.id.overall_price, "field 'overallPrice'", CustomTextView.class);
    target.extraContainer = Utils.findRequiredViewAsType(source, R.id.extra_container, "field 'extraContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderDate = null;
    target.amountAfterDiscount = null;
    target.paymentType = null;
    target.container = null;
    target.items = null;
    target.overallPrice = null;
    target.extraContainer = null;

    // Set last, after assignments that cannot throw, so a null target always means every field was
    // reset.
    this.target = null;
  }
}
