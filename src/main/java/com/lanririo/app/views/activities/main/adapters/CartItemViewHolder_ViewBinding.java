/*
 * Looks up each of a CartItemViewHolder's six views by id in the row view and assigns it to the
 * holder's field; unbind later sets the same six fields and its own target to null.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.IconTextView;

public class CartItemViewHolder_ViewBinding<T extends CartItemViewHolder> implements Unbinder {
  protected T target;

  public CartItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails fast with an IllegalStateException naming the field if the layout lacks
    // the id or holds a different view type there.
    target.recipeTitle = Utils.findRequiredViewAsType(source, R.id.recipe_title, "field 'recipeTitle'", CustomTextView.class);
    target.recipePrice = Utils.findRequiredViewAsType(source, R.id.recipe_price, "field 'recipePrice'", CustomTextView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", CustomTextView.class);
    target.increaseCount = Utils.findRequiredViewAsType(source, R.id.increase_count, "field 'increaseCount'", IconTextView.class);
    target.decreaseCount = Utils.findRequiredViewAsType(source, R.id.decrease_count, "field 'decreaseCount'", IconTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, which would otherwise run on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recipeTitle = null;
    target.recipePrice = null;
    target.picture = null;
    target.count = null;
    target.increaseCount = null;
    target.decreaseCount = null;

    this.target = null;
  }
}
