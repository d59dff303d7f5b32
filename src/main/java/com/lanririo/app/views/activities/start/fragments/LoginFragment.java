/*
 * Login form that works either as a plain login or, when created by newInstanceWithCallback, as a
 * gate before another action. Pressing login checks that both fields are filled, shows a progress
 * dialog and runs GetToken with the normalized mobile number and password. Results come back over
 * EventBus as TokenResponseEvent and MainOpenedEvent, and the fragment receives them only between
 * onStart and onStop. On the gate path a successful login pops two back-stack entries and posts
 * the stored SignUpCallbackEvent. On the plain path the dialog stays up until MainOpenedEvent
 * arrives.
 */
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
import com.lanririo.app.events.TokenResponseEvent;
import com.lanririo.app.events.ForgotPasswordEvent;
import com.lanririo.app.events.MainOpenedEvent;
import com.lanririo.app.events.payload.SignUpCallbackEvent;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.util.Validator;
import com.lanririo.app.interfaces.runapi.GetToken;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.custom.CustomEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginFragment extends FragmentWithHeader {

    private Unbinder unbinder;
    @BindView(R.id.mobile)
    CustomEditText mobile;
    @BindView(R.id.password)
    CustomEditText password;

    /**
     * This is the event re-posted after a successful gate login.
     */
    private SignUpCallbackEvent eventCallback = null;
    private boolean fromSignUpWall = false;

    /**
     * If reading the arguments throws NullPointerException, eventCallback becomes an empty
     * SignUpCallbackEvent and fromSignUpWall stays false.
     */
    private void readArguments() {
        // With newInstance() no arguments are set, so getArguments() returns null and the catch
        // runs. If arguments exist but lack these keys, the flag falls back to false and
        // eventCallback becomes null.
        try {
            fromSignUpWall = getArguments().getBoolean("SIGN_UP_WALL", false);
            eventCallback = (SignUpCallbackEvent) getArguments().getSerializable("EVENT_CALL_BACK");
        } catch (NullPointerException e) {
            eventCallback = new SignUpCallbackEvent();
            e.printStackTrace();
        }
    }

    /**
     * The flag is set to true here, which selects the sign-up-wall branch in the
     * TokenResponseEvent handler.
     */
    public static LoginFragment newInstanceWithCallback(SignUpCallbackEvent callback) {
        Bundle args = new Bundle();
        args.putBoolean("SIGN_UP_WALL", true);
        args.putSerializable("EVENT_CALL_BACK", callback);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static LoginFragment newInstance() {

        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read again every time the view is created, before inflation.
        readArguments();
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        templateHeaderTitle.setText(getString(R.string.button_login));
        templateHeaderCart.setVisibility(View.INVISIBLE);
        templateHeaderCartItemsCount.setVisibility(View.INVISIBLE);
    }

    /**
     * Registering in onStart and unregistering in onStop keeps exactly one EventBus registration,
     * which matters because EventBus throws when a subscriber registers twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        // start receiving login events
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // stop receiving login events
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.forgot_password)
    public void forgotPassword() {
        // Navigation to the reset flow is left to whatever subscribes to ForgotPasswordEvent.
        EventBus.getDefault().post(new ForgotPasswordEvent());
    }

    @OnClick(R.id.login_button)
    public void loginUser() {
        if (validateInput()) {
            // The dialog is closed by the MainOpenedEvent handler or by the TokenResponseEvent
            // handler.
            progressDialog = ProgressDialog.show(getActivity(), "", "در حال ارسال درخواست", true);
            progressDialog.show();
            // The grant type is "password", and a fresh empty SignUpCallbackEvent is passed. The
            // stored eventCallback is posted by the TokenResponseEvent handler instead.
            GetToken getToken = new GetToken(
                    Validator.normalizeInput(getActivity(), mobile.getText().toString().trim()),
                    Validator.normalizeInput(getActivity(), password.getText().toString().trim()),
                    "password",
                    new SignUpCallbackEvent());
            getToken.run(getActivity());
        }
    }

    /**
     * Created by loginUser. The two event handlers either dismiss it or change its message.
     */
    private ProgressDialog progressDialog;

    /**
     * Examples: a mobile of "  " trims to empty and returns false with no toast. A filled mobile
     * with an empty password shows the password toast and returns false.
     */
    private boolean validateInput() {
        boolean ret;
        if (mobile.getText().toString().trim().length() != 0) {
            if (password.getText().toString().trim().length() != 0) {
                ret = true;
            } else {
                ToastHelper.showToast(getActivity(), "لطفا رمز عبور خود را وارد کنید", Toast.LENGTH_SHORT);
                ret = false;
            }
        } else {
            ret = false;
        }
        return ret;
    }

    @Subscribe
    public void onEvent(MainOpenedEvent event) {
        progressDialog.dismiss();
    }

    @Subscribe
    public void onEvent(TokenResponseEvent event) {
        // On the sign-up-wall path the dialog is dismissed either way. Otherwise a successful
        // login only changes the message, and the dialog waits for MainOpenedEvent.
        if (fromSignUpWall) {
            hideKeyboard();
            if (event.isSuccessful()) {
                progressDialog.dismiss();
                // Two entries are popped, this login screen and the one beneath it, before the
                // stored event is posted so its subscriber can carry on.
                getActivity().getSupportFragmentManager().popBackStack();
                getActivity().getSupportFragmentManager().popBackStack();
                EventBus.getDefault().post(eventCallback);
            } else {
                progressDialog.dismiss();
                ToastHelper.showToast(getActivity(), getString(R.string.wrong_password), Toast.LENGTH_LONG);
            }
        } else {
            if (event.isSuccessful()) {
                // After a successful plain login the dialog is not dismissed here. Only its text
                // changes until MainOpenedEvent closes it.
                progressDialog.setMessage("در حال دریافت اطلاعات...");
            } else {
                progressDialog.dismiss();
                ToastHelper.showToast(getActivity(), getString(R.string.wrong_password), Toast.LENGTH_LONG);
            }
        }
    }
}
