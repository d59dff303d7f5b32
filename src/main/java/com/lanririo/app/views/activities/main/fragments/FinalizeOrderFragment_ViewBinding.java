/*
 * Connects FinalizeOrderFragment's layout to its fields and handlers. The constructor first lets
 * the header base class bind, then finds each required view by id, casts it, stores it in the
 * target and, for the interactive ones, attaches a listener that calls a fragment method. Views
 * with a listener are also kept in private fields, because unbind() needs them to detach those
 * listeners after the target's fields are cleared. unbind() runs the base cleanup before its own,
 * and must run at most once, since it dereferences the view fields it then nulls.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.base.FragmentWithHeader_ViewBinding;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomEditText;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.CustomTextViewBold;
import com.lanririo.app.views.custom.IconTextView;

/**
 * Binds the order summary views, the step buttons, the discount switch and the notes watcher of
 * FinalizeOrderFragment on top of the header bindings, and undoes all of it in unbind().
 */
public class FinalizeOrderFragment_ViewBinding<T extends FinalizeOrderFragment> extends FragmentWithHeader_ViewBinding<T> {
  /**
   * Kept only so unbind() can remove the click listener; each such view field pairs with one
   * listener set in the constructor.
   */
  private View addressView;

  private View selectedDayHourView;

  private View selectedPaymentMethodView;

  private View confirmView;

  private View addDiscountCodeView;

  private View removeDiscountView;

  private View confirmDiscountView;

  private View customerNotesView;

  /**
   * Held so that the very same watcher instance can be removed in unbind(), since
   * removeTextChangedListener matches by instance.
   */
  private TextWatcher customerNotesTextWatcher;

  public FinalizeOrderFragment_ViewBinding(final T target, View source) {
    // The header bindings are made first, so the header fields are set before any field below.
    super(target, source);

    // Reused for each view that gets both a target field and a listener.
    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from the layout
    // or its view has another type.
    target.cartItems = Utils.findRequiredViewAsType(source, R.id.cart_items, "field 'cartItems'", RecyclerView.class);
    target.totalCost = Utils.findRequiredViewAsType(source, R.id.total_cost, "field 'totalCost'", CustomTextViewBold.class);
    target.deliveryCost = Utils.findRequiredViewAsType(source, R.id.delivery_cost, "field 'deliveryCost'", CustomTextViewBold.class);
    target.deliveryCostFree = Utils.findRequiredViewAsType(source, R.id.delivery_cost_free, "field 'deliveryCostFree'", CustomTextViewBold.class);
    target.payableCost = Utils.findRequiredViewAsType(source, R.id.payable_cost, "field 'payableCost'", CustomTextViewBold.class);
    // The description names both the field and the method, so a missing view is reported for both
    // of them.
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'addAddress'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", CustomTextView.class);
    addressView = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its next posted
    // task, so a quick double tap on any of these buttons calls the method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
    target.fullName = Utils.findRequiredViewAsType(source, R.id.full_name, "field 'fullName'", CustomTextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", CustomTextView.class);
    target.selectedAddressSection = Utils.findRequiredViewAsType(source, R.id.selected_address_section, "field 'selectedAddressSection'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.selected_day_hour, "field 'selectedDayHour' and method 'addDayHour'");
    target.selectedDayHour = Utils.castView(view, R.id.selected_day_hour, "field 'selectedDayHour'", CustomTextView.class);
    selectedDayHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDayHour();
      }
    });
    view = Utils.findRequiredView(source, R.id.selected_payment_method, "field 'selectedPaymentMethod' and method 'addPaymentMethod'");
    target.selectedPaymentMethod = Utils.castView(view, R.id.selected_payment_method, "field 'selectedPaymentMethod'", CustomTextView.class);
    selectedPaymentMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPaymentMethod();
      }
    });
    // The debounce covers confirm as well, so a fast double tap calls confirm() on the fragment
    // once.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", CustomButton.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.discountAmount = Utils.findRequiredViewAsType(source, R.id.discount_amount, "field 'discountAmount'", CustomTextViewBold.class);
    // Bound with an OnCheckedChangeListener instead of a click listener, so a setChecked call from
    // code that changes the state also calls onDiscountSectionCheckedChanged.
    view = Utils.findRequiredView(source, R.id.add_discount_code, "field 'addDiscountCodeSwitch' and method 'onDiscountSectionCheckedChanged'");
    target.addDiscountCodeSwitch = Utils.castView(view, R.id.add_discount_code, "field 'addDiscountCodeSwitch'", SwitchCompat.class);
    addDiscountCodeView = view;
    // The checked state is not passed on; the fragment toggles the section on its own visibility.
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onDiscountSectionCheckedChanged();
      }
    });
    target.enterDiscountCodeSection = Utils.findRequiredViewAsType(source, R.id.enter_discount_code_section, "field 'enterDiscountCodeSection'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.remove_discount, "field 'removeDiscount' and method 'removeDiscount'");
    target.removeDiscount = Utils.castView(view, R.id.remove_discount, "field 'removeDiscount'", CustomButton.class);
    removeDiscountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeDiscount();
      }
    });
    // confirmDiscount calls applyDiscountCode and removeDiscount calls removeDiscount; both are
    // debounced like the other buttons.
    view = Utils.findRequiredView(source, R.id.confirm_discount, "field 'confirmDiscount' and method 'applyDiscountCode'");
    target.confirmDiscount = Utils.castView(view, R.id.confirm_discount, "field 'confirmDiscount'", CustomButton.class);
    confirmDiscountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyDiscountCode();
      }
    });
    target.discountCode = Utils.findRequiredViewAsType(source, R.id.discount_code, "field 'discountCode'", CustomEditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.addressTick = Utils.findRequiredViewAsType(source, R.id.address_tick, "field 'addressTick'", IconTextView.class);
    target.discountAmountHolder = Utils.findRequiredViewAsType(source, R.id.discount_amount_holder, "field 'discountAmountHolder'", LinearLayout.class);
    // The notes field gets a watcher instead of a click listener, so onCustomerNotesChanged runs
    // on every edit, including text set from code.
    view = Utils.findRequiredView(source, R.id.customer_notes, "field 'customerNotes' and method 'onCustomerNotesChanged'");
    target.customerNotes = Utils.castView(view, R.id.customer_notes, "field 'customerNotes'", CustomEditText.class);
    customerNotesView = view;
    customerNotesTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards to the fragment, and without the change arguments; the
        // before and after callbacks stay empty.
        target.onCustomerNotesChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(customerNotesTextWatcher);
    // The step tick icons are plain fields with no listeners, so unbind() only nulls them.
    target.dayHourTick = Utils.findRequiredViewAsType(source, R.id.day_hour_tick, "field 'dayHourTick'", IconTextView.class);
    target.paymentMethodTick = Utils.findRequiredViewAsType(source, R.id.payment_method_tick, "field 'paymentMethodTick'", IconTextView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so it stays usable after super.unbind() has run the base class's cleanup.
    T target = this.target;
    super.unbind();

    // Nulling these fields lets the fragment outlive its view without holding on to it.
    target.cartItems = null;
    target.totalCost = null;
    target.deliveryCost = null;
    target.deliveryCostFree = null;
    target.payableCost = null;
    target.address = null;
    target.fullName = null;
    target.phoneNumber = null;
    target.selectedAddressSection = null;
    target.selectedDayHour = null;
    target.selectedPaymentMethod = null;
    target.confirm = null;
    target.discountAmount = null;
    target.addDiscountCodeSwitch = null;
    target.enterDiscountCodeSection = null;
    target.removeDiscount = null;
    target.confirmDiscount = null;
    target.discountCode = null;
    target.scrollView = null;
    target.addressTick = null;
    target.discountAmountHolder = null;
    target.customerNotes = null;
    target.dayHourTick = null;
    target.paymentMethodTick = null;

    // Detaching each listener breaks the link from the view back to the target that the anonymous
    // listener captured.
    addressView.setOnClickListener(null);
    addressView = null;
    selectedDayHourView.setOnClickListener(null);
    selectedDayHourView = null;
    selectedPaymentMethodView.setOnClickListener(null);
    selectedPaymentMethodView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    ((CompoundButton) addDiscountCodeView).setOnCheckedChangeListener(null);
    addDiscountCodeView = null;
    removeDiscountView.setOnClickListener(null);
    removeDiscountView = null;
    confirmDiscountView.setOnClickListener(null);
    confirmDiscountView = null;
    ((TextView) customerNotesView).removeTextChangedListener(customerNotesTextWatcher);
    customerNotesTextWatcher = null;
    customerNotesView = null;
  }
}
