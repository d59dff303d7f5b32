/*
 * Fills OrdersFragment's three bound view fields from the inflated layout and clears them again on
 * unbind. The constructor looks each view up by id and type and fails if one is absent. unbind
 * nulls the fields and drops the target, so a second unbind throws.
 */
package com.lanririo.app.views.activities.main.fragments.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class OrdersFragment_ViewBinding<T extends OrdersFragment> implements Unbinder {
  protected T target;

  public OrdersFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or the
    // view has another type.
    target.orderItems = Utils.findRequiredViewAsType(source, R.id.order_items, "field 'orderItems'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.emptyOrdersMessage = Utils.findRequiredViewAsType(source, R.id.empty_orders_message, "field 'emptyOrdersMessage'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderItems = null;
    target.progressBar = null;
    target.emptyOrdersMessage = null;

    this.target = null;
  }
}
