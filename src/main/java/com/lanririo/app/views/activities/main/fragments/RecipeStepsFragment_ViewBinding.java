/*
 * Binds RecipeStepsFragment's step list field and routes taps on the Telegram share option to
 * shareToTelegram, then clears both in unbind. The header binding in the superclass runs first.
 * The share view is kept in a field only so unbind can detach its listener.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.base.FragmentWithHeader_ViewBinding;

public class RecipeStepsFragment_ViewBinding<T extends RecipeStepsFragment> extends FragmentWithHeader_ViewBinding<T> {
  private View telegramShareOptionView;

  public RecipeStepsFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.stepItems = Utils.findRequiredViewAsType(source, R.id.step_items, "field 'stepItems'", RecyclerView.class);
    // The share option has no field in the fragment, so the lookup's error text names only the
    // method.
    view = Utils.findRequiredView(source, R.id.telegram_share_option_container, "method 'shareToTelegram'");
    telegramShareOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareToTelegram();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.stepItems = null;

    telegramShareOptionView.setOnClickListener(null);
    telegramShareOptionView = null;
  }
}
