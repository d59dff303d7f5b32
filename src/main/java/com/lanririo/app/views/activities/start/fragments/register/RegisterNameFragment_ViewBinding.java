/*
 * Binds RegisterNameFragment's two name fields and its action button from a layout. It attaches a
 * debounced click listener to the button that calls onClickActionButton. The name fields get no
 * listeners, so only the button's view is kept for unbind. unbind nulls all three fields, detaches
 * the click listener and refuses a second call.
 */
package com.lanririo.app.views.activities.start.fragments.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomEditText;

public class RegisterNameFragment_ViewBinding<T extends RegisterNameFragment> implements Unbinder {
  protected T target;

  private View actionButtonView;

  public RegisterNameFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, and throws if the id is missing or the
    // view is not a CustomEditText.
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", CustomEditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'onClickActionButton'");
    target.actionButton = Utils.castView(view, R.id.action_button, "field 'actionButton'", CustomButton.class);
    actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickActionButton();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.firstName = null;
    target.lastName = null;
    target.actionButton = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;

    this.target = null;
  }
}
