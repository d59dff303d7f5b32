/*
 * Last step of the password reset: the user types a new password, which is sent along with a
 * callback id taken from the arguments. The action button turns on once the trimmed text has at
 * least 6 characters. An eye icon appears once there is at least one character and switches the
 * field between hidden and plain text. Submitting pushes a loading screen and posts the query
 * asynchronously, then pops the loading screen. On success it pops three more entries and shows a
 * success toast; otherwise it shows an error toast.
 */
package com.lanririo.app.views.activities.start.fragments;

import android.os.Bundle;
import android.text.InputType;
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
import com.lanririo.app.models.querybody.ResetPasswordQuery;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.activities.main.fragments.LoadingFragment;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomEditText;
import com.lanririo.app.views.custom.IconTextView;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordFragment extends FragmentWithHeader {

    private Unbinder unbinder;

    @BindView(R.id.reset_fragment_new_password)
    CustomEditText newPassword;
    @BindView(R.id.action_button)
    CustomButton actionButton;
    @BindView(R.id.show_password)
    IconTextView showPassword;

    private boolean passwordVisible = false;
    /**
     * One query object serves every submit. The callback id is set each time the view is created,
     * and the password is overwritten on each click.
     */
    private ResetPasswordQuery resetQuery = new ResetPasswordQuery();

    private void readCallbackId() {
        // Arguments must be set and should carry CALLBACK_ID, because getArguments() is used
        // directly.
        resetQuery.setCallbackId(getArguments().getString("CALLBACK_ID"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readCallbackId();
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        // The password is normalized and trimmed just before sending, so the value in the query is
        // always the latest field content.
        resetQuery.setNewPassword(Validator.normalizeInput(getActivity(), newPassword.getText().toString().trim()));
        Call<ResponseBody> call = LanririoApp.getApi().postPasswordReset(resetQuery);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // This first pop removes the LoadingFragment pushed in onClickActionButton.
                getActivity().getSupportFragmentManager().popBackStack();
                if (response.isSuccessful()) {
                    // Three more pops leave the reset flow, so four entries are removed in total
                    // on success.
                    getActivity().getSupportFragmentManager().popBackStack();
                    getActivity().getSupportFragmentManager().popBackStack();
                    getActivity().getSupportFragmentManager().popBackStack();
                    ToastHelper.showToast(getActivity(), "رمز عبور با موفقیت تغییر کرد", Toast.LENGTH_LONG);
                } else {
                    ToastHelper.showToast(getActivity(), "\u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647\u060c\u200c \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u0627\u0645\u062a\u062d\u0627\u0646 \u06a9\u0646", Toast.LENGTH_LONG);
                }
                Log.d("tag", "postPasswordReset " + response.message());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getActivity().getSupportFragmentManager().popBackStack();
                ToastHelper.showToast(getActivity(), "\u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647\u060c\u200c \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u0627\u0645\u062a\u062d\u0627\u0646 \u06a9\u0646", Toast.LENGTH_LONG);
                Log.d("tag", "postPasswordReset "+t.getMessage());

            }
        });
    }

    @OnClick(R.id.show_password)
    public void onClickShowPassword() {
        if (passwordVisible) {
            showPassword.setText(getString(R.string.icon_register_eye_blocked));
            // Adding the password variation to TYPE_CLASS_TEXT masks the characters, and plain
            // TYPE_CLASS_TEXT shows them.
            newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            showPassword.setText(getString(R.string.icon_register_eye));
            newPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        newPassword.setSelection(newPassword.getText().toString().length());
        // The flag flips after the branch, so the branch acts on the state before the click:
        // starting from false, the first tap shows the text.
        passwordVisible = !passwordVisible;
    }

    @OnTextChanged(R.id.reset_fragment_new_password)
    public void onNewPasswordTextChanged() {
        // Example: "abc12" has 5 characters and leaves the button off, while "abc123" turns it on.
        // " abc12 " trims to 5, so it stays off.
        if (newPassword.getText().toString().trim().length()>=6) {
            actionButton.setEnabled(true);
        } else {
            actionButton.setEnabled(false);
        }

        // The eye icon stays INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (newPassword.getText().toString().trim().length()>=1) {
            showPassword.setVisibility(View.VISIBLE);
        } else {
            showPassword.setVisibility(View.INVISIBLE);
        }
    }

}
