/*
 * Shows one random line from a string array, then picks the next screen. Without a saved token it
 * waits two seconds and opens the start screen, or runs a short settings-and-recipes sync when the
 * launching intent asks for the cart or a recipe. With a token and a network it fills apiQueue
 * with the startup calls; offline it opens the main screen after two seconds. The queue runs one
 * call at a time: checkUpdateAndProceed starts the next call, and it is called again on each
 * SplashSyncEvent and, once a sync was queued, on each onResume. An empty queue leads to
 * syncRecipeDetails, which fetches the missing favorite and cart recipes once and then opens the
 * main screen with the intent's cart and recipe extras, while an update dialog can stop the flow
 * before any step.
 */
package com.lanririo.app.views.activities.splash;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.events.SplashSyncEvent;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.NetworkUtils;
import com.lanririo.app.util.VersionChecker;
import com.lanririo.app.interfaces.confirm.Confirm;
import com.lanririo.app.interfaces.confirm.OnConfirmListener;
import com.lanririo.app.interfaces.runapi.CheckState;
import com.lanririo.app.interfaces.runapi.GetAppSettings;
import com.lanririo.app.interfaces.runapi.GetCartItems;
import com.lanririo.app.interfaces.runapi.GetFavorites;
import com.lanririo.app.interfaces.runapi.GetRecipeDetails;
import com.lanririo.app.interfaces.runapi.GetRecipes;
import com.lanririo.app.interfaces.runapi.GetUserInfo;
import com.lanririo.app.interfaces.runapi.RunApi;
import com.lanririo.app.interfaces.runapi.SendFirstOpen;
import com.lanririo.app.models.greendao.CartItem;
import com.lanririo.app.models.greendao.DaoSession;
import com.lanririo.app.models.greendao.Favorite;
import com.lanririo.app.models.greendao.Recipe;
import com.lanririo.app.models.greendao.RecipeDao;
import com.lanririo.app.models.settings.AppSettings;
import com.lanririo.app.views.activities.base.BaseActivity;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.start.StartActivity;
import com.lanririo.app.views.custom.CustomTextViewBold;
import com.lanririo.app.views.dialogs.ConfirmDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SplashActivity extends BaseActivity {
    /**
     * Each pass through checkUpdateAndProceed removes and runs at most one entry from the head.
     */
    private Queue<RunApi> apiQueue = new LinkedList<>();
    @BindView(R.id.lanririo_quality)
    CustomTextViewBold quality;
    /**
     * Set once the user answers the optional update dialog with either button; from then on
     * checkUpdateAndProceed skips the version check for this activity instance.
     */
    private boolean updatePostponed = false;
    /**
     * Kept so that repeated calls, such as onResume after visiting the store page, do not open a
     * second dialog over one that is still showing.
     */
    private ConfirmDialog updateDialog = null;
    /**
     * Until this is set onResume does nothing, so the offline path and the start-screen path never
     * touch the queue.
     */
    private boolean syncStarted = false;
    /**
     * Set once the missing favorite and cart recipes were asked for, so that a recipe the server
     * no longer returns is not asked for again and again.
     */
    private boolean recipeDetailsRequested = false;
    /**
     * Cart and recipe extras from the launching intent, forwarded to MainActivity when the sync
     * ends; recipeId stays "1" when the intent carries no RECIPE_ID.
     */
    private boolean openCart = false;
    private boolean openRecipe = false;
    private String recipeId = "1" ;

    /**
     * Fills the queue without starting it; because navigateNext runs inside onCreate, the onResume
     * that follows takes the first call.
     */
    private void enqueueStartupCalls() {
        // Marks the sync as running so that onResume starts the queue, and continues it after
        // returning from the store page.
        syncStarted = true;
        //app settings
        //user info
        //get user carts
        //get user favorites
        //get new recipes
        //if has order need to raise check status
        apiQueue.add(new GetAppSettings());
        apiQueue.add(new GetUserInfo());
        apiQueue.add(new GetCartItems());
        apiQueue.add(new GetFavorites());
        apiQueue.add(new GetRecipes("ThisWeek"));
        // The order-state check is queued only while a current order number is saved, so the queue
        // holds five calls without one and six with one.
        if(AppPrefs.getCurrentOrderNumber(this) != null)
            apiQueue.add(new CheckState(AppPrefs.getCurrentOrderNumber(this)));
    }

    /**
     * Collects the recipe ids of stored favorites and cart items and keeps those with no stored
     * Recipe row, then either ends the flow or queues one detail call per missing id. For example,
     * favorites {5, 7}, cart {7, 9} and a stored recipe 7 give allRecipe [5, 7, 7, 9] and
     * mustSyncRecipeIdList [5, 9].
     */
    private void syncRecipeDetails() {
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
        // Linear search of the stored rows for each id; equals compares the Long values, where ==
        // on boxed Long would compare references.
        for (Long r : allRecipe) {
            boolean exist = false;
            for (Recipe rec : allExist) {
                if (rec.getRecipeId().equals(r)) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                mustSyncRecipeIdList.add(r);
            }
        }

        // When nothing is missing, or the missing ones were asked for once, the flow ends here,
        // and the cart and recipe extras from the launching intent are forwarded.
        if (mustSyncRecipeIdList.size() == 0 || recipeDetailsRequested) {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                i.putExtra("open_cart", openCart);
                i.putExtra("open_recipe", openRecipe);
                i.putExtra("RECIPE_ID", recipeId);
                startActivity(i);
                // finish takes the splash screen off the back stack, so back from the main screen
                // does not return here.
                finish();
        } else {
            // Emptying this queue calls syncRecipeDetails again, which then opens the main screen
            // with the recipes that could be stored.
            recipeDetailsRequested = true;
            // Inside this loop the loop variable hides the String field recipeId, so the value
            // later sent to MainActivity is not changed.
            for (Long recipeId : mustSyncRecipeIdList) {
                apiQueue.add(new GetRecipeDetails(recipeId));
            }
            // The version check runs again before the first detail call starts.
            checkUpdateAndProceed();
        }
    }

    /**
     * Either stops on an update dialog or advances the queue by one step. When settings are stored
     * and the update was not postponed, a needed update shows a dialog instead of advancing.
     * Otherwise the next queued call runs, or syncRecipeDetails runs when the queue is empty, and
     * the step after that waits for a SplashSyncEvent or onResume.
     */
    private void checkUpdateAndProceed() {
        AppSettings settings = AppPrefs.getAppSettings(this);
        // Without stored settings, or after the user postponed, the version check is skipped and
        // the queue advances in the final else branch.
        if (settings != null && !updatePostponed) {
            boolean update = VersionChecker.needsUpdate(this, settings);
            boolean disable = VersionChecker.isBelowMinSupportVersion(this, settings);

            if (update) {
                // Below the minimum supported version neither button advances the queue, so the
                // sync stays stopped as long as this version runs.
                if (disable) {
                    // An open dialog is left as it is, which matters because onResume runs this
                    // check again after the store page.
                    if (updateDialog == null || !updateDialog.isShowing()) {
                        updateDialog = new ConfirmDialog(SplashActivity.this, "\u0648\u0631\u0698\u0646 \u062c\u062f\u06cc\u062f \u0627\u06cc\u0632\u06cc\u200c\u067e\u0632 \u0631\u0648\u06cc \u06a9\u0627\u0641\u0647\u200c\u0628\u0627\u0632\u0627\u0631 \u0642\u0631\u0627\u0631 \u06af\u0631\u0641\u062a\u0647", "\u0628\u0647 \u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc", "\u062e\u0631\u0648\u062c", new OnConfirmListener() {
                            @Override
                            public void onConfirm(Confirm confirm) {
                                switch (confirm) {
                                    case NEGATIVE:
                                        // Leaving finishes the splash screen without opening any
                                        // other screen.
                                        finish();
                                        break;
                                    case POSITIVE:
                                        // Opens this package's store page through an ACTION_VIEW
                                        // intent; coming back triggers onResume, which runs this
                                        // check again.
                                        Intent browser = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(String.format("http://cafebazaar.ir/app/%s/?l=fa", getPackageName())));
                                        startActivity(browser);
                                        break;
                                }
                            }
                        });
                        // Not cancelable, so back or an outside tap cannot close it without a
                        // choice.
                        updateDialog.setCancelable(false);
                        updateDialog.show();
                    }
                } else {
                    if (updateDialog == null || !updateDialog.isShowing()) {
                        updateDialog = new ConfirmDialog(SplashActivity.this, "\u0648\u0631\u0698\u0646 \u062c\u062f\u06cc\u062f \u0627\u06cc\u0632\u06cc\u200c\u067e\u0632 \u0631\u0648\u06cc \u06a9\u0627\u0641\u0647\u200c\u0628\u0627\u0632\u0627\u0631 \u0642\u0631\u0627\u0631 \u06af\u0631\u0641\u062a\u0647", "\u0628\u0647 \u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc", "\u0628\u0639\u062f\u0627", new OnConfirmListener() {
                            @Override
                            public void onConfirm(Confirm confirm) {
                                switch (confirm) {
                                    case NEGATIVE:
                                        // Later marks the update as postponed and calls this
                                        // method again, which now skips the check and starts the
                                        // next queued call.
                                        updatePostponed = true;
                                        checkUpdateAndProceed();
                                        break;
                                    case POSITIVE:
                                        // Updating also postpones, so on return from the store
                                        // page onResume advances the queue instead of asking
                                        // again.
                                        updatePostponed = true;
                                        Intent browser = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(String.format("http://cafebazaar.ir/app/%s/?l=fa", getPackageName())));
                                        startActivity(browser);
                                        break;
                                }
                            }
                        });
                        updateDialog.setCancelable(false);
                        updateDialog.show();
                    }
                }
            } else {
                if (apiQueue.isEmpty()) {
                    syncRecipeDetails();
                } else {
                    // remove takes the head, so calls run in the order queued; the empty check
                    // above keeps remove from throwing NoSuchElementException.
                    RunApi api = apiQueue.remove();
                    api.run(this);
                }
            }
        } else {
            if (apiQueue.isEmpty()) {
                syncRecipeDetails();
            } else {
                RunApi api = apiQueue.remove();
                api.run(this);
            }
        }
    }

    /**
     * The short sync for the no-token path with cart or recipe extras queues only settings and
     * this week's recipes. It runs from a delayed handler after onResume has already passed, so it
     * starts the queue here itself.
     */
    private void enqueueRefresh() {
        syncStarted = true;
        apiQueue.add(new GetAppSettings());
        apiQueue.add(new GetRecipes("ThisWeek"));
        checkUpdateAndProceed();
    }
    //goes to the start screen, syncs or opens the main screen depending on login and connectivity
    private void navigateNext() {
        if (AppPrefs.getToken(this) == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Cart or recipe extras skip the start screen and lead, after the short sync,
                    // to the main screen with those extras.
                    if (openCart || openRecipe) {
                        enqueueRefresh();
                    } else {
                        startActivity(new Intent(SplashActivity.this, StartActivity.class));
                        finish();
                    }
                }
            }, 2000);
        } else {
            // With a token and a network the full sync is only queued here, and onResume starts
            // it.
            if (NetworkUtils.isNetworkConnected(this)) {
                enqueueStartupCalls();
            } else {
                // Offline with a token, the main screen opens after two seconds without the cart
                // or recipe extras.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }
                }, 2000);
            }
        }
    }

    /**
     * When the activity was started without extras, getExtras returns null and the
     * NullPointerException is caught, leaving openCart and openRecipe false and recipeId at "1".
     */
    private void readIntentExtras(){
        try {
            openCart = getIntent().getExtras().getBoolean("open_cart", false);
            openRecipe = getIntent().getExtras().getBoolean("open_recipe", false);
            recipeId = getIntent().getExtras().getString("RECIPE_ID", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the entry at a random index in [0, length); for a five-item array, nextInt(5) yields 0
     * to 4. The array must not be empty, because nextInt(0) throws IllegalArgumentException.
     */
    private void showRandomQuality(){
        Resources res = getResources();
        String[] qualityItems = res.getStringArray(R.array.quality_items);
        quality.setText(qualityItems[new Random(System.nanoTime()).nextInt(qualityItems.length)]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Extras are read before navigateNext, whose paths depend on openCart and openRecipe.
        readIntentExtras();

        // Binding has to come before showRandomQuality, which writes to the bound quality view.
        ButterKnife.bind(this);

        AnalyticsEvents.logAppOpen();
        if (AppPrefs.isFirstOpen(this)) {
            // The first-open call runs directly, outside apiQueue, so it does not take a step of
            // the queued sync.
            new SendFirstOpen().run(this);
        }
        showRandomQuality();
        navigateNext();
    }

    /**
     * Advances the queue by one step through the update check; the event arrives only between
     * onStart and onStop, while this activity is registered.
     */
    @Subscribe
    public void onEvent(SplashSyncEvent event) {
        checkUpdateAndProceed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Continues the queue after returning to the screen, for example from the store page, and
        // starts the first startup call after onCreate.
        if (syncStarted)
            checkUpdateAndProceed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so a SplashSyncEvent posted while stopped does not reach
        // this screen, and the following onResume advances the queue instead.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
