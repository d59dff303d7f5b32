/*
 * Extends the header binding for the payment screen. The two option rows and the confirm button
 * each get a field on the fragment and a debouncing click listener that calls its handler. The two
 * tick icons are bound as plain fields with no listener. unbind() nulls all five fragment fields,
 * detaches the three listeners and drops this class's references to those views.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.base.FragmentWithHeader_ViewBinding;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.IconTextView;

public class SelectPaymentMethodFragment_ViewBinding<T extends SelectPaymentMethodFragment> extends FragmentWithHeader_ViewBinding<T> {
  /**
   * These three views are held only so unbind() can remove their listeners.
   */
  private View paymentCartBeCart;
  private View paymentOnline;
  private View confirm;

  public SelectPaymentMethodFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.payment_cart_be_cart, "field 'paymentCartBeCart' and method 'setPaymentCartBeCart'");
    target.paymentCartBeCart = Utils.castView(view, R.id.payment_cart_be_cart, "field 'paymentCartBeCart'", LinearLayout.class);
    paymentCartBeCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to the handler's LinearLayout parameter; the method
        // names and positions passed in only feed its error message if the cast fails.
        target.setPaymentCartBeCart(Utils.<LinearLayout>castParam(p0, "doClick", 0, "setPaymentCartBeCart", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_online, "field 'paymentOnline' and method 'setPaymentOnline'");
    target.paymentOnline = Utils.castView(view, R.id.payment_online, "field 'paymentOnline'", LinearLayout.class);
    paymentOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPaymentOnline(Utils.<LinearLayout>castParam(p0, "doClick", 0, "setPaymentOnline", 0));
      }
    });
    // The tick icons are bound without listeners, because selectPaymentTick is the only place that
    // changes them.
    target.paymentCartBeCartTick = Utils.findRequiredViewAsType(source, R.id.payment_cart_be_cart_tick, "field 'paymentCartBeCartTick'", IconTextView.class);
    target.paymentOnlineTick = Utils.findRequiredViewAsType(source, R.id.payment_online_tick, "field 'paymentOnlineTick'", IconTextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", CustomButton.class);
    confirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied before super.unbind() so the fields below are cleared on the same fragment, whatever
    // the superclass does to this.target.
    T target = this.target;

    super.unbind();

    target.paymentCartBeCart = null;
    target.paymentOnline = null;
    target.paymentCartBeCartTick = null;
    target.paymentOnlineTick = null;
    target.confirm = null;

    paymentCartBeCart.setOnClickListener(null);
    paymentCartBeCart = null;
    paymentOnline.setOnClickListener(null);
    paymentOnline = null;
    confirm.setOnClickListener(null);
    confirm = null;
  }
}
