/*
 * Hosts a multi-step registration inside register_fragment_holder. Each step reports its input
 * through an EventBus event, and this fragment stores it in a shared RegisterQuery. The name step
 * is added when the view is first created. After each event, showNextRegisterStep looks up the
 * mobile, email and password steps by tag in the activity's fragment manager and adds the first
 * one missing, or submits the query once all exist. A successful submission saves a local User,
 * logs the sign-up and runs GetToken, and the progress dialog opened for it is dismissed by later
 * events. Instances from newInstance run in sign-up-wall mode and pop extra back-stack entries
 * when a token response arrives.
 */
package com.lanririo.app.views.activities.start.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.events.payload.SignUpCallbackEvent;
import com.lanririo.app.events.TasteProfileSentEvent;
import com.lanririo.app.events.MainOpenedEvent;
import com.lanririo.app.events.TokenResponseEvent;
import com.lanririo.app.events.register.EmailSubmittedEvent;
import com.lanririo.app.events.register.NameSubmittedEvent;
import com.lanririo.app.events.register.MobileSubmittedEvent;
import com.lanririo.app.events.register.PasswordSubmittedEvent;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.util.Validator;
import com.lanririo.app.interfaces.runapi.GetToken;
import com.lanririo.app.models.User;
import com.lanririo.app.models.querybody.RegisterQuery;
import com.lanririo.app.views.activities.base.BaseFragment;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.activities.main.fragments.SignUpWallFragment;
import com.lanririo.app.views.activities.start.fragments.register.RegisterEmailFragment;
import com.lanririo.app.views.activities.start.fragments.register.RegisterMobileFragment;
import com.lanririo.app.views.activities.start.fragments.register.RegisterNameFragment;
import com.lanririo.app.views.activities.start.fragments.register.RegisterPasswordFragment;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeFragment extends FragmentWithHeader {

    private Unbinder unbinder;
    private ProgressDialog progressDialog;
    /**
     * Both fields are filled by readArguments in onCreateView. signUpWall picks the back-stack
     * handling in the TokenResponseEvent handler, and eventCallback is passed on to GetToken.
     */
    private boolean signUpWall = false;
    private SignUpCallbackEvent eventCallback = null;
    /**
     * Collects each step's input across events. It lives as long as the fragment instance, not its
     * view.
     */
    private RegisterQuery registerQuery = new RegisterQuery();

  public WelcomeFragment() {
  }

    public static WelcomeFragment newInstance(SignUpCallbackEvent eventCallback) {
        Bundle arguments = new Bundle();
        // Only this factory sets the wall flag to true. newEmptyInstance leaves the arguments
        // null, which readArguments handles through its catch.
        arguments.putBoolean("SIGN_UP_WALL", true);
        arguments.putSerializable("EVENT_CALL_BACK", eventCallback);
        WelcomeFragment welcomeFragment = new WelcomeFragment();
        welcomeFragment.setArguments(arguments);
        return welcomeFragment;
    }

    public static WelcomeFragment newEmptyInstance() {
        return new WelcomeFragment();
    }

    /**
     * If getArguments() is null, the catch leaves signUpWall false and puts an empty SignUpCallbackEvent in
     * eventCallback. A bundle lacking EVENT_CALL_BACK leaves eventCallback null.
     */
    private void readArguments() {
        try {
            signUpWall = getArguments().getBoolean("SIGN_UP_WALL", false);
            eventCallback = (SignUpCallbackEvent) getArguments().getSerializable("EVENT_CALL_BACK");
        } catch (NullPointerException ex) {
            eventCallback = new SignUpCallbackEvent();
            ex.printStackTrace();
        }
    }

    private void showNextRegisterStep() {
        BaseFragment newStepFragment = null;

        // Steps are found by the canonical class name used as their tag when added, checked in the
        // order mobile, email, password. For example, with mobile and email present and password
        // absent, the password step is added. The name step is not checked because onViewCreated
        // adds it.
        if (getActivity().getSupportFragmentManager()
                .findFragmentByTag(RegisterMobileFragment.class.getCanonicalName())
                == null) {
            newStepFragment = new RegisterMobileFragment();
        } else if (getActivity().getSupportFragmentManager()
                .findFragmentByTag(RegisterEmailFragment.class.getCanonicalName())
                == null) {
            newStepFragment = new RegisterEmailFragment();
        } else if (getActivity().getSupportFragmentManager()
                .findFragmentByTag(
                        RegisterPasswordFragment.class.getCanonicalName())
                == null) {
            newStepFragment = new RegisterPasswordFragment();
        }

        // Null here means all three later steps exist, which is the case on the event sent after
        // the password step, so that event triggers submission.
        if (newStepFragment == null) {
            submitRegistration();
        } else {
            // Each later step is added on top of the earlier ones and recorded on the back stack.
            // Popping it removes that tag, so the same step is added again on the next event.
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.register_fragment_holder, newStepFragment,
                            newStepFragment.getClass().getCanonicalName())
                    .addToBackStack(null).commit();
        }
    }

    /**
     * Submits all data collected throughout the "register" to its API.
     */
    private void submitRegistration() {
        // The keyboard is hidden through the focused view's window token. With no focused view,
        // this step is skipped.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // ProgressDialog.show already displays the dialog. It is kept in a field so the callbacks
        // and later events can change or dismiss it.
        progressDialog =
                ProgressDialog.show(getActivity(), "", "\u062f\u0631 \u062d\u0627\u0644 \u0627\u0631\u0633\u0627\u0644 \u062f\u0631\u062e\u0648\u0627\u0633\u062a", true);
        progressDialog.show();
        // Mobile, password, confirm password and email pass through Validator.normalizeInput; name
        // and last name are sent as stored. Normalizing in place means saveUserLocally and
        // GetToken later see the normalized mobile and password.
        registerQuery.setMobile(Validator.normalizeInput(
                getActivity(), registerQuery.getMobile()));
        registerQuery.setPassword(Validator.normalizeInput(
                getActivity(), registerQuery.getPassword()));
        registerQuery.setConfirmPassword(Validator.normalizeInput(
                getActivity(), registerQuery.getConfirmPassword()));
        registerQuery.setEmail(Validator.normalizeInput(
                getActivity(), registerQuery.getEmail()));
        Call<ResponseBody> registerCall = LanririoApp.getApi()
                .registerUser(registerQuery);
        Log.d("TAG", "register");

        registerCall
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // On success the dialog stays up. It is dismissed later by the
                        // MainOpenedEvent or TokenResponseEvent events.
                        if (response.isSuccessful()) {
                            saveUserLocally();
                            AnalyticsEvents.logSignUp();
                            // GetToken receives the normalized mobile and password, the literal
                            // "password", and eventCallback, which may be an empty event or null
                            // depending on how the arguments were read.
                            new GetToken(registerQuery.getMobile(),
                                    registerQuery.getPassword(), "password", eventCallback).run(getActivity());
                        } else {
                            progressDialog.dismiss();
                            // Every unsuccessful status dismisses the dialog and shows the same
                            // fixed message.
                            ToastHelper.showToast(getActivity(), "\u0627\u06cc\u0646 \u0634\u0645\u0627\u0631\u0647 \u062a\u0644\u0641\u0646 \u0642\u0628\u0644\u0627 \u062b\u0628\u062a \u0634\u062f\u0647 \u0627\u0633\u062a", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.d("TAG", "response fail " + t.getMessage());
                        // A network failure only logs and dismisses the dialog. registerQuery
                        // keeps its values.
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Builds a User from the query fields with an empty address list and stores it through
     * AppPrefs. It is called only after a successful registration response.
     */
    private void saveUserLocally() {
        User user = new User();
        user.setMobile(registerQuery.getMobile());
        user.setEmail(registerQuery.getEmail());
        user.setFirstName(registerQuery.getName());
        user.setLastName(registerQuery.getLastName());
        user.setAddresses(new ArrayList<>());
        AppPrefs.saveUser(getContext(), user);
    }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Arguments are read on every view creation, before inflating.
      readArguments();
      View view = inflater.inflate(R.layout.fragment_register, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      templateHeaderTitle.setText(getString(R.string.button_register_lanririo));
      templateHeaderChat.setVisibility(View.INVISIBLE);
      templateHeaderCart.setVisibility(View.INVISIBLE);
      templateHeaderCartItemsCount.setVisibility(View.INVISIBLE);
      // The campaign id is set each time the view is created, so it is in the query before any
      // submission.
      registerQuery.setCampaignId(AppPrefs.getCampaignId(getActivity()));
    AnalyticsEvents.logStartRegister();

      // The name step always comes first, unless the fragment manager restored it with the view.
      // Unlike the later steps, this transaction is not added to the back stack.
      if (savedInstanceState == null) {
          RegisterNameFragment registerNameFragment = new RegisterNameFragment();
          getActivity().getSupportFragmentManager()
                  .beginTransaction()
                  .add(R.id.register_fragment_holder, registerNameFragment,
                          registerNameFragment.getClass().getCanonicalName())
                  .commit();
      }
  }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart() and onStop(). Steps finished outside that window are not
        // recorded.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the registration in onStart, so a stopped fragment is no longer delivered
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The email goes into the email field. A null or empty value stores null.
     */
    @Subscribe
    public void onEvent(EmailSubmittedEvent event) {
        if (event.getEmail() != null && !event.getEmail().isEmpty()) {
            registerQuery.setEmail(event.getEmail());
        } else {
            registerQuery.setEmail(null);
        }
        showNextRegisterStep();
    }

    @Subscribe
    public void onEvent(MobileSubmittedEvent event) {
        // The mobile number from this event is used for registration and login.
        registerQuery.setMobile(event.getMobile());
        showNextRegisterStep();
    }

    @Subscribe
    public void onEvent(NameSubmittedEvent event) {
        // Name and last name are stored as given and are not normalized later.
        registerQuery.setName(event.getName());
        registerQuery.setLastName(event.getLastName());
        showNextRegisterStep();
    }

    @Subscribe
    public void onEvent(PasswordSubmittedEvent event) {
        // The confirm field gets the same value, so the two always match when sent.
        registerQuery.setPassword(event.getPassword());
        registerQuery.setConfirmPassword(event.getPassword());
        showNextRegisterStep();
        Log.d("TAG", "onEvent");
    }

    @Subscribe
    public void onEvent(TasteProfileSentEvent event) {
        // Reuses the dialog from submitRegistration with a new message. The field is non-null only
        // after a submission in this instance.
        progressDialog.setMessage("\u062f\u0631 \u062d\u0627\u0644 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a...");
        progressDialog.show();
    }

    @Subscribe
    public void onEvent(MainOpenedEvent event) {
        // Dismisses the dialog left showing after a successful registration.
        progressDialog.dismiss();
    }

    @Subscribe
    public void onEvent(TokenResponseEvent event) {
        // On the sign-up wall, the three steps and this screen are popped, and the wall below
        // them too when registration was opened from a SignUpWallFragment.
        if (signUpWall) {
            progressDialog.dismiss();
            // popBackStack only enqueues a pop, so these calls are queued and each undoes one
            // back-stack transaction when the manager runs them.
            getActivity().getSupportFragmentManager()
                    .popBackStack();
            getActivity().getSupportFragmentManager()
                    .popBackStack();
            getActivity().getSupportFragmentManager()
                    .popBackStack();
            getActivity().getSupportFragmentManager()
                    .popBackStack();
            if (getActivity().getSupportFragmentManager()
                    .findFragmentByTag(SignUpWallFragment.class.getCanonicalName()) != null) {
                getActivity().getSupportFragmentManager()
                        .popBackStack();
            }
        } else {
            // Outside the wall, only the dialog is dismissed, and the back stack is left unchanged
            // here.
            progressDialog.dismiss();
        }
    }

}
