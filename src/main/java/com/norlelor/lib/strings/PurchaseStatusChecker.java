/*
 * Builds its own billing processor from the same two key strings, with a status handler.
 * checkPurchase answers synchronously under the instance lock. An unsupported service goes to
 * onBillingUnsupported; otherwise the processor's owned state is reported through
 * onPurchaseChecked. release frees the processor.
 */
package com.norlelor.lib.strings;

import android.app.Activity;

import com.anjlab.android.iab.v3.BillingProcessor;

/**
 * Checks whether products have been purchased and reports the result to a {@link PurchaseStatusListener}.
 */
public class PurchaseStatusChecker {

    /**
     * Package-private so the status handler can load and list owned products.
     */
    BillingProcessor billingProcessor;
    private Activity activity;
    private PurchaseStatusListener listener;

    public PurchaseStatusChecker(Activity activity, PurchaseStatusListener listener) {

        this.activity = activity;
        this.listener = listener;
        this.billingProcessor = new BillingProcessor(activity.getApplicationContext(), BillingKeyHolder.key.toString(),
                KeyConcat.concat(KeyConcat.PLACEHOLDER, KeyConcat.keyPartTwo),
                new PurchaseStatusHandler(this, listener));

    }

    public void release() {
        if (billingProcessor != null)
            this.billingProcessor.release();
    }

    synchronized public void checkPurchase(String productId) {

        // Billing service not available on this device
        if (!BillingProcessor.isIabServiceAvailable(activity.getApplicationContext())) {

            listener.onLog("PurchaseStatusChecker.checkPuchase.purchaseStatusCheckerBillingServiceUnsupported");
            listener.onBillingUnsupported();

        } else {

            // Checks whether this product is already purchased:
            boolean purchased = billingProcessor.isPurchased(productId);
            // The product id and its boolean are logged before the listener is told.
            listener.onLog("PurchaseStatusChecker.checkPuchase [" + productId + ": " + purchased + "]");
            listener.onPurchaseChecked(productId, purchased);

        }

    }

}
