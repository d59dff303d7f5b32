/*
 * Hosts the main screen: a three-page tab pager built from the search, category and week
 * fragments, a header cart badge, and overlay fragments stacked into a holder view from header
 * clicks, launch extras or EventBus events. Location starts with a permission prompt. It then runs
 * through a Google API client connection to location updates, and the first usable fix is posted
 * as LocationFoundEvent, sent to the server, and ends the updates. A purchase started by
 * StartPurchaseEvent returns through onActivityResult to the billing helper and then to its finish
 * listener, while a purchase-success flag in AppPrefs is checked on resume and on
 * PurchaseStateChangedEvent. EventBus events reach this activity only between onStart and onStop.
 */
package com.lanririo.app.views.activities.main;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.billing.IabHelper;
import com.lanririo.app.billing.IabResult;
import com.lanririo.app.billing.Purchase;
import com.lanririo.app.events.AskLocationPermissionEvent;
import com.lanririo.app.events.CartChangedEvent;
import com.lanririo.app.events.LocationFoundEvent;
import com.lanririo.app.events.OpenChangePasswordEvent;
import com.lanririo.app.events.OpenCreditEvent;
import com.lanririo.app.events.OpenEditAccountEvent;
import com.lanririo.app.events.ForgotPasswordEvent;
import com.lanririo.app.events.OpenRegisterEvent;
import com.lanririo.app.events.PurchaseStateChangedEvent;
import com.lanririo.app.events.PurchaseSucceededEvent;
import com.lanririo.app.events.SetUpLocationEvent;
import com.lanririo.app.events.purchase.StartPurchaseEvent;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.LocationChecker;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.interfaces.actions.ActivitiesCommonActions;
import com.lanririo.app.interfaces.confirm.Confirm;
import com.lanririo.app.interfaces.confirm.OnConfirmListener;
import com.lanririo.app.interfaces.runapi.CheckState;
import com.lanririo.app.interfaces.runapi.SendLocationToServer;
import com.lanririo.app.models.greendao.CartItem;
import com.lanririo.app.models.querybody.UserLocationQuery;
import com.lanririo.app.views.activities.base.BaseActivity;
import com.lanririo.app.views.activities.base.BaseFragment;
import com.lanririo.app.views.activities.main.adapters.MainPagerAdapter;
import com.lanririo.app.views.activities.main.fragments.CartFragment;
import com.lanririo.app.views.activities.main.fragments.CategoryFragment;
import com.lanririo.app.views.activities.main.fragments.ChangePasswordFragment;
import com.lanririo.app.views.activities.main.fragments.EditAccountFragment;
import com.lanririo.app.views.activities.main.fragments.RecipeDetailsFragment;
import com.lanririo.app.views.activities.main.fragments.SearchRecipesFragment;
import com.lanririo.app.views.activities.main.fragments.WeekRecipesFragment;
import com.lanririo.app.views.activities.main.fragments.settings.CreditFragment;
import com.lanririo.app.views.activities.main.fragments.settings.SettingsFragment;
import com.lanririo.app.views.activities.start.fragments.ForgotPasswordFragment;
import com.lanririo.app.views.activities.start.fragments.WelcomeFragment;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.EqualWidthHeightTextView;
import com.lanririo.app.views.custom.IconTextView;
import com.lanririo.app.views.dialogs.ConfirmDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * Acts as its own tab listener, Google API client callback target and location listener, so the
 * tab layout and the client call straight back into the methods below.
 */
public class MainActivity extends BaseActivity
        implements TabLayout.OnTabSelectedListener, ActivitiesCommonActions,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Static, so the page fragments built in setUpFragments are reachable through getFragment
     * without an activity reference; index 0 is search, 1 category, 2 this week's recipes, and
     * each onCreate overwrites all three slots.
     */
    private static Fragment[] fragments = new Fragment[3];
    @BindView(R.id.template_header_cart_items_count)
    EqualWidthHeightTextView cartItemsCountView;
    /**
     * SKU of the purchase in flight, set in the StartPurchaseEvent handler and compared in
     * purchaseFinishedListener so that only that product is consumed.
     */
    static String purchaseSku = "";
    private IabHelper iabHelper;
    boolean isPurchasing = false;
    IabHelper.OnConsumeFinishedListener
            consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (result.isSuccess()) {
            }

        }
    };
    /**
     * Receives the billing flow result after onActivityResult hands request 789 to iabHelper. A
     * failed result is logged and dropped; a successful one whose SKU matches purchaseSku is
     * consumed asynchronously, which lets the same product be bought again.
     */
    IabHelper.OnPurchaseFinishedListener
            purchaseFinishedListener = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {
                Log.d("PurchaseD", "Error purchasing: " + result);
                return;
            } else if (purchase.getSku().equals(purchaseSku)) {
                iabHelper.consumeAsync(purchase, consumeFinishedListener);
                return;
            }
        }
    };
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private MainPagerAdapter pagerAdapter;
    /**
     * Set from launch extras in readArguments and read once in onCreate to open the cart or a
     * recipe over the pager.
     */
    private boolean openCartOnStart = false;
    private boolean openRecipeOnStart = false;
    /**
     * Built and connected in onCreate, connected again in onStart and disconnected in onStop; the
     * location methods below need it connected.
     */
    private GoogleApiClient googleApiClient = null;
    private LocationRequest locationRequest = null;
    /**
     * Holds the most recent fix read in fetchLastLocation; null until one is available.
     */
    private Location lastLocation = null;

    /**
     * Index must be 0 to 2; returns what the last onCreate stored, or null if none has run yet.
     */
    public static Fragment getFragment(int i) {
        return fragments[i];
    }

    /**
     * Asks the settings API whether device settings satisfy locationRequest, so
     * setUpLocationRequest must have created it first. On success the last location is read at
     * once; when the user can fix the settings, the system dialog is started with request code
     * 1122; when they cannot be changed here, the case is only logged.
     */
    private void checkLocationSettings(Context context) {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().
                addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient,
                        builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult settingsResult) {
                final Status status = settingsResult.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.i("PurchaseD", "All location settings are satisfied.");
                        fetchLastLocation();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.i("PurchaseD", "Location settings are not satisfied. Show the user a dialog to " +
                                "upgrade location settings ");

                        try {
                            status.startResolutionForResult(MainActivity.this, 1122);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("PurchaseD", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.i("PurchaseD", "Location settings are inadequate, and cannot be fixed here. Dialog " +
                                "not created.");
                        break;
                }
            }
        });
    }

    /**
     * Colours come from string resources parsed at runtime, so each must hold a format
     * Color.parseColor accepts, such as #RRGGBB; the tab's custom view must contain both the text
     * and icon ids.
     */
    private void setTabSelectedStyle(View view) {
        CustomTextView textView = view.findViewById(R.id.custom_tab_text);
        IconTextView iconView = view.findViewById(R.id.custom_tab_icon);
        textView.setTextColor(Color.parseColor(getString(R.string.color_green_header)));
        iconView.setTextColor(Color.parseColor(getString(R.string.color_green_header)));
    }

    private void setTabUnselectedStyle(View view) {
        CustomTextView textView = view.findViewById(R.id.custom_tab_text);
        IconTextView iconView = view.findViewById(R.id.custom_tab_icon);
        textView.setTextColor(Color.parseColor(getString(R.string.color_gray6)));
        iconView.setTextColor(Color.parseColor(getString(R.string.color_gray6)));
    }

    /**
     * Shows an explanation dialog, then the system permission request, only while coarse location
     * is not granted. The stored ask count is set to 1 before the dialog shows, so a call with
     * force false prompts only while the count is still 0, whereas force true, from
     * AskLocationPermissionEvent, prompts every time. The grant itself is handled in
     * onRequestPermissionsResult under request code 1367.
     */
    private void requestLocationPermission(boolean force) {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // ask only once unless explicitly requested again
            if (force || AppPrefs.getAskLocationPermissionCount(MainActivity.this) == 0) {
                AppPrefs.saveAskLocationPermissionCount(MainActivity.this, 1);
                new ConfirmDialog(MainActivity.this,
                        "اپ نمونه برای بهبود رابط کاربری و ثبت آدرس هنگام سفارش به موقعیت مکانی شما نیاز داره",
                        "اوکی", "فعلا نه", new OnConfirmListener() {
                    @Override
                    public void onConfirm(Confirm confirm) {
                        switch (confirm) {
                            case POSITIVE:
                                AnalyticsEvents.logOpenAndroidLocationPrompt();
                                ActivityCompat.requestPermissions(MainActivity.this,
                                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                        1367);
                                break;
                            case NEGATIVE:
                                break;
                        }
                    }
                }).show();
                // Logged when the dialog is shown, whichever button is later pressed.
                AnalyticsEvents.logOpenLocationPrompt();
            }
        } else {
            Log.d("TAG", "permission is granted");
        }
    }

    /**
     * Acts only with permission granted: creates a high-accuracy request with a 5000 ms interval
     * and subscribes this activity, so updates arrive in onLocationChanged. askSetting true also
     * checks device settings; onConnected passes false, while the permission grant and
     * SetUpLocationEvent pass true.
     */
    private void setUpLocationRequest(boolean askSetting) {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            Log.d("TAG", "setUpLocationRequest PERMISSION_GRANTED");
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(5000L);
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
            if (askSetting)
                checkLocationSettings(this);
        }
    }

    /**
     * When the activity starts without extras, getExtras returns null; the resulting exception is
     * caught here and both flags stay false.
     */
    private void readArguments() {
        try {
            openCartOnStart = getIntent().getExtras().getBoolean("open_cart", false);
            openRecipeOnStart = getIntent().getExtras().getBoolean("open_recipe", false);
        } catch (Exception e) {
            Log.d("TAG", "readArguments error111 ");
            e.printStackTrace();
        }
    }

    /**
     * Runs only when the client is connected, permission is granted and LocationChecker reports
     * GPS enabled. A non-null last location is posted as LocationFoundEvent, sent to the server
     * under the stored or newly created guid, and then updates are removed, so the first usable
     * fix ends the subscription; a null location leaves updates running for a later retry.
     */
    private void fetchLastLocation() {
        if (googleApiClient.isConnected() &&
                android.support.v4.content.ContextCompat.checkSelfPermission(MainActivity.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED &&
                LocationChecker.isGpsEnabled(MainActivity.this)) {
            Log.d("tag", "getting last location");
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (lastLocation != null) {
                Log.d("TAG", "lastLocation " + lastLocation.getLatitude());
                Log.d("TAG", "lastLocation " + lastLocation.getLongitude());
                EventBus.getDefault().post(new LocationFoundEvent(lastLocation));
                UserLocationQuery userLocationQuery = new
                        UserLocationQuery(AppPrefs.getOrCreateGuid(this),
                        lastLocation.getLatitude(),
                        lastLocation.getLongitude());
                new SendLocationToServer(userLocationQuery).run(this);
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            } else {
                Log.d("tag", "lastLocation is null");
            }
        }
    }

    /**
     * Registers this activity for connection callbacks and connects at once; onConnected then
     * starts location setup.
     */
    private void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();
    }

    /**
     * The order here fixes the page index used by getFragment and onTabSelected; the week fragment
     * gets RECIPE_WHICH_WEEK set to ThisWeek.
     */
    private void setUpFragments() {
        fragments[0] = new SearchRecipesFragment();
        fragments[1] = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("RECIPE_WHICH_WEEK", "ThisWeek");
        WeekRecipesFragment weekRecipesFragment = WeekRecipesFragment.newInstance();
        weekRecipesFragment.setArguments(bundle);
        fragments[2] = weekRecipesFragment;
    }

    /**
     * Must run after setContentView; setupWithViewPager creates one tab per adapter page, which
     * setUpTabs then decorates.
     */
    private void setUpViewPager() {
        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),
                this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Tabs get their custom views before page 2 is selected, so the selection callback has a view
     * to restyle. An offscreen limit of 2 keeps all three pages alive whichever one is shown.
     */
    private void initPagerState() {
        setUpTabs();
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(2);
    }

    private void setUpTabs() {
        // Assumes exactly three tabs, since getTabAt returns null past the last one.
        for (int i = 0; i < 3; i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(i));
        }
        updateCartCount();
    }

    /**
     * Sums the quantity of every stored cart item, not the number of rows: items with counts 2 and
     * 3 show 5. A total of 0, including an empty cart, hides the badge while keeping its space.
     */
    private void updateCartCount() {
        int cartCount = 0;
        List<CartItem> cartItems = ((LanririoApp) getApplication()).getDaoSession().getCartItemDao().
                loadAll();
        for (CartItem item : cartItems) {
            cartCount = cartCount + item.getCount().intValue();
        }
        if (cartCount == 0) {
            cartItemsCountView.setVisibility(View.INVISIBLE);
        } else {
            cartItemsCountView.setVisibility(View.VISIBLE);
            cartItemsCountView.setText(String.valueOf(cartCount));
        }
    }

    /**
     * Runs CheckState for the stored order number; it does nothing when none is stored.
     */
    private void checkUserState() {
        if (AppPrefs.getCurrentOrderNumber(this) != null) {
            new CheckState(AppPrefs.getCurrentOrderNumber(this)).run(this);
        }
    }

    /**
     * Acts on the purchase-success flag in AppPrefs once per time it is set: the flag is cleared
     * first, then a toast is shown, the top back-stack fragment is popped, the badge is recounted
     * and PurchaseSucceededEvent is posted. Called from onResume and on PurchaseStateChangedEvent.
     */
    private void onPurchaseCompleted() {
        if (AppPrefs.isSuccessfulPurchase(this)) {
            AppPrefs.saveSuccessfulPurchaseState(this, false);
            ToastHelper.showToast(this,
                    "خرید شما با موفقیت ثبت شد", Toast.LENGTH_LONG);
            getSupportFragmentManager().popBackStack();
            updateCartCount();
            EventBus.getDefault().post(new PurchaseSucceededEvent());
        }
    }

    /**
     * Each update retries fetchLastLocation, which removes the updates once a last location is
     * found.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.d("TAG", "onLocationChanged " + location.getLatitude());
        Log.d("TAG", "onLocationChanged " + location.getLongitude());
        fetchLastLocation();
    }

    /**
     * Starts updates without the settings check; this does nothing until permission is granted.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Log.d("TAG", "onConnected");
        setUpLocationRequest(false);
    }

    /**
     * Restyles the tab and calls onInitialize on the page fragment at the same index, so every
     * entry of fragments must be a BaseFragment.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Log.d("TAG", "onTabSelected " + tab.getPosition());
        setTabSelectedStyle(tab.getCustomView());
        ((BaseFragment) fragments[tab.getPosition()]).onInitialize();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("TAG", "onConnectionFailed " + connectionResult.getErrorCode());
        Log.d("TAG", "onConnectionFailed " + connectionResult.getErrorMessage());
        Log.d("TAG", "onConnectionFailed 2");
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Restores the unselected colour so only the selected tab keeps the highlight.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTabUnselectedStyle(tab.getCustomView());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Null before onCreate has built the client.
     */
    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

    /**
     * Only request code 789, the billing flow, is passed to iabHelper, which routes the result to
     * purchaseFinishedListener; other codes only reach the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("PurchaseD", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (requestCode == 789) {
            if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                Log.d("PurchaseD", "onActivityResult handled by IABUtil.");

            }
        }
    }

    /**
     * Back first pops a stacked overlay fragment; with none, from any tab other than index 2 it
     * selects tab 2, and only from tab 2 does it leave. Example: on tab 0 with an empty back
     * stack, one back moves to tab 2 and a second one finishes.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            if (tabLayout.getSelectedTabPosition() == 2) {
                super.onBackPressed();
            } else {
                tabLayout.getTabAt(2).select();
            }
        }
    }

    /**
     * Order matters: extras are read before choosing an overlay, views are bound before setUpTabs
     * updates the badge, and the pager exists before its tabs are decorated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        readArguments();
        ButterKnife.bind(this);
        setUpFragments();
        setUpViewPager();
        initPagerState();
        buildGoogleApiClient();
        requestLocationPermission(false);
        // The cart extra takes precedence over the recipe extra.
        if (openCartOnStart) {
            openFragment(new CartFragment());
        } else {
            if (openRecipeOnStart) {
                RecipeDetailsFragment recipeDetailsFragment = RecipeDetailsFragment.newInstance();
                Bundle bundle = new Bundle();
                // RECIPE_ID arrives as a string extra and is parsed to a long: "42" gives 42, and
                // a missing value falls back to "1".
                bundle.putLong("RECIPE_ID", Long.valueOf(getIntent().getExtras().
                        getString("RECIPE_ID", "1")));
                bundle.putString("RECIPE_SELECTED_WEEK", "Archive");
                recipeDetailsFragment.setArguments(bundle);
                openFragment(recipeDetailsFragment);
            }
        }
    }

    /**
     * Releases the billing helper when present and clears the reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iabHelper != null)
            iabHelper.dispose();
        iabHelper = null;
    }

    /**
     * purchaseSku is set before launching because purchaseFinishedListener compares against it;
     * the flow's result comes back through onActivityResult under request code 789.
     */
    @Subscribe
    public void onEvent(StartPurchaseEvent payload) {
        Log.d("TAG", "StartPurchaseEvent MainActivity");
        purchaseSku = "test-1";

        iabHelper.launchPurchaseFlow(this, purchaseSku, 789,
                purchaseFinishedListener, "payload-string");
    }

    @Subscribe
    public void onEvent(PurchaseStateChangedEvent payload) {
        onPurchaseCompleted();
    }

    /**
     * Same transaction as openFragment: added over the holder, tagged by class name and put on the
     * back stack so back removes it.
     */
    @Subscribe
    public void onEvent(OpenChangePasswordEvent payload) {
        ChangePasswordFragment changePasswordFragment =
                ChangePasswordFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.main_activity_fragment_holder,
                changePasswordFragment,
                changePasswordFragment.getClass().getCanonicalName())
                .addToBackStack(null).commit();
    }

    @Subscribe
    public void onEvent(OpenCreditEvent payload) {
        CreditFragment creditFragment =
                CreditFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.main_activity_fragment_holder,
                creditFragment,
                creditFragment.getClass().getCanonicalName())
                .addToBackStack(null).commit();
    }

    @Subscribe
    public void onEvent(OpenEditAccountEvent payload) {
        EditAccountFragment editAccountFragment =
                EditAccountFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.main_activity_fragment_holder,
                editAccountFragment,
                editAccountFragment.getClass().getCanonicalName())
                .addToBackStack(null).commit();
    }

    @Subscribe
    public void onEvent(ForgotPasswordEvent payload) {
        openFragment(new ForgotPasswordFragment());
    }

    /**
     * Forces the explanation dialog even if it was shown before.
     */
    @Subscribe
    public void onEvent(AskLocationPermissionEvent payload) {
        requestLocationPermission(true);
    }

    /**
     * Also checks device location settings after starting updates.
     */
    @Subscribe
    public void onEvent(SetUpLocationEvent payload) {
        setUpLocationRequest(true);
    }

    @Subscribe
    public void onEvent(OpenRegisterEvent payload) {
        openFragment(WelcomeFragment.newInstance(payload.getPayload()));
    }

    @Subscribe
    public void onEvent(CartChangedEvent payload) {
        updateCartCount();
    }

    /**
     * Handles only request code 1367 from requestLocationPermission; an empty result array, as a
     * cancelled request gives, counts as denied. A grant starts updates together with the settings
     * check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1367: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "onRequestPermissionsResult granted");
                    AnalyticsEvents.logAcceptLocationPermission();
                    setUpLocationRequest(true);
                } else {
                    Log.d("TAG", "onRequestPermissionsResult denied");
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("TAG", "onResume " + AppPrefs.getCurrentOrderNumber(this));
        Log.d("TAG", "onResume " + AppPrefs.isSuccessfulPurchase(this));
        checkUserState();
        onPurchaseCompleted();
    }

    /**
     * The client is connected before EventBus registration; events posted while the activity is
     * stopped are not delivered to the handlers here.
     */
    @Override
    public void onStart() {
        googleApiClient.connect();
        super.onStart();
        EventBus.getDefault().register(this);
        Log.d("TAG", "MainActivity onStart");
    }

    @Override
    public void onStop() {
        googleApiClient.disconnect();
        super.onStop();
        EventBus.getDefault().unregister(this);
        Log.d("TAG", "MainActivity onStop");
    }

    /**
     * Adds rather than replaces, so the pager stays underneath; each call stacks a new instance
     * even if one of the same class is already shown, and back pops the newest.
     */
    @Override
    public void openFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_activity_fragment_holder, fragment, fragment.getClass().
                        getCanonicalName())
                .addToBackStack(null).commit();
    }

    @OnClick(R.id.template_header_personal_info)
    public void openSettings() {
        openFragment(new SettingsFragment());
    }

    /**
     * Opens a tg: deep link; when no installed app handles it, a toast is shown instead.
     */
    @OnClick(R.id.template_header_chat)
    public void openTelegram() {
        try {
            Intent telegram = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("tg://resolve?domain=sample_helpdesk"));
            startActivity(telegram);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToast(this, "ظاهرا تلگرام نداری", Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    /**
     * Both the cart icon and the count badge open the cart.
     */
    @OnClick({R.id.template_header_cart, R.id.template_header_cart_items_count})
    public void showCartFragment() {
        openFragment(new CartFragment());
    }
}
