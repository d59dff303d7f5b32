/*
 * Sets the fragment's pager and button fields from the inflated view after the header binding
 * runs, and routes button taps to nextStep and previousStep. The two button views are also held
 * here. This lets unbind detach their listeners after nulling the three fields.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.base.FragmentWithHeader_ViewBinding;
import com.lanririo.app.views.custom.CustomButton;

/**
 * Binds the pager and the next/previous buttons of RecipeStepsPagerFragment.
 */
public class RecipeStepsPagerFragment_ViewBinding<T extends RecipeStepsPagerFragment> extends FragmentWithHeader_ViewBinding<T> {
  private View nextStepView;

  private View previousStepView;

  public RecipeStepsPagerFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.stepItems = Utils.findRequiredViewAsType(source, R.id.step_items, "field 'stepItems'", ViewPager.class);
    // Each button view is fetched once and serves both the field, after a type-checked cast, and
    // the click listener. A missing ID or a view that is not a CustomButton throws here.
    View view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStepButton' and method 'nextStep'");
    target.nextStepButton = Utils.castView(view, R.id.next_step, "field 'nextStepButton'", CustomButton.class);
    nextStepView = view;
    // The debouncing listener drops a second tap that lands before it re-enables, so a quick
    // double tap calls nextStep once and moves the pager one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.previous_step, "field 'previousStepButton' and method 'previousStep'");
    target.previousStepButton = Utils.castView(view, R.id.previous_step, "field 'previousStepButton'", CustomButton.class);
    previousStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.previousStep();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind(), and the fields below are cleared through this
    // local.
    T target = this.target;
    super.unbind();

    target.stepItems = null;
    target.nextStepButton = null;
    target.previousStepButton = null;

    nextStepView.setOnClickListener(null);
    nextStepView = null;
    previousStepView.setOnClickListener(null);
    previousStepView = null;
  }
}
