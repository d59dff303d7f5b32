/*
 * Shows the account screen: the user's name or a guest label, plus holders for account editing,
 * credit, about, FAQ, social pages, store rating and logout. Most actions either post an EventBus
 * event or open a fragment through the host MainActivity. The fragment is registered on the
 * default EventBus only between onResume and onPause, so its handlers refresh the name only while
 * it is resumed. Editing while logged out goes through a sign-up wall. A SignUpWallLoginEvent sets
 * editAccountPending and fetches user info, and the next UserInfoRequestFinishedEvent then posts
 * OpenEditAccountEvent.
 */
package com.lanririo.app.views.activities.main.fragments.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanririo.app.R;
import com.lanririo.app.events.OpenCreditEvent;
import com.lanririo.app.events.OpenEditAccountEvent;
import com.lanririo.app.events.TokenResponseEvent;
import com.lanririo.app.events.UserInfoRequestFinishedEvent;
import com.lanririo.app.events.UserInfoUpdatedEvent;
import com.lanririo.app.events.signup.SignUpWallLoginEvent;
import com.lanririo.app.interfaces.runapi.GetUserInfoAfterLogin;
import com.lanririo.app.models.TokenResponse;
import com.lanririo.app.models.User;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.CacheCleaner;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.views.activities.base.BaseFragment;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.main.fragments.FAQFragment;
import com.lanririo.app.views.activities.main.fragments.SignUpWallFragment;
import com.lanririo.app.views.activities.start.StartActivity;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.CustomTextViewBold;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalInfoFragment extends BaseFragment {

    @BindView(R.id.full_name)
    CustomTextViewBold fullName;
    @BindView(R.id.user_balance)
    CustomTextView userBalance;
    private Unbinder unbinder;
    // Set when a login began at this screen's sign-up wall; only the user info that follows it
    // goes on to account editing.
    private boolean editAccountPending = false;

    public static PersonalInfoFragment newInstance() {
        return new PersonalInfoFragment();
    }

    private void showUserName() {
        // The name comes from the stored user rather than from a request, so it shows whatever was
        // saved last.
        User user = AppPrefs.getUser(getActivity());

        if (user == null) {
            fullName.setText(getString(R.string.guest_user));
        } else {
            // The template takes the first name as its first argument and the last name as its
            // second.
            fullName.setText(String.format(getString(R.string.template_user_profile),
                    user.getFirstName(), user.getLastName()));
        }
    }

    private void handleEditAccount() {
        TokenResponse tokenResponse = AppPrefs.getToken(getActivity());

        //If user is not logged in the first page of edit in account fragment is SignUpWallFragment
        if (tokenResponse == null) {
            // The cast requires the host to be MainActivity; any other host throws
            // ClassCastException.
            MainActivity mainActivity = (MainActivity) getActivity();

            // The wall is given a SignUpWallLoginEvent, the same event type this fragment
            // subscribes to in order to finish the edit flow.
            SignUpWallFragment fragment = SignUpWallFragment.newInstance(new SignUpWallLoginEvent(), AnalyticsEvents.edit_account);
            mainActivity.openFragment(fragment);
        } else {
            // A logged-in user goes straight to editing, and whichever subscriber handles
            // OpenEditAccountEvent opens it.
            EventBus.getDefault().post(new OpenEditAccountEvent());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_personal_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showUserName();
    }

    @OnClick(R.id.add_credit_holder)
    public void addCredit() {

        EventBus.getDefault().post(new OpenCreditEvent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.edit_account_holder)
    public void editAccount() {
        handleEditAccount();
    }

    @OnClick(R.id.logout)
    public void logout() {
        // Stored preferences and caches are cleared before StartActivity opens. Finishing the host
        // activity keeps Back from returning to this screen.
        AppPrefs.clearAll(getActivity());

        CacheCleaner.clearAll();

        Intent intent = new Intent(getActivity(), StartActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Subscribe
    public void onEvent(SignUpWallLoginEvent payload) {
        // The flag is set before the request starts, so the finished event that follows is
        // recognised as part of this flow.
        editAccountPending = true;
        new GetUserInfoAfterLogin().run(getActivity());

    }

    @Subscribe
    public void onEvent(TokenResponseEvent event) {
        showUserName();
    }

    /**
     * A successful login refreshes the name and, when it began here, goes on to account editing.
     */
    @Subscribe
    public void onEvent(UserInfoRequestFinishedEvent event) {
        showUserName();
        // The flag is cleared before posting, so later user-info results only refresh the name.
        if (editAccountPending) {
            editAccountPending = false;
            toEditAccountFragment();
        }
    }

    @Subscribe
    public void onEvent(UserInfoUpdatedEvent event) {
        showUserName();
    }

    private void toEditAccountFragment() {
        EventBus.getDefault().post(new OpenEditAccountEvent());
    }

    @OnClick(R.id.about_us_holder)
    public void openAboutUs() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.openFragment(new AboutUsFragment());
    }

    @OnClick(R.id.instagram_holder)
    public void openInstagram() {
        // The app-specific URI is tried first. setPackage limits the intent to the Instagram
        // package, so if that app is not installed ActivityNotFoundException leads to the plain
        // profile URL, opened by any handler such as a browser.
        Uri uri = Uri.parse("http://instagram.com/_u/sampleshop");
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        likeIng.setPackage("com.instagram.android");

        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/sampleshop")));
        }

    }

    @OnClick(R.id.telegram_holder)
    public void openTelegram() {
        Uri uri = Uri.parse("https://telegram.me/sampleshop");
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        // Follows the same pattern as openInstagram, but the fallback uses the same URL with no
        // package restriction.
        likeIng.setPackage("org.telegram.messenger");

        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://telegram.me/sampleshop")));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with unregistration in onPause, so an event posted while the
        // fragment is paused is not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.faq_holder)
    public void showFAQs() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.openFragment(new FAQFragment());
    }

    @OnClick(R.id.rate_us_holder)
    public void rateUsCafebazaar() {

        // The store link uses its own scheme with this app's package id, limited to the store's
        // package. If that app is missing, a long toast is shown instead.
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setData(Uri.parse("bazaar://details?id=" + getActivity().getPackageName()));
        intent.setPackage("com.farsitel.bazaar");

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ToastHelper.showToast(getActivity(), "به نظر کافه بازار رو نداری", Toast.LENGTH_LONG);
        }
    }
}
