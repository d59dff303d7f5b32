/*
 * Each method builds a fresh Bundle, fills in the parameters it is given, and logs it under an
 * event name taken either from the string fields below or from FirebaseAnalytics.Event. No state
 * is kept between calls. The name fields are public and not final, so any code that reassigns one
 * changes the name logged by every later call that uses it. The methods that take no arguments
 * send an empty bundle, so those events carry only their name.
 */
package com.lanririo.app.util;

import android.content.Context;
import android.os.Bundle;

import com.lanririo.app.LanririoApp;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Static wrappers that log Firebase Analytics events through the shared LanririoApp.analytics
 * instance, which must be set before any of these methods runs.
 */
public class AnalyticsEvents {

    /**
     * Custom event names for the steps of registration. The string value, not the field name, is
     * what Firebase records.
     */
    public static String REGISTER_NAME = "REGISTER_NAME";
    public static String REGISTER_MOBILE = "REGISTER_MOBILE";
    public static String REGISTER_EMAIL = "REGISTER_EMAIL";
    public static String REGISTER_PASSWORD = "REGISTER_PASSWORD";

    /**
     * Custom event names for the checkout steps, from viewing the cart through to a discount code
     * being accepted.
     */
    public static String VIEW_CART_ITEMS = "VIEW_CART_ITEMS";
    public static String SELECT_ADDRESS = "SELECT_ADDRESS";
    public static String SELECT_DELIVERY_DATE = "SELECT_DELIVERY_DATE";
    public static String SELECT_PAYMENT_METHOD = "SELECT_PAYMENT_METHOD";
    public static String OPEN_DISCOUNT_BOX = "OPEN_DISCOUNT_BOX";
    public static String USE_DISCOUNT_SUCCESSFULLY = "USE_DISCOUNT_SUCCESSFULLY";

    /**
     * Sign-up wall and registration-start event names; logLoadSignUpWall adds a source string to
     * the first of these.
     */
    public static String LOAD_SIGN_UP_WALL = "LOAD_SIGN_UP_WALL";
    public static String START_REGISTER = "START_REGISTER";

    public static String VIEW_STEPS = "VIEW_STEPS";
    public static String TRY_VIEW_STEPS = "TRY_VIEW_STEPS";

    /**
     * These two are bundle parameter keys, not event names: logViewItem and logViewItemList store
     * their values under them.
     */
    public static String PARAM_NETWORK_CONNECTED = "PARAM_NETWORK_CONNECTED";
    public static String PARAM_SELECTED_WEEK = "PARAM_SELECTED_WEEK";

    public static String address_fragment = "address_fragment";
    public static String cart_fragment = "cart_fragment";
    public static String edit_account = "edit_account";
    public static String view_steps = "view_steps";
    public static String add_to_favorites = "add_to_favorites";
    /**
     * Event names for browsing a list filtered by a tag or by a category; both events carry the
     * same item id and name parameters.
     */
    public static String VIEW_ITEM_LIST_TAG = "VIEW_ITEM_LIST_TAG";
    public static String VIEW_ITEM_LIST_CATEGORY = "VIEW_ITEM_LIST_CATEGORY";

    /**
     * Event names for the location flow: the app's own prompt, the system prompt, and the
     * permission being granted.
     */
    public static String OPEN_LOCATION_PROMPT = "OPEN_LOCATION_PROMPT";
    public static String OPEN_ANDROID_LOCATION_PROMPT = "OPEN_ANDROID_LOCATION_PROMPT";
    public static String ACCEPT_LOCATION_PERMISSION = "ACCEPT_LOCATION_PERMISSION";

    /**
     * An empty bundle, so the event records only that registration began.
     */
    public static void logStartRegister() {
        Bundle bundle = new Bundle();
        LanririoApp.analytics.logEvent(START_REGISTER, bundle);
    }

    /**
     * The recipe id goes under the standard ITEM_ID parameter, so it can be matched with
     * logViewItem and logTryViewSteps for the same item.
     */
    public static void logViewSteps(long itemId) {
        Bundle bundle = new Bundle();

        bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, itemId);

        LanririoApp.analytics.logEvent(VIEW_STEPS, bundle);
    }

    /**
     * The connectivity flag is read at the moment of logging, which is why a Context is needed.
     * The event is the standard VIEW_ITEM with a custom parameter added.
     */
    public static void logViewItem(Context c, long itemId) {
        Bundle bundle = new Bundle();

        bundle.putBoolean(PARAM_NETWORK_CONNECTED, NetworkUtils.isNetworkConnected(c));
        bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, itemId);

        LanririoApp.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * The source string tells which screen showed the sign-up wall. It is stored as given, and may
     * be null.
     */
    public static void logLoadSignUpWall(String source) {
        Bundle bundle = new Bundle();

        bundle.putString(FirebaseAnalytics.Param.SOURCE, source);

        LanririoApp.analytics.logEvent(LOAD_SIGN_UP_WALL, bundle);
    }

    /**
     * itemId is an Integer unboxed by putInt, so it must not be null or the call throws
     * NullPointerException before anything is logged.
     */
    public static void logViewItemListTag(String itemName, Integer itemId) {
        Bundle bundle = new Bundle();

        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);

        LanririoApp.analytics.logEvent(VIEW_ITEM_LIST_TAG, bundle);
    }

    /**
     * Records the standard SHARE event with the shared item's id and the screen it was shared
     * from.
     */
    public static void logShare(String source, long itemId) {
        Bundle bundle = new Bundle();

        bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString(FirebaseAnalytics.Param.SOURCE, source);

        LanririoApp.analytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
    }

    /**
     * The standard purchase event with no value or currency parameters, so it counts purchases but
     * not amounts.
     */
    public static void logPurchase() {
        Bundle bundle = new Bundle();

        LanririoApp.analytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, bundle);
    }

    /**
     * Logged when the user asks for the steps. VIEW_STEPS is logged separately when they are
     * shown, so the gap between the two counts can be measured.
     */
    public static void logTryViewSteps(long itemId) {
        Bundle bundle = new Bundle();

        bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, itemId);

        LanririoApp.analytics.logEvent(TRY_VIEW_STEPS, bundle);
    }

    /**
     * The selected week is a custom parameter on the standard VIEW_ITEM_LIST event.
     */
    public static void logViewItemList(String selectedWeek) {
        Bundle bundle = new Bundle();

        bundle.putString(PARAM_SELECTED_WEEK, selectedWeek);

        LanririoApp.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
    }

    /**
     * Same parameters as logViewItemListTag under a different event name; itemId must also be
     * non-null here.
     */
    public static void logViewItemListCategory(String itemName, Integer itemId) {
        Bundle bundle = new Bundle();

        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);

        LanririoApp.analytics.logEvent(VIEW_ITEM_LIST_CATEGORY, bundle);
    }

    /**
     * Only the fact of success is logged; neither the code nor the amount is included.
     */
    public static void logUseDiscount() {
        Bundle bundle = new Bundle();

        LanririoApp.analytics.logEvent(USE_DISCOUNT_SUCCESSFULLY, bundle);
    }

    /**
     * The term is stored under SEARCH_TERM, but the event is VIEW_SEARCH_RESULTS rather than the
     * standard SEARCH event.
     */
    public static void logSearch(String searchTerm) {
        Bundle bundle = new Bundle();

        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, searchTerm);

        LanririoApp.analytics.logEvent(FirebaseAnalytics.Event.VIEW_SEARCH_RESULTS, bundle);
    }

    /**
     * Opening the discount box and using a code successfully are separate events, so their ratio
     * shows how often codes are accepted.
     */
    public static void logOpenDiscountBox() {
        Bundle bundle = new Bundle();

        LanririoApp.analytics.logEvent(OPEN_DISCOUNT_BOX, bundle);
    }

    public static void logSelectPaymentMethod() {
        Bundle bundle = new Bundle();

        LanririoApp.analytics.logEvent(SELECT_PAYMENT_METHOD, bundle);
    }

    public static void logSelectDeliveryDate() {
        Bundle bundle = new Bundle();

        LanririoApp.analytics.logEvent(SELECT_DELIVERY_DATE, bundle);
    }

    public static void logSelectAddress() {
        Bundle bundle = new Bundle();

        LanririoApp.analytics.logEvent(SELECT_ADDRESS, bundle);
    }

    /**
     * First step of the checkout sequence; logSelectAddress, logSelectDeliveryDate and
     * logSelectPaymentMethod follow with empty bundles.
     */
    public static void logViewCartItems() {
        Bundle bundle = new Bundle();

        LanririoApp.analytics.logEvent(VIEW_CART_ITEMS, bundle);
    }

    /**
     * One event per registration field, logged in the order the fields are filled in, so drop-off
     * can be traced step by step.
     */
    public static void logRegisterName() {
        Bundle bundle = new Bundle();

        LanririoApp.analytics.logEvent(REGISTER_NAME, bundle);
    }

    public static void logRegisterMobile() {
        Bundle bundle = new Bundle();

        LanririoApp.analytics.logEvent(REGISTER_MOBILE, bundle);
    }

    public static void logRegisterEmail() {
        Bundle bundle = new Bundle();

        LanririoApp.analytics.logEvent(REGISTER_EMAIL, bundle);
    }

    public static void logRegisterPassword() {
        Bundle bundle = new Bundle();

        LanririoApp.analytics.logEvent(REGISTER_PASSWORD, bundle);
    }

    /**
     * From here on the methods log standard Firebase events with empty bundles, so none of them
     * carries extra detail.
     */
    public static void logSignUp() {
        Bundle bundle = new Bundle();

        LanririoApp.analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
    }

    public static void logAddPaymentInfo() {
        Bundle bundle = new Bundle();

        LanririoApp.analytics.logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, bundle);
    }

    public static void logAddToWishlist() {
        Bundle bundle = new Bundle();

        LanririoApp.analytics.logEvent(FirebaseAnalytics.Event.ADD_TO_WISHLIST, bundle);
    }

    public static void logAppOpen() {
        Bundle bundle = new Bundle();

        LanririoApp.analytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, bundle);
    }

    public static void logBeginCheckout() {
        Bundle bundle = new Bundle();

        LanririoApp.analytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);
    }

    public static void logLogin() {
        Bundle bundle = new Bundle();

        LanririoApp.analytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    public static void logPostScore() {
        Bundle bundle = new Bundle();

        LanririoApp.analytics.logEvent(FirebaseAnalytics.Event.POST_SCORE, bundle);
    }

    /**
     * The app's own location prompt. logOpenAndroidLocationPrompt and logAcceptLocationPermission
     * record the system dialog and the grant that follow it.
     */
    public static void logOpenLocationPrompt() {
        Bundle bundle = new Bundle();

        LanririoApp.analytics.logEvent(OPEN_LOCATION_PROMPT, bundle);
    }

    public static void logOpenAndroidLocationPrompt() {
        Bundle bundle = new Bundle();

        LanririoApp.analytics.logEvent(OPEN_ANDROID_LOCATION_PROMPT, bundle);
    }

    public static void logAcceptLocationPermission() {
        Bundle bundle = new Bundle();

        LanririoApp.analytics.logEvent(ACCEPT_LOCATION_PERMISSION, bundle);
    }

}
