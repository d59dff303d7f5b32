/*
 * Screen where the user enters a mobile number to request a password-reset code. Each text change
 * checks the number again and enables the action button only for a valid one. Pressing the button
 * hides the keyboard, pushes a loading screen and sends the trimmed number to the API
 * asynchronously. When the reply arrives the loading screen is popped. Success opens
 * SubmitCodeFragment with the number, an error response shows a toast, and a network failure just
 * returns to the form. A reply that arrives while the inherited resumed flag is false is stored in
 * pendingReply instead of touching the fragment manager.
 */
package com.lanririo.app.views.activities.start.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.util.Validator;
import com.lanririo.app.interfaces.actions.ActivitiesCommonActions;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.activities.main.fragments.LoadingFragment;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomEditText;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordFragment extends FragmentWithHeader {

    private Unbinder unbinder;

    @BindView(R.id.mobile)
    CustomEditText mobile;
    @BindView(R.id.action_button)
    CustomButton actionButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header views are inherited fields. This screen sets a fixed title and hides the cart
        // icon and its item count.
        templateHeaderTitle.setText("فراموشی رمز عبور");
        templateHeaderCart.setVisibility(View.INVISIBLE);
        templateHeaderCartItemsCount.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.action_button)
    public void onClickActionButton() {
        hideKeyboard();
        ((ActivitiesCommonActions) getActivity()).openFragment(new LoadingFragment());
        Call<ResponseBody> call = LanririoApp.getApi().requestForgotPasswordCode(mobile.getText().toString().trim());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                Log.d("TAG", "requestForgotPasswordCode " + response.message());
                // The stored Runnable calls this same onResponse with the same call and response.
                // On replay the resumed check runs again, and if it is still false a new Runnable
                // replaces the old one.
                if (!resumed) {
                    pendingReply = new Runnable() {
                        @Override
                        public void run() {
                            onResponse(call, response);
                        }
                    };
                    return;
                }
                getActivity().getSupportFragmentManager().popBackStack();
                if (response.isSuccessful()) {
                    Bundle bundle = new Bundle();
                    // The number is read from the field again at reply time, not captured when the
                    // request was sent.
                    bundle.putString("MOBILE_NUMBER", mobile.getText().toString().trim());
                    SubmitCodeFragment fragment = new SubmitCodeFragment();
                    fragment.setArguments(bundle);
                    ((ActivitiesCommonActions) getActivity()).openFragment(fragment);
                } else {
                    // Any non-2xx response ends here, after the loading screen has already been
                    // popped.
                    ToastHelper.showToast(getActivity(), "\u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647\u060c\u200c \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u0627\u0645\u062a\u062d\u0627\u0646 \u06a9\u0646", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                Log.d("TAG", "requestForgotPasswordCode " + t.getMessage());
                // A failure that comes while the screen is paused is handled when it resumes.
                if (!resumed) {
                    pendingReply = new Runnable() {
                        @Override
                        public void run() {
                            onFailure(call, t);
                        }
                    };
                    return;
                }
                // A network failure only removes the loading screen and leaves the form as it was,
                // with no message.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    @OnTextChanged(R.id.mobile)
    public void onMobileTextChanged() {
        // Validator.isValidMobile alone decides. Until the first text change, the button keeps
        // whatever enabled state the layout gives it.
        if (Validator.isValidMobile(mobile.getText().toString().trim())) {
            actionButton.setEnabled(true);
        } else {
            actionButton.setEnabled(false);
        }
    }
}
