/*
 * Binds RegisterPasswordFragment to its layout. The password field gets a TextWatcher that calls
 * onPasswordTextChanged on every edit. The eye icon and the action button each get a debounced
 * click listener, calling onClickShowPassword and onClickActionButton. Each lookup throws if the
 * id is absent or the view has the wrong type. The three listened-to views and the watcher are
 * kept so that unbind can detach them after nulling the fragment's fields. unbind then clears
 * target and throws if called again.
 */
package com.lanririo.app.views.activities.start.fragments.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomEditText;
import com.lanririo.app.views.custom.IconTextView;

public class RegisterPasswordFragment_ViewBinding<T extends RegisterPasswordFragment> implements Unbinder {
  protected T target;

  private View passwordView;
  private TextWatcher passwordTextWatcher;
  /**
   * Kept only so that unbind can clear its click listener.
   */
  private View showPasswordView;
  private View actionButtonView;

  public RegisterPasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.password, "field 'password' and method 'onPasswordTextChanged'");
    target.password = Utils.castView(view, R.id.password, "field 'password'", CustomEditText.class);
    passwordView = view;
    // beforeTextChanged and afterTextChanged do nothing. Only onTextChanged forwards, and by then
    // the field already holds the new text.
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPasswordTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.show_password, "field 'showPassword' and method 'onClickShowPassword'");
    target.showPassword = Utils.castView(view, R.id.show_password, "field 'showPassword'", IconTextView.class);
    showPasswordView = view;
    // Debounced, so taps that come in too quickly after one another are dropped instead of each
    // toggling visibility.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowPassword();
      }
    });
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
    // Fails on a second call, since target is nulled at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's fields are cleared first; the kept view references still reach the views so
    // the listeners below can be removed.
    target.password = null;
    target.showPassword = null;
    target.actionButton = null;

    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;

    // Both click listeners are cleared, so taps after unbind no longer reach the fragment.
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;

    this.target = null;
  }
}
