/*
 * Binds CreditFragment's balance text view and wires the add-credit button to addCredit; unbind
 * clears the field and the listener after the base header unbinding.
 */
package com.lanririo.app.views.activities.main.fragments.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.base.FragmentWithHeader_ViewBinding;
import com.lanririo.app.views.custom.CustomTextView;

public class CreditFragment_ViewBinding<T extends CreditFragment> extends FragmentWithHeader_ViewBinding<T> {
  private View viewAddCredit;

  public CreditFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // Required lookup: binding fails at once if the id is missing or the view is not a
    // CustomTextView.
    target.userBalance = Utils.findRequiredViewAsType(source, R.id.user_balance, "field 'userBalance'", CustomTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_credit, "method 'addCredit'");
    viewAddCredit = view;
    // The debouncing listener ignores repeated clicks until the first one is handled, so one tap
    // shows the message once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCredit();
      }
    });
  }

  @Override
  public void unbind() {
    // Held locally so the field can be cleared after the base unbind runs.
    T target = this.target;
    super.unbind();

    target.userBalance = null;

    viewAddCredit.setOnClickListener(null);
    viewAddCredit = null;
  }
}
