/*
 * Fills a CategoryItemViewHolder's name and image fields from a source view and clears them again
 * in unbind. Each lookup throws if the id is missing or the view has another type, and the message
 * names the field. unbind nulls target, so a second call throws IllegalStateException.
 */
package com.lanririo.app.views.activities.main.adapters.category;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class CategoryItemViewHolder_ViewBinding<T extends CategoryItemViewHolder> implements Unbinder {
  protected T target;

  public CategoryItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", CustomTextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemName = null;
    target.itemImage = null;

    this.target = null;
  }
}
