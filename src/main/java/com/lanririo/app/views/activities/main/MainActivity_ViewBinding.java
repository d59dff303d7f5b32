/*
 * Connects MainActivity's header views to its field and click handlers: the constructor looks up
 * each required view by id, stores the count badge into the activity's cartItemsCountView, and
 * attaches debouncing listeners that call showCartFragment, openTelegram or openSettings. unbind
 * must follow, once, to detach every listener and drop the references.
 */
package com.lanririo.app.views.activities.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.EqualWidthHeightTextView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Each view is kept so unbind can remove the listener set on it.
   */
  private View cartItemsView;

  private View chatView;

  private View personalInfoView;

  private View cartButtonView;

  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so
    // activity_main must contain all four header ids.
    view = Utils.findRequiredView(source, R.id.template_header_cart_items_count, "field 'cartItemsCountView' and method 'showCartFragment'");
    target.cartItemsCountView = Utils.castView(view, R.id.template_header_cart_items_count, "field 'cartItemsCountView'", EqualWidthHeightTextView.class);
    cartItemsView = view;
    // Both this badge and the cart button below call showCartFragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCartFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.template_header_chat, "method 'openTelegram'");
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTelegram();
      }
    });
    view = Utils.findRequiredView(source, R.id.template_header_personal_info, "method 'openSettings'");
    personalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.template_header_cart, "method 'showCartFragment'");
    cartButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCartFragment();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cartItemsCountView = null;

    cartItemsView.setOnClickListener(null);
    cartItemsView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    personalInfoView.setOnClickListener(null);
    personalInfoView = null;
    cartButtonView.setOnClickListener(null);
    cartButtonView = null;

    this.target = null;
  }
}
