/*
 * Binds CartFragment's cart views and its checkout button for ButterKnife, on top of the header
 * bindings done by the parent binder. The constructor lets the parent bind first, then looks up
 * each view by id and type and connects the button to finalizeCart. unbind reverses both steps: it
 * clears the fields and removes the click listener.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.base.FragmentWithHeader_ViewBinding;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.CustomTextViewBold;

public class CartFragment_ViewBinding<T extends CartFragment> extends FragmentWithHeader_ViewBinding<T> {
  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View finalizeCartView;

  public CartFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.cartItems = Utils.findRequiredViewAsType(source, R.id.cart_items, "field 'cartItems'", RecyclerView.class);
    // One lookup serves both the field and the click method, so the error text names both.
    View finalizeCartView = Utils.findRequiredView(source, R.id.finalize_cart, "field 'finalizeCart' and method 'finalizeCart'");
    target.finalizeCart = Utils.castView(finalizeCartView, R.id.finalize_cart, "field 'finalizeCart'", CustomButton.class);
    this.finalizeCartView = finalizeCartView;
    // DebouncingOnClickListener ignores further taps until the main thread has handled the first
    // one, so a quick double tap does not start checkout twice.
    finalizeCartView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finalizeCart();
      }
    });
    target.totalCost = Utils.findRequiredViewAsType(source, R.id.total_cost, "field 'totalCost'", CustomTextViewBold.class);
    target.deliveryCost = Utils.findRequiredViewAsType(source, R.id.delivery_cost, "field 'deliveryCost'", CustomTextViewBold.class);
    target.deliveryCostFree = Utils.findRequiredViewAsType(source, R.id.delivery_cost_free, "field 'deliveryCostFree'", CustomTextViewBold.class);
    target.payableCost = Utils.findRequiredViewAsType(source, R.id.payable_cost, "field 'payableCost'", CustomTextViewBold.class);
    target.nonEmptyCartSection = Utils.findRequiredViewAsType(source, R.id.non_empty_cart_section, "field 'nonEmptyCartSection'", ScrollView.class);
    target.emptyCartSection = Utils.findRequiredViewAsType(source, R.id.empty_cart_section, "field 'emptyCartSection'", LinearLayout.class);
    target.lastOrderNumber = Utils.findRequiredViewAsType(source, R.id.last_order_number, "field 'lastOrderNumber'", CustomTextView.class);
  }

  @Override
  public void unbind() {

    // target is copied into a local before super.unbind() runs, so the fields below can still be
    // cleared whatever the parent does to its own reference.
    T target = this.target;

    super.unbind();
    target.cartItems = null;
    target.finalizeCart = null;
    target.totalCost = null;
    target.deliveryCost = null;
    target.deliveryCostFree = null;
    target.payableCost = null;
    target.nonEmptyCartSection = null;
    target.emptyCartSection = null;
    target.lastOrderNumber = null;

    // Removing the listener drops the anonymous listener's reference to target.
    finalizeCartView.setOnClickListener(null);
    finalizeCartView = null;
  }
}
