/*
 * Assigns the tag_name view from the source view to TagViewHolder.tagName after a type check;
 * unbind sets that field and the target to null, and a second unbind throws IllegalStateException.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class TagViewHolder_ViewBinding<T extends TagViewHolder> implements Unbinder {
  protected T target;

  public TagViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException when tag_name is missing or is not a CustomTextView.
    target.tagName = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'tagName'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagName = null;

    this.target = null;
  }
}
