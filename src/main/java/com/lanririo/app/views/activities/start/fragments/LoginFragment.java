package com.lanririo.app.views.activities.start.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanririo.app.R;
import com.lanririo.app.events.EnabledStateHolder;
import com.lanririo.app.events.ForgotPasswordEvent;
import com.lanririo.app.events.LoginFinishedEvent;
import com.lanririo.app.events.payload.PayloadBase;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.util.Validator;
import com.lanririo.app.interfaces.runapi.GetToken;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.custom.CustomEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Login screen. When it is opened through newInstanceWithCallback, a successful login posts the
 * stored payload instead of waiting for further data.
 */
public class LoginFragment extends FragmentWithHeader {

    private Unbinder unbinder;
    @BindView(R.id.mobile)
    CustomEditText mobile;
    @BindView(R.id.password)
    CustomEditText password;

    private PayloadBase eventCallback = null;
    private boolean fromSignUpWall = false;

    /**
     * If reading the arguments throws NullPointerException, eventCallback becomes an empty
     * PayloadBase and fromSignUpWall stays false.
     */
    private void readArguments() {
        try {
            fromSignUpWall = g().getBoolean("SIGN_UP_WALL", false);
            eventCallback = (PayloadBase) g().getSerializable("EVENT_CALL_BACK");
        } catch (NullPointerException e) {
            eventCallback = new PayloadBase();
            e.printStackTrace();
        }
    }

    /**
     * The flag is set to true here, which selects the sign-up-wall branch in the
     * EnabledStateHolder handler.
     */
    public static LoginFragment newInstanceWithCallback(PayloadBase callback) {
        Bundle args = new Bundle();
        args.putBoolean("SIGN_UP_WALL", true);
        args.putSerializable("EVENT_CALL_BACK", callback);
        LoginFragment fragment = new LoginFragment();
        fragment.g(args);
        return fragment;
    }

    public static LoginFragment newInstance() {

        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readArguments();
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        templateHeaderTitle.setText(a(R.string.button_login));
        templateHeaderCart.setVisibility(View.INVISIBLE);
        templateHeaderCartItemsCount.setVisibility(View.INVISIBLE);
    }

    @Override
    public void c() {
        super.c();
        // start receiving login events
        EventBus.a().a(this);
    }

    @Override
    public void d() {
        super.d();
        // stop receiving login events
        EventBus.a().b(this);
    }

    @Override
    public void e() {
        super.e();
        unbinder.unbind();
    }

    @OnClick(R.id.forgot_password)
    public void forgotPassword() {
        EventBus.a().c(new ForgotPasswordEvent());
    }

    @OnClick(R.id.login_button)
    public void loginUser() {
        if (validateInput()) {
            // The dialog is closed by the LoginFinishedEvent handler or by the EnabledStateHolder
            // handler.
            progressDialog = ProgressDialog.show(i(), "", "در حال ارسال درخواست", true);
            progressDialog.show();
            // Credentials are trimmed and normalized, then sent with the "password" grant type.
            GetToken getToken = new GetToken(
                    Validator.normalizeInput(i(), mobile.getText().toString().trim()),
                    Validator.normalizeInput(i(), password.getText().toString().trim()),
                    "password",
                    new PayloadBase());
            getToken.run(i());
        }
    }

    private ProgressDialog progressDialog;

    private boolean validateInput() {
        boolean ret;
        // An empty mobile number fails with no message, while an empty password shows a toast.
        if (mobile.getText().toString().trim().length() != 0) {
            if (password.getText().toString().trim().length() != 0) {
                ret = true;
            } else {
                ToastHelper.showToast(i(), "لطفا رمز عبور خود را وارد کنید", Toast.LENGTH_SHORT);
                ret = false;
            }
        } else {
            ret = false;
        }
        return ret;
    }

    @Subscribe
    public void onEvent(LoginFinishedEvent event) {
        progressDialog.dismiss();
    }

    @Subscribe
    public void onEvent(EnabledStateHolder event) {
        // On the sign-up-wall path the dialog is dismissed either way. Otherwise a successful
        // login only changes the message, and the dialog waits for LoginFinishedEvent.
        if (fromSignUpWall) {
            hideKeyboard();
            if (event.isEnabled()) {
                progressDialog.dismiss();
                i().e().c();
                i().e().c();
                EventBus.a().c(eventCallback);
            } else {
                progressDialog.dismiss();
                ToastHelper.showToast(i(), a(R.string.wrong_password), Toast.LENGTH_LONG);
            }
        } else {
            if (event.isEnabled()) {
                progressDialog.setMessage("در حال دریافت اطلاعات...");
            } else {
                progressDialog.dismiss();
                ToastHelper.showToast(i(), a(R.string.wrong_password), Toast.LENGTH_LONG);
            }
        }
    }
}
