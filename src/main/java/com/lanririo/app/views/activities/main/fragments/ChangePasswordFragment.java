/*
 * Sends the current, new and repeated password from three text fields, together with the stored
 * authorization header, in one request; the client does no checks of its own, not even for empty
 * or mismatched input. A successful response shows a toast, hides the keyboard and pops the back
 * stack. Any other response, or a network failure, shows the same error toast and leaves the form
 * as typed. onCreateView wires the confirm button to changePassword, and onViewCreated sets the
 * header title and hides the cart views.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.custom.CustomEditText;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lets a signed-in user change the password: the current one, the new one and its repetition are
 * sent to the server, which checks them.
 */
public class ChangePasswordFragment extends FragmentWithHeader {

    private Unbinder unbinder;
    private CustomEditText oldPassword;
    private CustomEditText newPassword;
    private CustomEditText confirmPassword;

    /**
     * Takes no arguments, so the form always opens empty.
     */
    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        // Binds the header through FragmentWithHeader_ViewBinding; the form views are found below.
        unbinder = ButterKnife.bind(this, view);
        oldPassword = view.findViewById(R.id.old_password);
        newPassword = view.findViewById(R.id.new_password);
        confirmPassword = view.findViewById(R.id.confirm_password);
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        templateHeaderTitle.setText(getString(R.string.change_password_title));
        // Both the cart icon and its count are set INVISIBLE rather than GONE, so they still take
        // up their space in the header.
        templateHeaderCart.setVisibility(View.INVISIBLE);
        templateHeaderCartItemsCount.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void changePassword() {
        // Reads the three fields at the moment of the click and sends their text exactly as typed.
        LanririoApp.getApi().changePassword(AppPrefs.getAuthorizationHeader(getActivity()),
                oldPassword.getText().toString(), newPassword.getText().toString(),
                confirmPassword.getText().toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a 2xx status counts as success; the response body is never read.
                if (response.isSuccessful()) {
                    ToastHelper.showToast(getActivity(), "رمز عبور با موفقیت تغییر کرد", Toast.LENGTH_SHORT);
                    hideKeyboard();
                    // Returns to the previous screen once the password has changed.
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    // Covers any non-2xx reply, such as a wrong current password or a mismatch
                    // that the server rejects, all with one message.
                    ToastHelper.showToast(getActivity(), "خطا در تغییر رمز عبور، لطفا مجددا امتحان نمایید", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors get the same long toast as a refused change, so the user cannot
                // tell the two apart.
                ToastHelper.showToast(getActivity(), "خطا در تغییر رمز عبور، لطفا مجددا امتحان نمایید", Toast.LENGTH_LONG);
            }
        });
    }
}
