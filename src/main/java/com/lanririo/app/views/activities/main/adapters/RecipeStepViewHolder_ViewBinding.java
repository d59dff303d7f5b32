/*
 * Finds the step_description and step_title views in a RecipeStepViewHolder's source view and
 * assigns them to its fields after a type check, and unbind sets both fields back to null.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.CustomTextViewBold;

public class RecipeStepViewHolder_ViewBinding<T extends RecipeStepViewHolder> implements Unbinder {
  protected T target;

  public RecipeStepViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type, and the quoted field name appears in the message.
    target.description = Utils.findRequiredViewAsType(source, R.id.step_description, "field 'description'", CustomTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.step_title, "field 'title'", CustomTextViewBold.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.description = null;
    target.title = null;

    this.target = null;
  }
}
