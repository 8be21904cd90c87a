/*
 * Owns one billing processor built from the assembled key strings, with a handler that reports
 * back to the listener. startPurchase runs under the instance lock. It first checks that the
 * billing service is available, then short-circuits for an owned product by writing the cache and
 * reporting a purchase, and otherwise launches the purchase flow. The activity must forward its
 * results to handleActivityResult, and release frees the processor.
 */
package com.norlelor.lib.strings;

import android.app.Activity;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.norlelor.lib.log.Logger;

/**
 * Starts in-app purchases and forwards the billing events to a {@link PurchaseListener}.
 */
public class PurchaseActionManager {

    /**
     * Package-private so the handler can list owned products and start loading them.
     */
    BillingProcessor billingProcessor;
    private Activity activity;
    private PurchaseListener listener;

    public PurchaseActionManager(Activity activity, PurchaseListener listener) {

        this.activity = activity;
        this.listener = listener;
        // The second argument is the held key string; the third joins the two KeyConcat parts,
        // placeholder first.
        this.billingProcessor = new BillingProcessor(activity.getApplicationContext(), BillingKeyHolder.key.toString(),
                KeyConcat.concat(KeyConcat.PLACEHOLDER, KeyConcat.keyPartTwo),
                new PurchaseActionHandler(this, listener, activity));

    }

    public void release() {
        if (billingProcessor != null)
            this.billingProcessor.release();
    }

    public void startPurchase(String productId) {

        synchronized (this) {

            // Billing service not available on this device
            if (!BillingProcessor.isIabServiceAvailable(activity.getApplicationContext())) {
                listener.onLog("PurchaseActionManager.checkPuchase.purchaseStatusCheckerBillingServiceUnsupported");
                // An unavailable service is reported through onPurchaseHistoryRestored rather than
                // onBillingError, and no purchase is attempted.
                listener.onPurchaseHistoryRestored();
                return;
            }

            // The listing details returned here are discarded.
            billingProcessor.getPurchaseListingDetails(productId);

            // Checks whether this product is already purchased:
            boolean purchased = billingProcessor.isPurchased(productId);
            if (purchased) {
                // Updates cache with the given data:
                PurchaseCache.storeCachedValue(activity.getApplicationContext(), "ok", productId, true);
                listener.onLog("PurchaseActionManager.startPurchase " + productId + " already purchased");
                listener.onProductPurchased(productId);
                return;
            }

            // The outcome arrives later through handleActivityResult and the handler's
            // onProductPurchased; the returned flag is only logged.
            boolean purchaseStarted = billingProcessor.purchase(activity, productId);
            Logger.logDebug("purchaseStarted: " + purchaseStarted);

        }
    }

    public void consumePurchase(String productId) {
        billingProcessor.consumePurchase(productId);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns true only when the processor exists and handles the result itself; otherwise the
        // caller must deal with the result.
        if (billingProcessor != null && billingProcessor.handleActivityResult(requestCode, resultCode, data))
            return true;
        return false;
    }



}
