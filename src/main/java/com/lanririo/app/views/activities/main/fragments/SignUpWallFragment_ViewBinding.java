/*
 * Extends the header binding to bind the sign-up wall's login and register buttons. The
 * constructor binds each button to a fragment field and attaches a debouncing listener that calls
 * login() or register(). unbind() nulls both fields and detaches both listeners.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.base.FragmentWithHeader_ViewBinding;
import com.lanririo.app.views.custom.CustomButton;

public class SignUpWallFragment_ViewBinding<T extends SignUpWallFragment> extends FragmentWithHeader_ViewBinding<T> {
  /**
   * Both button views are kept only so unbind() can remove their listeners.
   */
  private View loginButtonView;

  private View registerButtonView;

  public SignUpWallFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'login'");
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", CustomButton.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_button, "field 'registerButton' and method 'register'");
    target.registerButton = Utils.castView(view, R.id.register_button, "field 'registerButton'", CustomButton.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  public void unbind() {
    // Taken before super.unbind() so the fragment fields below are still reachable, whatever that
    // call does to this.target.
    T target = this.target;

    super.unbind();

    target.loginButton = null;
    target.registerButton = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
