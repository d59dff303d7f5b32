/*
 * Collects the registration password and lets the user switch between masked and plain text. Each
 * edit re-checks the trimmed length. The button is enabled at 6 or more characters, and the eye
 * icon is shown from 1 character on. Pressing the button posts the trimmed password in a
 * PasswordSubmittedEvent on the default EventBus. The toggle flips passwordVisible and swaps the
 * icon text and the input type together.
 */
package com.lanririo.app.views.activities.start.fragments.register;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import com.lanririo.app.R;
import com.lanririo.app.events.register.PasswordSubmittedEvent;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.views.activities.base.BaseFragment;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomEditText;
import com.lanririo.app.views.custom.IconTextView;

public class RegisterPasswordFragment extends BaseFragment {

    @BindView(R.id.password)
    CustomEditText password;
    @BindView(R.id.show_password)
    IconTextView showPassword;
    @BindView(R.id.action_button)
    CustomButton actionButton;

    private Unbinder unbinder;

    /**
     * false means the next toggle will switch the field to plain text. It must stay in step with
     * the input type set in onClickShowPassword.
     */
    private boolean passwordVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_register_password, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsEvents.logRegisterPassword();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.action_button)
    public void onClickActionButton(){
        EventBus.getDefault().post(new PasswordSubmittedEvent(password.getText().toString().trim()));
    }

    @OnClick(R.id.show_password)
    public void onClickShowPassword(){
        if (passwordVisible){
            showPassword.setText(getString(R.string.icon_register_eye_blocked));
            // The password variation masks the text again.
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            showPassword.setText(getString(R.string.icon_register_eye));
            password.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Places the cursor after the last character, for example at index 8 for an 8-character
        // password, because changing the input type can move it.
        password.setSelection(password.getText().toString().length());
        // Flipped after the branch, so the branch acts on the state that was in place before the
        // tap.
        passwordVisible = !passwordVisible;
    }

    @OnTextChanged(R.id.password)
    public void onPasswordTextChanged(){
        // For example, "abc12" (5 characters) keeps the button disabled and "abc123" (6) enables
        // it; spaces at either end do not count.
        if (password.getText().toString().trim().length() >= 6){
            actionButton.setEnabled(true);
        } else {
            actionButton.setEnabled(false);
        }
        if (password.getText().toString().trim().length() >= 1){
            showPassword.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the icon's space in the layout, so nothing shifts when
            // it appears.
            showPassword.setVisibility(View.INVISIBLE);
        }
    }
}
