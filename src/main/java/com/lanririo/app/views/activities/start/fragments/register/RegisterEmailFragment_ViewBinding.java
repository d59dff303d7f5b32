/*
 * Connects RegisterEmailFragment's annotated members to the views of a given layout and undoes
 * this on unbind. The constructor finds each required view by id and casts it into the fragment's
 * field. It then attaches a TextWatcher and a click listener that call back into the fragment. The
 * views and the watcher are kept so that unbind can detach exactly what was attached. unbind works
 * once: it clears the fragment's fields and its own references, and a second call throws.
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

public class RegisterEmailFragment_ViewBinding<T extends RegisterEmailFragment> implements Unbinder {
  protected T target;

  private View emailView;
  private TextWatcher emailTextWatcher;
  private View actionButtonView;

  public RegisterEmailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field and method, if the layout has no view with
    // this id, so the layout must contain it.
    view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'onEmailTextChanged'");
    target.email = Utils.castView(view, R.id.email, "field 'email'", CustomEditText.class);
    emailView = view;
    // Only onTextChanged forwards to the fragment, and it does so on every edit, including each
    // typed character.
    emailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEmailTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(emailTextWatcher);
    view = Utils.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'onClickActionButton'");
    target.actionButton = Utils.castView(view, R.id.action_button, "field 'actionButton'", CustomButton.class);
    actionButtonView = view;
    // Debounced, so taps that come in too quickly after one another are dropped instead of each
    // calling onClickActionButton.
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
    // target is nulled at the end of this method, so this guard makes a second unbind fail at once
    // instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's fields are cleared first. emailView and actionButtonView still hold the
    // views, so the listeners can be detached afterwards.
    target.email = null;
    target.actionButton = null;

    ((TextView) emailView).removeTextChangedListener(emailTextWatcher);
    emailTextWatcher = null;
    emailView = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;

    this.target = null;
  }
}
