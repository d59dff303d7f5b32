/*
 * Wires the fragment to its layout: each required view is looked up in the inflated view and
 * assigned to the fragment's package-visible fields, and click listeners forward taps to the
 * fragment's handlers. The date and time labels are both fields and click targets, and their
 * containers call the same handlers. unbind undoes every assignment and detaches every listener
 * attached here.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.base.FragmentWithHeader_ViewBinding;
import com.lanririo.app.views.custom.CustomEditText;
import com.lanririo.app.views.custom.CustomTextView;

public class SubmitPaymentInfoFragment_ViewBinding<T extends SubmitPaymentInfoFragment> extends FragmentWithHeader_ViewBinding<T> {
  /**
   * These hold the clicked views only so unbind can detach their listeners later.
   */
  private View payDateView;

  private View payDateContainerView;

  private View payTimeView;

  private View payTimeContainerView;

  private View submitPaymentInfoView;

  public SubmitPaymentInfoFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Each lookup throws when the id is missing or the view has another type; the quoted text
    // names the field or method in that error.
    target.customerCard = Utils.findRequiredViewAsType(source, R.id.customer_card, "field 'customerCard'", CustomEditText.class);
    target.referenceCode = Utils.findRequiredViewAsType(source, R.id.reference_code, "field 'referenceCode'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.pay_date, "field 'payDate' and method 'payDateOnClick'");
    target.payDate = Utils.castView(view, R.id.pay_date, "field 'payDate'", CustomTextView.class);
    payDateView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previously accepted click has
    // been handled. A quick double tap therefore does not open two pickers or send two
    // submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payDateOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_time, "field 'payTime' and method 'payTimeOnClick'");
    target.payTime = Utils.castView(view, R.id.pay_time, "field 'payTime'", CustomTextView.class);
    payTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payTimeOnClick();
      }
    });
    target.cardToCardName = Utils.findRequiredViewAsType(source, R.id.card_to_card_name, "field 'cardToCardName'", CustomTextView.class);
    target.cardToCardNumber = Utils.findRequiredViewAsType(source, R.id.card_to_card_number, "field 'cardToCardNumber'", CustomTextView.class);
    // The container goes into no fragment field; it is looked up only so it can receive the same
    // date handler as the label.
    view = Utils.findRequiredView(source, R.id.pay_date_container, "method 'payDateOnClick'");
    payDateContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payDateOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_time_container, "method 'payTimeOnClick'");
    payTimeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payTimeOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_payment_info, "method 'submitPaymentInfo'");
    submitPaymentInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitPaymentInfo();
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind(), so the field clearing below still has the fragment
    // whatever the base unbind does with this.target.
    T target = this.target;
    super.unbind();

    target.customerCard = null;
    target.referenceCode = null;
    target.payDate = null;
    target.payTime = null;
    target.cardToCardName = null;
    target.cardToCardNumber = null;

    // Listeners are removed so the views no longer refer back to the fragment. The stored views
    // are then nulled, so this method expects to run only once per binding.
    payDateView.setOnClickListener(null);
    payDateView = null;
    payTimeView.setOnClickListener(null);
    payTimeView = null;
    payDateContainerView.setOnClickListener(null);
    payDateContainerView = null;
    payTimeContainerView.setOnClickListener(null);
    payTimeContainerView = null;
    submitPaymentInfoView.setOnClickListener(null);
    submitPaymentInfoView = null;
  }
}
