/*
 * Extends the header binding to bind the fragment's day list and confirm button. Clicks on confirm
 * go through a debouncing listener to confirmSelect(). unbind() clears both fields and removes the
 * listener after the header binding is released.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.base.FragmentWithHeader_ViewBinding;
import com.lanririo.app.views.custom.CustomButton;

public class SelectDayHourFragment_ViewBinding<T extends SelectDayHourFragment> extends FragmentWithHeader_ViewBinding<T> {
  /**
   * Holds the confirm view apart from the fragment's field so unbind() can still detach its
   * listener.
   */
  private View confirm;

  public SelectDayHourFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.daysList = Utils.findRequiredViewAsType(source, R.id.days_list, "field 'daysList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirmSelect'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", CustomButton.class);
    confirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmSelect();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy stays usable after super.unbind(), whatever that call does to this.target.
    T target = this.target;

    super.unbind();

    target.daysList = null;
    target.confirm = null;

    confirm.setOnClickListener(null);
    confirm = null;
  }
}
