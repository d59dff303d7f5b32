/*
 * Handles entry of a one-time code: the phone number comes from the fragment arguments, the typed
 * code is posted with it, and on success ResetPasswordFragment opens with the server's callback
 * id. The query object is created with the fragment and gets its phone number in onCreateView.
 * Each click adds the token and code type. A LoadingFragment is opened before the request, and
 * both callback paths pop the top back-stack entry before showing a toast or the next screen. A
 * response that arrives while the fragment is not resumed is parked in pendingReply and replayed
 * through the same onResponse.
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
import com.lanririo.app.models.OneTimeCodeResponse;
import com.lanririo.app.models.querybody.OneTimeCodeQuery;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.activities.main.fragments.LoadingFragment;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitCodeFragment extends FragmentWithHeader {

    @BindView(R.id.forgot_password_code)
    CustomEditText forgotPasswordCode;
    @BindView(R.id.action_button)
    CustomButton actionButton;

    private Unbinder unbinder;

    /**
     * One query instance is reused across clicks. Each click overwrites the token and code type,
     * while the phone number set in onCreateView stays.
     */
    private OneTimeCodeQuery oneTimeCodeQuery = new OneTimeCodeQuery();

    public SubmitCodeFragment() {
    }

    /**
     * The number is read from the MOBILE_NUMBER entry of the bundle from getArguments(). If it returns null
     * this throws, since nothing here guards it.
     */
    private void buildOneTimeCodeQuery() {
        oneTimeCodeQuery.setPhoneNumber(getArguments().getString("MOBILE_NUMBER"));
        Log.d("TAG", "oneTimeCodeQuery " + oneTimeCodeQuery.serialize());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built before inflating, so the query has its phone number before any click. It runs
        // again if the view is recreated, reading the same arguments.
        buildOneTimeCodeQuery();
        View view = inflater.inflate(R.layout.fragment_submit_code, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        templateHeaderTitle.setText("\u0641\u0631\u0627\u0645\u0648\u0634\u06cc \u0631\u0645\u0632 \u0639\u0628\u0648\u0631");
        // INVISIBLE rather than GONE keeps the space of the cart icon and its count in the header
        // layout.
        templateHeaderCart.setVisibility(View.INVISIBLE);
        templateHeaderCartItemsCount.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields and detaches the watcher and click listener set up by
        // the binding class.
        unbinder.unbind();
    }

    @OnTextChanged(R.id.forgot_password_code)
    public void onForgotCodeTextChanged() {
        // The button state follows Validator.isNotEmpty on the trimmed text and is re-evaluated on
        // every edit, so surrounding spaces never count toward enabling it.
        if (Validator
                .isNotEmpty(forgotPasswordCode.getText().toString().trim())) {
            actionButton.setEnabled(true);
        } else {
            actionButton.setEnabled(false);
        }
    }

    @OnClick(R.id.action_button)
    public void onClickActionButton() {
        hideKeyboard();
        ((ActivitiesCommonActions) getActivity()).openFragment(new LoadingFragment());
        // The token sent is the trimmed text, the same value that was checked to enable the
        // button.
        oneTimeCodeQuery.setToken(forgotPasswordCode.getText().toString().trim());
        oneTimeCodeQuery.setCodeTypeId(2);
        Log.d("TAG", "oneTimeCodeQuery submitted");
        LanririoApp.getApi()
                .postForgotPasswordCode(oneTimeCodeQuery)
                .enqueue(new Callback<OneTimeCodeResponse>() {

                    @Override
                    public void onFailure(Call<OneTimeCodeResponse> call, Throwable t) {
                        // The NullPointerException catch covers a failure arriving when getActivity() or
                        // what it returns is null. The failure is then only printed.
                        try {
                            ToastHelper.showToast(getActivity(), "\u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647\u060c\u200c \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u0627\u0645\u062a\u062d\u0627\u0646 \u06a9\u0646", Toast.LENGTH_LONG);
                            // The top back-stack entry is popped here after the toast. In
                            // onResponse it is popped before the result is shown.
                            getActivity().getSupportFragmentManager().popBackStack();
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(final Call<OneTimeCodeResponse> call,
                                           final Response<OneTimeCodeResponse> response) {
                        Log.d("TAG", "postForgotPasswordCode " + response.message());

                        // When resumed is false the response is kept and handled on resume.
                        if (!resumed) {
                            // The Runnable calls this same onResponse with the captured call and
                            // response, so the resumed check is made again when it is replayed.
                            pendingReply = new Runnable() {
                                @Override
                                public void run() {
                                    onResponse(call, response);
                                }
                            };
                        } else {
                            // Popping first means the top entry is gone before either the reset
                            // screen opens or the error toast appears.
                            getActivity().getSupportFragmentManager().popBackStack();
                            if (response.isSuccessful()) {
                                Bundle bundle = new Bundle();
                                // response.body() is read only on a successful response, and
                                // ResetPasswordFragment receives the callback id under
                                // CALLBACK_ID.
                                bundle.putString("CALLBACK_ID", response.body().getCallbackId());
                                ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
                                resetPasswordFragment.setArguments(bundle);
                                ((ActivitiesCommonActions) getActivity())
                                        .openFragment(resetPasswordFragment);
                            } else {
                                // Every unsuccessful status takes this branch and shows one fixed
                                // message.
                                ToastHelper.showToast(getActivity(), "\u0628\u0647 \u0646\u0638\u0631 \u06a9\u062f \u0631\u0648 \u0627\u0634\u062a\u0628\u0627\u0647 \u0648\u0627\u0631\u062f \u06a9\u0631\u062f\u06cc", Toast.LENGTH_LONG);
                            }
                        }
                    }
                });
    }

}
