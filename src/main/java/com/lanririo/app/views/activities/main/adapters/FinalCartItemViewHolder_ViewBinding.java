/*
 * Looks up the title, price and picture views in a row and writes them into a
 * FinalCartItemViewHolder; unbind sets all three and target to null, allowing one unbind only.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class FinalCartItemViewHolder_ViewBinding<T extends FinalCartItemViewHolder> implements Unbinder {
  protected T target;

  public FinalCartItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.recipeTitle = Utils.findRequiredViewAsType(source, R.id.recipe_title, "field 'recipeTitle'", CustomTextView.class);
    target.recipePrice = Utils.findRequiredViewAsType(source, R.id.recipe_price, "field 'recipePrice'", CustomTextView.class);
    // picture only needs to be an ImageView or a subclass; the two text views must be
    // CustomTextView.
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recipeTitle = null;
    target.recipePrice = null;
    target.picture = null;

    this.target = null;
  }
}
