/*
 * Shows the email step of registration and logs an analytics event each time its view is created.
 * On a button press it checks the trimmed email and posts it on the default EventBus. ButterKnife
 * binds the email field and button in onCreateView and releases them in onDestroyView, so the view
 * fields can only be used between those two calls. A blank field is accepted and posted as an
 * empty string. A non-empty field must pass Validator.isValidEmail, or a long toast is shown and
 * nothing is posted.
 */
package com.lanririo.app.views.activities.start.fragments.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import com.lanririo.app.R;
import com.lanririo.app.events.register.EmailSubmittedEvent;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.util.Validator;
import com.lanririo.app.views.activities.base.BaseFragment;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomEditText;

/**
 * One step of registration: optional email, posted as an EmailSubmittedEvent when the button is
 * pressed.
 */
public class RegisterEmailFragment extends BaseFragment {

    @BindView(R.id.action_button)
    CustomButton actionButton;
    @BindView(R.id.email)
    CustomEditText email;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_register_email, container, false);
        // The Unbinder is kept so onDestroyView() can clear the bound views when the view goes away.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Logged on every view creation, not once per fragment instance.
        AnalyticsEvents.logRegisterEmail();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields and detaches the listeners. A second call throws
        // IllegalStateException, so there must be exactly one unbind per onCreateView.
        unbinder.unbind();
    }

    @OnTextChanged(R.id.email)
    public void onEmailTextChanged(){

    }

    @OnClick(R.id.action_button)
    public void onClickActionButton(){
        if (this.email.getText().toString().trim().length() > 0){
            if (Validator.isValidEmail(this.email.getText().toString().trim())){
                EventBus.getDefault().post(new EmailSubmittedEvent(email.getText().toString().trim()));
            } else {
                ToastHelper.showToast(getActivity(), "لطفا ایمیل خود را به صورت صحیح وارد کنید", Toast.LENGTH_LONG);
            }
        } else {
            // Blank branch: posts an event whose email is the empty string, which lets the user
            // skip this step.
            EventBus.getDefault().post(new EmailSubmittedEvent(email.getText().toString().trim()));
        }
    }
}
