// Stand-in for the in-app billing helper (billing services are not rebuilt here): there is no
// store, so every purchase flow ends at once with "billing unavailable", i.e. unpaid. Only a
// test's own call to grantNextPurchaseForTest(sku) makes the next flow for that SKU succeed; the
// purchase is then owned by this helper until consumeAsync consumes it.
package com.lanririo.app.billing;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private static String grantedSku;

    private final List<Purchase> owned = new ArrayList<>();
    private boolean disposed;

    /** For tests only: the next purchase flow for this SKU is paid. */
    public static synchronized void grantNextPurchaseForTest(String sku) {
        grantedSku = sku;
    }

    private static synchronized boolean takeGrant(String sku) {
        boolean granted = sku != null && sku.equals(grantedSku);
        if (granted) {
            grantedSku = null;
        }
        return granted;
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnPurchaseFinishedListener listener, String extraData) {
        // Disposed: unavailable here; the real helper throws IllegalStateException.
        if (!disposed && takeGrant(sku)) {
            Purchase purchase = new Purchase(sku);
            owned.add(purchase);
            listener.onPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else {
            listener.onPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."), null);
        }
    }

    /** The flow answers in launchPurchaseFlow without opening a screen, so no result is waiting. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        // Calls back at once, where the real helper calls back later.
        if (!disposed && owned.remove(purchase)) {
            listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
        } else {
            listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned"));
        }
    }

    public void dispose() {
        disposed = true;
        owned.clear();
    }
}
