/*
 * Resolves a CategoryViewHolder's name and nested list fields from a source view and nulls them in
 * unbind. findRequiredViewAsType throws when an id is absent or its view has another type, and the
 * message names the field. After unbind, target is null, so calling unbind again throws
 * IllegalStateException.
 */
package com.lanririo.app.views.activities.main.adapters.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextViewBold;

public class CategoryViewHolder_ViewBinding<T extends CategoryViewHolder> implements Unbinder {
  protected T target;

  public CategoryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", CustomTextViewBold.class);
    target.categoryItems = Utils.findRequiredViewAsType(source, R.id.category_items, "field 'categoryItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.categoryName = null;
    target.categoryItems = null;

    this.target = null;
  }
}
