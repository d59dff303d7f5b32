/*
 * Typed save, read and clear methods over PrefsHelper for the app's persisted state. Objects such
 * as the token, user, settings, delivery details and discount are stored as serialized strings
 * under fixed keys and read back with deserialize. A missing or empty string reads as null, except
 * for delivery details, which fall back to a new DeliveryDetails. The order-number getters also
 * map an empty string to null. Scalar values read with the defaults passed to PrefsHelper.
 */
package com.lanririo.app.util;

import android.content.Context;
import android.util.Log;

import com.lanririo.app.models.Address;
import com.lanririo.app.models.DiscountResponse;
import com.lanririo.app.models.TokenResponse;
import com.lanririo.app.models.User;
import com.lanririo.app.models.settings.AppSettings;
import com.lanririo.app.models.settings.DeliveryDetails;

import java.util.UUID;

public class AppPrefs {

    /**
     * Read back by getAskLocationPermissionCount with a default of 0.
     */
    public static void saveAskLocationPermissionCount(Context context, int count) {
        PrefsHelper.putInt(context, "ASK_LOCATION_PERMISSION_COUNT", count);
    }

    /**
     * The argument must not be null, since serialize is called on it; use clearDiscountResponse to
     * drop a stored discount.
     */
    public static void saveDiscountResponse(Context context, DiscountResponse discountResponse) {
        PrefsHelper.putString(context, "PREF_DISCOUNT_RESPONSE", discountResponse.serialize());
    }

    /**
     * The whole token response is stored; getAuthorizationHeader builds the request header from
     * it.
     */
    public static void saveToken(Context context, TokenResponse tokenResponse) {
        PrefsHelper.putString(context, "PREF_TOKEN", tokenResponse.serialize());
    }

    /**
     * Replaces the whole stored user; removeAddress uses this after editing the loaded copy.
     */
    public static void saveUser(Context context, User user) {
        PrefsHelper.putString(context, "PREF_USER", user.serialize());
    }

    public static void saveAppSettings(Context context, AppSettings appSettings) {
        PrefsHelper.putString(context, "PREF_APP_SETTINGS", appSettings.serialize());
    }

    public static void saveDeliveryDetails(Context context, DeliveryDetails deliveryDetails) {
        PrefsHelper.putString(context, "PREF_DELIVERY_DETAILS", deliveryDetails.serialize());
    }

    /**
     * campaignId is unboxed to int, so it must not be null.
     */
    public static void saveCampaignId(Context context, Integer campaignId) {
        PrefsHelper.putInt(context, "PREF_CAMPAIGN_ID", campaignId);
    }

    public static void saveLastOrderNumber(Context context, String lastOrderNumber) {
        PrefsHelper.putString(context, "PREF_LAST_ORDER_NUMBER", lastOrderNumber);
    }

    /**
     * isFirstOpen reads this flag, which defaults to true until it is saved.
     */
    public static void saveFirstOpen(Context context, boolean isFirstOpen) {
        PrefsHelper.putBoolean(context, "PREF_FIRST_OPEN", isFirstOpen);
    }

    /**
     * Returns true whatever the context holds.
     */
    public static boolean isLocationEnabled(Context context) {
        return true;
    }

    /**
     * Loads the stored user, removes the first address whose id equals addressId, and saves the
     * user back. For example, with address ids 3 and 5 and addressId 5, the saved list holds only
     * 3. If no id matches, the user is saved unchanged. A stored user and a non-null addressId are
     * required, since both are dereferenced.
     */
    public static void removeAddress(Context context, Integer addressId) {
        User user = AppPrefs.getUser(context);
        for (Address address: user.getAddresses()) {
            if (addressId.equals(address.getId())) {
                user.getAddresses().remove(address);
                // Leaving the loop right after the removal matters, because advancing a for-each
                // iterator over a list changed this way can throw ConcurrentModificationException.
                break;
            }
        }
        AppPrefs.saveUser(context, user);
    }

    public static void saveCurrentOrderNumber(Context context, String currentOrderNumber) {
        PrefsHelper.putString(context, "PREF_CURRENT_ORDER_NUMBER", currentOrderNumber);
    }

    public static void saveSuccessfulPurchaseState(Context context, boolean state) {
        PrefsHelper.putBoolean(context, "SUCCESSFUL_PURCHASE_STATE", state);
    }

    public static boolean isFirstOpen(Context context) {
        return PrefsHelper.getBoolean(context, "PREF_FIRST_OPEN", true);
    }

    /**
     * With defaultCampaignId 12, 12 is saved and returned. With 0, the saved value is returned, or
     * 0 if none was ever saved.
     */
    public static Integer getCampaignId(Context context) {
        // a non-zero built-in campaign id wins and is persisted
        if (!ApiConstants.defaultCampaignId.equals(0)) {
            saveCampaignId(context, ApiConstants.defaultCampaignId);
            return ApiConstants.defaultCampaignId;
        } else  {
            return PrefsHelper.getInt(context, "PREF_CAMPAIGN_ID", 0);
        }
    }

    /**
     * An empty stored value counts as missing, so a new random UUID replaces it and is kept for
     * later calls.
     */
    public static String getOrCreateGuid(Context context) {
        String guid = PrefsHelper.getString(context, "PREF_GUID", null);
        if (guid == null || guid.isEmpty()) {
            guid =  UUID.randomUUID().toString();
            PrefsHelper.putString(context, "PREF_GUID", guid);
        }
        return guid;
    }

    /**
     * Returns null when no user is stored or the stored string is empty.
     */
    public static User getUser(Context context) {
        String userValue = PrefsHelper.getString(context, "PREF_USER", null);
        Log.d("TAG", "retrieveUser " + userValue);
        User user = null;
        if (null != userValue && !userValue.isEmpty()) {
            user = User.deserialize(userValue, User.class);
        }
        return user;
    }

    public static AppSettings getAppSettings(Context context) {
        String appSettingsValue = PrefsHelper.getString(context, "PREF_APP_SETTINGS", null);
        AppSettings appSettings = null;
        if (null != appSettingsValue && !appSettingsValue.isEmpty()) {
            appSettings = AppSettings.deserialize(appSettingsValue, AppSettings.class);
        }
        return appSettings;
    }

    public static TokenResponse getToken(Context context) {
        String tokenValue = PrefsHelper.getString(context, "PREF_TOKEN", null);
        TokenResponse tokenResponse = null;
        if (null != tokenValue && !tokenValue.isEmpty()) {
            tokenResponse = TokenResponse.deserialize(tokenValue, TokenResponse.class);
        }
        return tokenResponse;
    }

    /**
     * Wipes every key in the preference file, including the GUID and the first-open flag.
     * Afterwards getOrCreateGuid creates a new id and isFirstOpen returns true again.
     */
    public static void clearAll(Context context) {
        PrefsHelper.clearPreferences(context);
    }

    /**
     * Joins the token type and the access token with one space, so type "Bearer" and token "abc"
     * give "Bearer abc". Returns null when no token is stored.
     */
    public static String getAuthorizationHeader(Context context) {
        TokenResponse tokenResponse = getToken(context);
        if (null == tokenResponse) {
            return null;
        }
        return tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken();
    }

    /**
     * Never returns null; an empty DeliveryDetails is returned when nothing is stored.
     */
    public static DeliveryDetails getDeliveryDetails(Context context) {
        String deliveryDetailsValue = PrefsHelper.getString(context, "PREF_DELIVERY_DETAILS", null);
        DeliveryDetails deliveryDetails;
        if (null != deliveryDetailsValue && !deliveryDetailsValue.isEmpty()) {
            deliveryDetails = DeliveryDetails.deserialize(deliveryDetailsValue, DeliveryDetails.class);
        } else {
            deliveryDetails = new DeliveryDetails();
        }
        return deliveryDetails;
    }

    public static void clearDeliveryDetails(Context context) {
        PrefsHelper.removeKey(context, "PREF_DELIVERY_DETAILS");
    }

    public static void clearDiscountResponse(Context context) {
        PrefsHelper.removeKey(context, "PREF_DISCOUNT_RESPONSE");
    }

    public static DiscountResponse getDiscountResponse(Context context) {
        String discountResponseValue = PrefsHelper.getString(context, "PREF_DISCOUNT_RESPONSE", null);
        DiscountResponse discountResponse = null;
        if (null != discountResponseValue && !discountResponseValue.isEmpty()) {
            discountResponse = DiscountResponse.deserialize(discountResponseValue, DiscountResponse.class);
        }
        return discountResponse;
    }

    /**
     * An empty stored string is treated the same as a missing one.
     */
    public static String getLastOrderNumber(Context context) {
        String lastOrderNumber = PrefsHelper.getString(context, "PREF_LAST_ORDER_NUMBER", null);
        if (lastOrderNumber == null || lastOrderNumber.isEmpty()) {
            return null;
        }
        return lastOrderNumber;
    }

    /**
     * Same as the last order number: empty or missing both give null.
     */
    public static String getCurrentOrderNumber(Context context) {
        String currentOrderNumber = PrefsHelper.getString(context, "PREF_CURRENT_ORDER_NUMBER", null);
        if (currentOrderNumber == null || currentOrderNumber.isEmpty()) {
            return null;
        }
        return currentOrderNumber;
    }

    public static void clearCurrentOrderNumber(Context context) {
        PrefsHelper.removeKey(context, "PREF_CURRENT_ORDER_NUMBER");
    }

    /**
     * Boxed from a primitive read with a default of false, so it is never null.
     */
    public static Boolean getJustBackFromOnlinePayment(Context context) {
        return PrefsHelper.getBoolean(context, "PREF_JUST_BACK_FROM_ONLINE_PAYMENT", false);
    }

    public static void saveJustBackFromOnlinePayment(Context context, boolean state) {
        PrefsHelper.putBoolean(context, "PREF_JUST_BACK_FROM_ONLINE_PAYMENT", state);
    }

    public static void clearJustBackFromOnlinePayment(Context context) {
        PrefsHelper.removeKey(context, "PREF_JUST_BACK_FROM_ONLINE_PAYMENT");
    }

    /**
     * CheckState sets this to true when an order reaches the finished status it checks for.
     */
    public static boolean isSuccessfulPurchase(Context context) {
        return PrefsHelper.getBoolean(context, "SUCCESSFUL_PURCHASE_STATE", false);
    }

    public static int getAskLocationPermissionCount(Context context) {
        return PrefsHelper.getInt(context, "ASK_LOCATION_PERMISSION_COUNT", 0);
    }
}
