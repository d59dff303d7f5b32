/*
 * Binds PersonalInfoFragment's two text fields and wires eight click holders to its @OnClick
 * methods, then undoes all of it on unbind. The constructor reuses one local view variable for
 * each lookup and keeps each holder in its own field. Each holder gets a DebouncingOnClickListener
 * that forwards the click to the matching target method. unbind clears those listeners and fields
 * so the views no longer point at the fragment, and a second call throws IllegalStateException.
 */
package com.lanririo.app.views.activities.main.fragments.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.CustomTextViewBold;

public class PersonalInfoFragment_ViewBinding<T extends PersonalInfoFragment> implements Unbinder {
  protected T target;

  /**
   * Each holder is kept only so unbind can remove its listener. A lookup fails at bind time if its
   * id is missing from the layout.
   */
  private View editAccountView;

  private View instagramView;

  private View aboutUsView;

  private View rateUsView;

  private View telegramView;

  private View addCreditView;

  private View faqView;

  private View logoutView;

  /**
   * target is final because every anonymous listener below captures it.
   */
  public PersonalInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.fullName = Utils.findRequiredViewAsType(source, R.id.full_name, "field 'fullName'", CustomTextViewBold.class);
    target.userBalance = Utils.findRequiredViewAsType(source, R.id.user_balance, "field 'userBalance'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.edit_account_holder, "method 'editAccount'");
    editAccountView = view;
    // DebouncingOnClickListener, from ButterKnife, drops clicks that arrive before an earlier
    // debounced click has been handled, so a rapid double tap runs editAccount once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.editAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.instagram_holder, "method 'openInstagram'");
    instagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.openInstagram();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_holder, "method 'openAboutUs'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.openAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_us_holder, "method 'rateUsCafebazaar'");
    rateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.rateUsCafebazaar();
      }
    });
    view = Utils.findRequiredView(source, R.id.telegram_holder, "method 'openTelegram'");
    telegramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.openTelegram();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_credit_holder, "method 'addCredit'");
    addCreditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.addCredit();
      }
    });
    view = Utils.findRequiredView(source, R.id.faq_holder, "method 'showFAQs'");
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.showFAQs();
      }
    });
    // Logout is bound like the other holders, so it is debounced too and a rapid second tap is
    // dropped.
    view = Utils.findRequiredView(source, R.id.logout, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.logout();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fullName = null;
    target.userBalance = null;

    // Removing each listener drops the reference from the view back to the target before the field
    // is cleared.
    editAccountView.setOnClickListener(null);
    editAccountView = null;
    instagramView.setOnClickListener(null);
    instagramView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    rateUsView.setOnClickListener(null);
    rateUsView = null;
    telegramView.setOnClickListener(null);
    telegramView = null;
    addCreditView.setOnClickListener(null);
    addCreditView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;

    // A null target marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
