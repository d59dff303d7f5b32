/*
 * Collects the user's first and last name for registration. On a button press, validateNames
 * checks the trimmed fields in order and shows a short toast for the first empty one. Only when
 * both are non-empty is a NameSubmittedEvent posted on the default EventBus, carrying both trimmed
 * values. Views are bound in onCreateView and unbound in onDestroyView, and an analytics event is
 * logged each time the view is created.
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
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import com.lanririo.app.R;
import com.lanririo.app.events.register.NameSubmittedEvent;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.views.activities.base.BaseFragment;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomEditText;

public class RegisterNameFragment extends BaseFragment {

    @BindView(R.id.first_name)
    CustomEditText firstName;
    @BindView(R.id.last_name)
    CustomEditText lastName;
    @BindView(R.id.action_button)
    CustomButton actionButton;

    private Unbinder unbinder;

    /**
     * Checks the first name before the last name, so if both are empty only the first-name toast
     * appears. Whitespace-only input counts as empty; for example "  " trims to length 0. Returns
     * true only when neither field is empty after trimming.
     */
    private boolean validateNames(){
        boolean result = false;
        if (firstName.getText().toString().trim().length() == 0) {
            ToastHelper.showToast(getActivity(), "لطفا نام خود را وارد کنید", Toast.LENGTH_SHORT);
        } else if (lastName.getText().toString().trim().length() == 0) {
            ToastHelper.showToast(getActivity(), "لطفا نام خانوادگی خود را وارد کنید", Toast.LENGTH_SHORT);
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_register_name, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsEvents.logRegisterName();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must pair with the bind in onCreateView; unbinding twice throws IllegalStateException.
        unbinder.unbind();
    }

    @OnClick(R.id.action_button)
    public void onClickActionButton() {
        if (validateNames()){
            // Both values are trimmed again here, so the event never carries leading or trailing
            // spaces.
            EventBus.getDefault().post(new NameSubmittedEvent(firstName.getText().toString().trim(),
                    lastName.getText().toString().trim()));
        }
    }
}
