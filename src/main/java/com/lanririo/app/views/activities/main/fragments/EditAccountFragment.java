/*
 * Edits the stored user's name, email and mobile. onViewCreated fills the fields from the user
 * saved in AppPrefs. updateInfo checks the email, shows a loading screen, copies the trimmed
 * fields onto the user read from AppPrefs and sends it. Only a successful reply saves that user
 * back and posts UserInfoUpdatedEvent; on any reply or failure the loading screen is popped if the
 * fragment is still added.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.events.OpenChangePasswordEvent;
import com.lanririo.app.events.UserInfoUpdatedEvent;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.util.Validator;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.models.User;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.custom.CustomEditText;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditAccountFragment extends FragmentWithHeader {

    @BindView(R.id.first_name)
    CustomEditText firstName;
    @BindView(R.id.last_name)
    CustomEditText lastName;
    @BindView(R.id.email)
    CustomEditText email;
    @BindView(R.id.mobile)
    CustomEditText mobile;

    private Unbinder unbinder;

    /**
     * Takes no arguments; everything the fragment shows is read from AppPrefs.
     */
    public static EditAccountFragment newInstance() {
        return new EditAccountFragment();
    }

    private void populateUser() {

        // With no stored user the fields stay empty and the header title is not set.
        User user = AppPrefs.getUser(getActivity());

        if (user != null) {
            firstName.setText(user.getFirstName());
            lastName.setText(user.getLastName());
            email.setText(user.getEmail());
            mobile.setText(user.getMobile());

            templateHeaderTitle.setText(getString(R.string.personal_info));
        }
    }

    /**
     * Shows the validation toast itself, so callers only branch on the result; only the email is
     * checked, and the other fields are sent as typed after trimming.
     */
    private boolean isEmailValid() {
        boolean isValid = true;

        if (!Validator.isValidEmail(email.getText().toString().trim())) {
            ToastHelper.showToast(getActivity(), getString(R.string.form_validation_email), Toast.LENGTH_LONG);
            isValid = false;
        }

        return isValid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_account, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cart indicators in the shared header are hidden on this screen.
        templateHeaderCart.setVisibility(View.INVISIBLE);
        templateHeaderCartItemsCount.setVisibility(View.INVISIBLE);

        populateUser();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.change_password)
    public void changePassword() {
        // Opening the change-password screen is left to whoever subscribes to
        // OpenChangePasswordEvent.
        EventBus.getDefault().post(new OpenChangePasswordEvent());
    }

    @OnClick(R.id.update_info)
    public void updateInfo() {
        // LoadingFragment is opened over this screen first; the popBackStack in both callbacks is
        // what removes it, so the two must stay paired.
        if (isEmailValid()) {
            ((MainActivity) getActivity()).openFragment(new LoadingFragment());

            // The user is changed in memory here but written back with saveUser only after the
            // server accepts it.
            User currentUser = AppPrefs.getUser(getActivity());
            Log.d("TAG", "currentUser aa " + currentUser.serialize());
            currentUser.setFirstName(firstName.getText().toString().trim());
            currentUser.setLastName(lastName.getText().toString().trim());
            currentUser.setEmail(email.getText().toString().trim());
            currentUser.setMobile(mobile.getText().toString().trim());

            // The reply can come after the user left this screen, when there is no activity to
            // read; the loading screen is then popped only if this screen is still there.
            final Context context = getActivity().getApplicationContext();
            // The request carries the whole user object, not just the edited fields.
            LanririoApp.getApi().updateUserInfo(AppPrefs.getAuthorizationHeader(getActivity()), currentUser).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (isAdded())
                        getActivity().getSupportFragmentManager().popBackStack();
                    // Toasts use the application context captured above, which stays valid after
                    // the fragment detaches.
                    if (response.isSuccessful()) {
                        ToastHelper.showToast(context, "اطلاعات با موفقیت به روز رسانی شد", Toast.LENGTH_SHORT);
                        // Saving and posting happen only here, so listeners of
                        // UserInfoUpdatedEvent read a user that matches what the server accepted.
                        AppPrefs.saveUser(context, currentUser);
                        Log.d("TAG", "currentUser aa " + currentUser.serialize());

                        EventBus.getDefault().post(new UserInfoUpdatedEvent());
                    } else
                        ToastHelper.showToast(context, "خطا در به روز رسانی، لطفا مجددا امتحان نمایید", Toast.LENGTH_LONG);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (isAdded())
                        getActivity().getSupportFragmentManager().popBackStack();
                    // A network failure gets the same long error toast as a rejected update.
                    ToastHelper.showToast(context, "خطا در به روز رسانی، لطفا مجددا امتحان نمایید", Toast.LENGTH_LONG);
                }
            });
        }
    }
}
