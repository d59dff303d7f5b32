/*
 * Entry screen opened from the splash screen when no token is saved: an intro pager with login,
 * register and guest actions, which open fragments on top of it. The fragments report back through
 * EventBus events. A successful token response starts the full sync when the login fragment is
 * present and otherwise opens the taste fragment, whose sent event or a back press starts the full
 * sync as well, while the guest action queues only settings and recipes. The queue runs one call
 * per SplashSyncEvent through processApiQueue; once it is empty, syncMissingRecipes fetches the
 * missing favorite and cart recipes once, closes the progress dialog and hands over to
 * checkUpdateAndOpen, which opens MainActivity or stops on an update dialog.
 */
package com.lanririo.app.views.activities.start;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.events.ForgotPasswordEvent;
import com.lanririo.app.events.SplashSyncEvent;
import com.lanririo.app.events.TasteProfileSentEvent;
import com.lanririo.app.events.MainOpenedEvent;
import com.lanririo.app.events.TokenResponseEvent;
import com.lanririo.app.events.start.GuestClickEvent;
import com.lanririo.app.events.start.LoginClickEvent;
import com.lanririo.app.events.start.RegisterClickEvent;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.VersionChecker;
import com.lanririo.app.interfaces.actions.ActivitiesCommonActions;
import com.lanririo.app.interfaces.confirm.Confirm;
import com.lanririo.app.interfaces.confirm.OnConfirmListener;
import com.lanririo.app.interfaces.runapi.GetAppSettings;
import com.lanririo.app.interfaces.runapi.GetCartItems;
import com.lanririo.app.interfaces.runapi.GetFavorites;
import com.lanririo.app.interfaces.runapi.GetRecipeDetails;
import com.lanririo.app.interfaces.runapi.GetRecipes;
import com.lanririo.app.interfaces.runapi.GetUserInfo;
import com.lanririo.app.interfaces.runapi.RunApi;
import com.lanririo.app.models.greendao.CartItem;
import com.lanririo.app.models.greendao.DaoSession;
import com.lanririo.app.models.greendao.Favorite;
import com.lanririo.app.models.greendao.Recipe;
import com.lanririo.app.models.greendao.RecipeDao;
import com.lanririo.app.models.settings.AppSettings;
import com.lanririo.app.views.activities.base.BaseActivity;
import com.lanririo.app.views.activities.base.BaseFragment;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.main.fragments.TasteFragment;
import com.lanririo.app.views.activities.start.fragments.ForgotPasswordFragment;
import com.lanririo.app.views.activities.start.fragments.LoginFragment;
import com.lanririo.app.views.activities.start.fragments.WelcomeFragment;
import com.lanririo.app.views.activities.start.pager.StartPagerAdapter;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.IconTextView;
import com.lanririo.app.views.dialogs.ConfirmDialog;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StartActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ActivitiesCommonActions {
    @BindView(R.id.picture)
    ImageView picture;
    @BindView(R.id.continue_text)
    CustomTextView continueText;
    @BindView(R.id.start_items)
    ViewPager startItems;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    @BindView(R.id.next_button)
    IconTextView nextButton;
    @BindView(R.id.login_button)
    CustomButton loginButton;
    @BindView(R.id.register_button)
    CustomButton registerButton;
    @BindView(R.id.enter_as_guest)
    CustomTextView enterAsGuest;
    /**
     * Shown by the guest action and by back from the taste fragment, and null on the login and
     * taste-profile paths that show none; dismissed in syncMissingRecipes when the queued work is
     * done.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds AppPrefs.isLocationEnabled and is passed to the pager adapter; when false, the login,
     * register, guest and picture views are made visible.
     */
    private boolean firstOpen = false;
    /**
     * Set once the missing favorite and cart recipes were asked for, so that a recipe the server
     * no longer returns is not asked for again and again.
     */
    private boolean recipeDetailsRequested = false;
    private StartPagerAdapter introAdapter;
    /**
     * processApiQueue removes and runs one entry per step.
     */
    private Queue<RunApi> apiQueue = new LinkedList<>();

    /**
     * Same missing-recipe check as on the splash screen: favorites {3}, cart {3, 8} and stored
     * recipes {3} leave [8] to fetch. With none missing, or on the pass after the detail calls,
     * the flow goes on to the update check.
     */
    private void syncMissingRecipes() {
        DaoSession daoSession = ((LanririoApp) getApplication()).getDaoSession();

        List<Long> allRecipe = new ArrayList<>();

        for (Favorite favorite : daoSession.getFavoriteDao().loadAll()) {
            allRecipe.add(favorite.getRecipeId());
        }
        for (CartItem cart : daoSession.getCartItemDao().loadAll()) {
            allRecipe.add(cart.getRecipeId());
        }

        // favorite and cart recipes that are not stored locally yet
        List<Recipe> allExist = daoSession.getRecipeDao().queryBuilder().where(RecipeDao.Properties.RecipeId.in(allRecipe)).list();
        List<Long> mustSyncRecipeIdList = new ArrayList<>();
        for (Long r : allRecipe) {
            boolean exist = false;
            for (Recipe rec : allExist) {
                // equals compares the Long values; == on boxed Long would compare references.
                if (rec.getRecipeId().equals(r)) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                mustSyncRecipeIdList.add(r);
            }
        }

        Log.d("TAG", "mustSyncRecipeIdList size " + mustSyncRecipeIdList.size());
        // Closes the progress dialog, when one was shown, before the update check or the switch to
        // the main screen.
        if (mustSyncRecipeIdList.size() == 0 || recipeDetailsRequested) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            checkUpdateAndOpen();
        } else {
            // Set before queueing, so the pass after these calls goes on even when some details
            // could not be stored.
            recipeDetailsRequested = true;
            for (Long recipeId : mustSyncRecipeIdList) {
                apiQueue.add(new GetRecipeDetails(recipeId));
            }
            // The queue drains back into this method, which then goes on to the update check with
            // the recipes that could be stored.
            processApiQueue();
        }
    }

    /**
     * Starts MainActivity, posts MainOpenedEvent to the registered subscribers and finishes this
     * screen, so back does not return to the intro.
     */
    private void openMainActivity() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        EventBus.getDefault().post(new MainOpenedEvent());
        finish();
    }

    /**
     * Final step of every sync here: without stored settings or without a needed update it opens
     * the main screen at once, otherwise it shows a non-cancelable dialog. Nothing in this class
     * runs this check again on resume, so the dialog's buttons are the only way on.
     */
    private void checkUpdateAndOpen() {
        AppSettings settings = AppPrefs.getAppSettings(this);
        if (settings != null) {
            boolean update = VersionChecker.needsUpdate(this, settings);
            boolean disable = VersionChecker.isBelowMinSupportVersion(this, settings);

            if (update) {
                // Below the minimum version, leaving finishes this activity and updating opens the
                // store page; neither opens the main screen.
                if (disable) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(StartActivity.this, "\u0648\u0631\u0698\u0646 \u062c\u062f\u06cc\u062f \u0627\u06cc\u0632\u06cc\u200c\u067e\u0632 \u0631\u0648\u06cc \u06a9\u0627\u0641\u0647\u200c\u0628\u0627\u0632\u0627\u0631 \u0642\u0631\u0627\u0631 \u06af\u0631\u0641\u062a\u0647", "\u0628\u0647 \u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc", "\u062e\u0631\u0648\u062c", new OnConfirmListener() {
                        @Override
                        public void onConfirm(Confirm confirm) {
                            switch (confirm) {
                                case NEGATIVE:
                                    finish();
                                    break;
                                case POSITIVE:
                                    Intent browser = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(String.format("http://cafebazaar.ir/app/%s/?l=fa",
                                                    getPackageName())));
                                    startActivity(browser);
                                    break;
                            }
                        }
                    });
                    confirmDialog.setCancelable(false);
                    confirmDialog.show();
                } else {
                    ConfirmDialog confirmDialog = new ConfirmDialog(StartActivity.this, "\u0648\u0631\u0698\u0646 \u062c\u062f\u06cc\u062f \u0627\u06cc\u0632\u06cc\u200c\u067e\u0632 \u0631\u0648\u06cc \u06a9\u0627\u0641\u0647\u200c\u0628\u0627\u0632\u0627\u0631 \u0642\u0631\u0627\u0631 \u06af\u0631\u0641\u062a\u0647", "\u0628\u0647 \u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc", "\u0628\u0639\u062f\u0627", new OnConfirmListener() {
                        @Override
                        public void onConfirm(Confirm confirm) {
                            switch (confirm) {
                                case NEGATIVE:
                                    // Later goes on to the main screen with the installed version.
                                    openMainActivity();
                                    break;
                                case POSITIVE:
                                    Intent browser = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(String.format("http://cafebazaar.ir/app/%s/?l=fa",
                                                    getPackageName())));
                                    // Updating opens the store page and leaves this screen where
                                    // it is.
                                    startActivity(browser);
                                    break;
                            }
                        }
                    });

                    confirmDialog.setCancelable(false);
                    confirmDialog.show();
                }
            } else {
                openMainActivity();
            }
        } else {
            openMainActivity();
        }
    }

    /**
     * Called after a login, after the taste profile is sent and on back from the taste fragment;
     * unlike startGuestSync it shows no progress dialog itself, and it starts the first call right
     * away.
     */
    private void startFullSync() {
        Log.d("TAG", "startSyncProcesszzz");

        //app settings
        //user info
        //get user carts
        //get user favorites
        //get new recipes

        apiQueue.add(new GetAppSettings());
        apiQueue.add(new GetUserInfo());
        apiQueue.add(new GetCartItems());
        apiQueue.add(new GetFavorites());
        apiQueue.add(new GetRecipes("ThisWeek"));

        processApiQueue();
    }

    /**
     * Guest path: shows an indeterminate progress dialog, queues only settings and this week's
     * recipes, and starts the first call; the dialog stays until syncMissingRecipes ends the flow.
     */
    private void startGuestSync() {
        progressDialog = ProgressDialog.show(StartActivity.this, "", "\u062f\u0631 \u062d\u0627\u0644 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a", true);
        progressDialog.show();

        //app settings
        //get new recipes

        apiQueue.add(new GetAppSettings());
        apiQueue.add(new GetRecipes("ThisWeek"));
        processApiQueue();
    }

    //fires the next queued api call, or syncs missing recipes when the queue is empty
    private void processApiQueue() {
        if (apiQueue.isEmpty()) {
            syncMissingRecipes();
        } else {
            // The call is removed before it runs, so each queued call runs once; the next step
            // waits for a SplashSyncEvent.
            RunApi api = apiQueue.remove();
            api.run(this);
        }
    }

    @OnClick(R.id.register_button)
    public void registerOnClick() {
        openRegisterFragment();
    }

    /**
     * Adds the fragment over the intro, tagged with its canonical class name and on the back
     * stack, so back removes it again.
     */
    private void openRegisterFragment() {
        WelcomeFragment fragment = WelcomeFragment.newEmptyInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_holder, fragment, fragment.getClass().getCanonicalName())
                .addToBackStack(null)
                .commit();
    }

    @OnClick(R.id.login_button)
    public void loginOnClick() {
        openLoginFragment();
    }

    /**
     * Tagged with LoginFragment's canonical name; onEvent(TokenResponseEvent) looks for this tag
     * to decide between the full sync and the taste fragment.
     */
    private void openLoginFragment() {
        LoginFragment fragment = LoginFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_holder, fragment, fragment.getClass().getCanonicalName())
                .addToBackStack(null)
                .commit();
    }

    //set the pager list
    private void setupIntro() {
        firstOpen = AppPrefs.isLocationEnabled(this);
        introAdapter = new StartPagerAdapter(StartActivity.this, firstOpen);
        // Keeps up to four pages on each side in memory and opens on index 4; showNext then steps
        // toward index 0, where onPageSelected hides the next controls.
        startItems.setOffscreenPageLimit(4);
        startItems.setAdapter(introAdapter);
        startItems.setCurrentItem(4);
        indicator.setViewPager(startItems);

        if (!firstOpen) {
            loginButton.setVisibility(View.VISIBLE);
            registerButton.setVisibility(View.VISIBLE);
            enterAsGuest.setVisibility(View.VISIBLE);
            picture.setVisibility(View.VISIBLE);
        }
        // The listener is added after setCurrentItem, so that first selection does not reach
        // onPageSelected and the next controls keep their layout visibility at start.
        startItems.addOnPageChangeListener(this);
    }

    @OnClick({R.id.next_button, R.id.continue_text})
    public void showNext() {
        // Moves one page toward index 0; the controls that call this are hidden on page 0.
        int currentItem = startItems.getCurrentItem();
        startItems.setCurrentItem(currentItem - 1);
    }

    @OnClick(R.id.enter_as_guest)
    public void enterAsGuest() {
        startGuestSync();
    }

    /**
     * Opened on ForgotPasswordEvent and added like the other fragments, tagged by class name and
     * on the back stack.
     */
    private void openForgotPassword() {
        ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_holder, forgotPasswordFragment, forgotPasswordFragment.getClass().getCanonicalName())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 is the last page showNext reaches, so the continue text and next button are
        // hidden there and shown on every other page.
        if (position == 0) {
            continueText.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            continueText.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // While the taste fragment is present, back starts the full sync with a progress dialog
        // instead of popping the fragment, so the taste step is skipped rather than undone.
        if (getSupportFragmentManager().findFragmentByTag(TasteFragment.class.getCanonicalName()) != null) {
            progressDialog = ProgressDialog.show(StartActivity.this, "", "\u062f\u0631 \u062d\u0627\u0644 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a", true);
            progressDialog.show();
            startFullSync();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        setupIntro();
    }

    /**
     * Events from the fragments call the same handlers as this screen's buttons, so both act
     * alike.
     */
    @Subscribe
    public void onEvent(GuestClickEvent event) {
        enterAsGuest();
    }

    @Subscribe
    public void onEvent(LoginClickEvent event) {
        loginOnClick();
    }

    @Subscribe
    public void onEvent(RegisterClickEvent event) {
        registerOnClick();
    }

    @Subscribe
    public void onEvent(ForgotPasswordEvent event) {
        openForgotPassword();
    }

    /**
     * Advances the queue by one step; since registration lasts until onDestroy, this also happens
     * while the screen is stopped.
     */
    @Subscribe
    public void onEvent(SplashSyncEvent event) {
        Log.d("TAG", "mustSyncRecipeIdList callNextApi SplashSyncEvent event ");
        processApiQueue();
    }

    /**
     * A sent taste profile starts the full sync without a progress dialog.
     */
    @Subscribe
    public void onEvent(TasteProfileSentEvent event) {
        startFullSync();
    }

    /**
     * A failed response does nothing here; on success, the login fragment's presence starts the
     * full sync, and otherwise the taste fragment opens next.
     */
    @Subscribe
    public void onEvent(TokenResponseEvent event) {
        Log.d("TAG", "mustSyncRecipeIdListxxxx TokenResponseEvent");
        if (event.isSuccessful()) {
            if (getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getCanonicalName()) != null) {
                startFullSync();
            } else {
                openFragment(new TasteFragment());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received from the first onStart until onDestroy, so that a queued call that
        // finishes while the app is in the background still moves the sync on.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in the first onStart; the isRegistered guard there keeps
        // later onStart calls from registering twice, which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void openFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_holder, fragment, fragment.getClass().getCanonicalName())
                .addToBackStack(null)
                .commit();
    }
}
