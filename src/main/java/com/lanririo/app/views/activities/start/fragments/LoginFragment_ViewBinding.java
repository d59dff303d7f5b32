/*
 * Binds the mobile and password fields into LoginFragment and sends debounced clicks on
 * forgot_password and login_button to forgotPassword and loginUser. Those two views are click
 * sources only, not fields, so unbind detaches their listeners through the stored references after
 * the parent binding has been cleared.
 */
package com.lanririo.app.views.activities.start.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.base.FragmentWithHeader_ViewBinding;
import com.lanririo.app.views.custom.CustomEditText;

public class LoginFragment_ViewBinding<T extends LoginFragment> extends FragmentWithHeader_ViewBinding<T> {
    private View forgotPasswordView;

    private View loginButtonView;

    public LoginFragment_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Required lookups throw if the layout lacks the id or the view is not a CustomEditText.
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", CustomEditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", CustomEditText.class);
        view = Utils.findRequiredView(source, R.id.forgot_password, "method 'forgotPassword'");
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgotPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_button, "method 'loginUser'");
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginUser();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is captured before the parent unbind so the two fields can still be nulled on
        // it.
        T target = this.target;
        super.unbind();

        target.mobile = null;
        target.password = null;

        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
    }
}
