/*
 * Binds a SubmitCodeFragment to its layout. The code field and the action button are looked up by
 * id and cast onto the target. Text changes call onForgotCodeTextChanged, and debounced clicks
 * call onClickActionButton. The looked-up views and the watcher are kept so that unbind() can
 * clear the target fields and remove exactly those listeners, after the superclass binding has
 * done its own part.
 */
package com.lanririo.app.views.activities.start.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.base.FragmentWithHeader_ViewBinding;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomEditText;

public class SubmitCodeFragment_ViewBinding<T extends SubmitCodeFragment> extends FragmentWithHeader_ViewBinding<T> {
  private View forgotCodeView;
  private TextWatcher forgotCodeWatcher;
  private View actionButtonView;

  public SubmitCodeFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // A missing id throws when the layout is bound, with a description naming the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.forgot_password_code, "field 'forgotPasswordCode' and method 'onForgotCodeTextChanged'");
    target.forgotPasswordCode = Utils.castView(view, R.id.forgot_password_code, "field 'forgotPasswordCode'", CustomEditText.class);
    forgotCodeView = view;
    // Only onTextChanged forwards, so the button state is recomputed after every edit, deletions
    // included.
    forgotCodeWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onForgotCodeTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(forgotCodeWatcher);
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

    super.unbind();

    target.forgotPasswordCode = null;
    target.actionButton = null;

    ((TextView) forgotCodeView).removeTextChangedListener(forgotCodeWatcher);
    // The watcher is removed from the view before these references are dropped; otherwise it would
    // stay attached to the field.
    forgotCodeWatcher = null;
    forgotCodeView = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
