/*
 * Wires a ResetPasswordFragment to its inflated layout. The constructor looks up the new-password
 * field, the action button and the show-password icon by id, casts each onto the target, and
 * routes text changes and debounced clicks to the target's handler methods. It keeps its own
 * references to the looked-up views and the text watcher, so unbind() can detach exactly those
 * listeners later. The superclass binding runs first, both when binding and when unbinding.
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
import com.lanririo.app.views.custom.IconTextView;

public class ResetPasswordFragment_ViewBinding<T extends ResetPasswordFragment> extends FragmentWithHeader_ViewBinding<T> {
  private View newPasswordView;
  private TextWatcher newPasswordWatcher;
  private View showPasswordView;
  private View actionButtonView;

  public ResetPasswordFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws with the given description if the layout lacks this id, so a layout
    // missing any of the three views fails when it is bound rather than later.
    view = Utils.findRequiredView(source, R.id.reset_fragment_new_password, "field 'newPassword' and method 'onNewPasswordTextChanged'");
    target.newPassword = Utils.castView(view, R.id.reset_fragment_new_password, "field 'newPassword'", CustomEditText.class);
    newPasswordView = view;
    // Only onTextChanged forwards to the target, and the handler gets no arguments, so it must
    // read the field itself.
    newPasswordWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onNewPasswordTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(newPasswordWatcher);
    view = Utils.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'onClickActionButton'");
    target.actionButton = Utils.castView(view, R.id.action_button, "field 'actionButton'", CustomButton.class);
    actionButtonView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClickActionButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickActionButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_password, "field 'showPassword' and method 'onClickShowPassword'");
    target.showPassword = Utils.castView(view, R.id.show_password, "field 'showPassword'", IconTextView.class);
    showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowPassword();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured in a local before super.unbind(), so its fields can still be cleared
    // through it afterwards.
    T target = this.target;

    super.unbind();

    target.newPassword = null;
    target.actionButton = null;
    target.showPassword = null;

    ((TextView) newPasswordView).removeTextChangedListener(newPasswordWatcher);
    // The watcher is removed from the same view it was added to before both references are
    // dropped; dropping them first would leave no way to detach it.
    newPasswordWatcher = null;
    newPasswordView = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
  }
}
