/*
 * Assigns the three FavoriteViewHolder views found by id in the row, and unbind nulls them so the
 * holder drops its view references; a second unbind throws.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class FavoriteViewHolder_ViewBinding<T extends FavoriteViewHolder> implements Unbinder {
  protected T target;

  public FavoriteViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The title field is bound from recipe_title and subTitle from recipe_subtitle, so renaming
    // either id in the layout breaks binding at runtime.
    target.title = Utils.findRequiredViewAsType(source, R.id.recipe_title, "field 'title'", CustomTextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.recipe_subtitle, "field 'subTitle'", CustomTextView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.subTitle = null;
    target.picture = null;

    this.target = null;
  }
}
