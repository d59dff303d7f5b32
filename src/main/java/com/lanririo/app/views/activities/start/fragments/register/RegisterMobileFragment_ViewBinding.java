/*
 * Wires RegisterMobileFragment to its layout. The mobile field gets a TextWatcher that calls
 * onMobileTextChanged on every edit. The action button gets a debounced click listener that calls
 * onClickActionButton. The terms view is only looked up and cast, with no listener. Each lookup
 * throws if the id is missing or the view has the wrong type. unbind clears the three fragment
 * fields, detaches the watcher and click listener through the kept view references, and can be
 * called only once.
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
import com.lanririo.app.views.custom.CustomTextView;

public class RegisterMobileFragment_ViewBinding<T extends RegisterMobileFragment> implements Unbinder {
  protected T target;

  private View mobileView;
  private TextWatcher mobileTextWatcher;
  private View actionButtonView;

  public RegisterMobileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mobile, "field 'mobile' and method 'onMobileTextChanged'");
    target.mobile = Utils.castView(view, R.id.mobile, "field 'mobile'", CustomEditText.class);
    mobileView = view;
    // The watcher is held in a field so that unbind can remove this exact instance later.
    mobileTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onMobileTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(mobileTextWatcher);
    view = Utils.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'onClickActionButton'");
    target.actionButton = Utils.castView(view, R.id.action_button, "field 'actionButton'", CustomButton.class);
    actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickActionButton();
      }
    });
    // terms has no listener, so no view reference is kept for it; unbind only nulls the fragment
    // field.
    target.terms = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions, "field 'terms'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mobile = null;
    target.actionButton = null;
    target.terms = null;

    ((TextView) mobileView).removeTextChangedListener(mobileTextWatcher);
    mobileTextWatcher = null;
    mobileView = null;

    // Detaching the listener means a click on the still-existing view no longer reaches the
    // fragment after unbind.
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;

    this.target = null;
  }
}
