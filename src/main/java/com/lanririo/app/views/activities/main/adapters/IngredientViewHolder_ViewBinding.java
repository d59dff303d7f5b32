/*
 * Assigns an IngredientViewHolder's name and amount views from the row by id, and unbind nulls
 * both and its target so a repeat unbind throws.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class IngredientViewHolder_ViewBinding<T extends IngredientViewHolder> implements Unbinder {
  protected T target;

  public IngredientViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing ingredient_name fails here before amount is looked up.
    target.name = Utils.findRequiredViewAsType(source, R.id.ingredient_name, "field 'name'", CustomTextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.ingredient_amount, "field 'amount'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.amount = null;

    this.target = null;
  }
}
