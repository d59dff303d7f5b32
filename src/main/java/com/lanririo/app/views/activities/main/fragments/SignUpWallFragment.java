/*
 * Shows a wall that offers login or registration and carries one SignUpCallbackEvent through
 * whichever path the user takes. newInstance stores the callback and a source string in the
 * fragment arguments. onCreateView reads them back before inflating the layout. onViewCreated logs
 * the source to analytics and hides the header cart. Login opens LoginFragment with the callback
 * through MainActivity, while register posts an OpenRegisterEvent with the callback on the default
 * EventBus.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import com.lanririo.app.R;
import com.lanririo.app.events.OpenRegisterEvent;
import com.lanririo.app.events.payload.SignUpCallbackEvent;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.start.fragments.LoginFragment;
import com.lanririo.app.views.custom.CustomButton;

public class SignUpWallFragment extends FragmentWithHeader {


    @BindView(R.id.login_button)
    CustomButton loginButton;

    @BindView(R.id.register_button)
    CustomButton registerButton;

    private Unbinder unbinder;
    private SignUpCallbackEvent eventCallback;
    private String source;


    /**
     * The argument keys written here must match the ones readArguments reads back.
     */
    public static SignUpWallFragment newInstance(SignUpCallbackEvent eventCallback, String source) {
        Bundle args = new Bundle();
        args.putSerializable("EVENT_CALL_BACK", eventCallback);
        args.putString("SIGN_UP_WALL_SOURCE", source);
        SignUpWallFragment signUpWallFragment = new SignUpWallFragment();
        signUpWallFragment.setArguments(args);
        return signUpWallFragment;
    }

    /**
     * If there are no arguments or no payload, the NullPointerException from getClass() or
     * getArguments() falls back to an empty SignUpCallbackEvent; source can still be null then.
     */
    private void readArguments() {
        try {
            eventCallback = (SignUpCallbackEvent) getArguments().getSerializable("EVENT_CALL_BACK");
            source = getArguments().getString("SIGN_UP_WALL_SOURCE");
            Log.d("TAG", "readArguments try " + eventCallback.getClass().getName());
        } catch (NullPointerException ex) {
            Log.d("TAG", "readArguments catch");
            eventCallback = new SignUpCallbackEvent();
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before inflation so eventCallback and source are set before onViewCreated and the
        // click handlers use them.
        readArguments();

        View view = inflater.inflate(R.layout.fragment_sign_up_wall, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // source is null here when the arguments did not include it.
        AnalyticsEvents.logLoadSignUpWall(source);

        templateHeaderCart.setVisibility(View.INVISIBLE);
        templateHeaderCartItemsCount.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The handler casts the host to MainActivity, so it only works when this fragment sits in that
     * activity; any other host throws ClassCastException.
     */
    @OnClick(R.id.login_button)
    public void login() {
        ((MainActivity)getActivity()).openFragment(LoginFragment.newInstanceWithCallback(eventCallback));
    }

    @OnClick(R.id.register_button)
    public void register() {
        // Registration is requested through the bus rather than a direct call, with the same
        // callback that login would pass on.
        EventBus.getDefault().post(new OpenRegisterEvent(eventCallback));
    }

}
