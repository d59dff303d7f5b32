/*
 * Looks up the three OrderItemViewHolder views in the row by the ids name, price and count, and
 * unbind clears them along with the target reference.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class OrderItemViewHolder_ViewBinding<T extends OrderItemViewHolder> implements Unbinder {
  protected T target;

  public OrderItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomTextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", CustomTextView.class);
    // Each call throws if its id is absent or holds something other than a CustomTextView.
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.price = null;
    target.count = null;

    this.target = null;
  }
}
