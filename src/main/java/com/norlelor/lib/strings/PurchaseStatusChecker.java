package com.norlelor.lib.strings;

import android.app.Activity;

/**
 * Checks whether products have been purchased and reports the result to a {@link PurchaseStatusListener}.
 */
public class PurchaseStatusChecker {

    /**
     * Package-private so PurchaseStatusHandler can read it.
     */
    com.anjlab.android.iab.v3.c billingProcessor;
    private Activity activity;
    private PurchaseStatusListener listener;

    public PurchaseStatusChecker(Activity activity, PurchaseStatusListener listener) {

        this.activity = activity;
        this.listener = listener;
        this.billingProcessor = new com.anjlab.android.iab.v3.c(activity.getApplicationContext(), BillingKeyHolder.key.toString(),
                KeyConcat.concat(KeyConcat.PLACEHOLDER, KeyConcat.keyPartTwo),
                new PurchaseStatusHandler(this, listener));

    }

    public void release() {
        if (billingProcessor != null)
            this.billingProcessor.c();
    }

    /**
     * Synchronized so concurrent checks on one checker report one at a time.
     */
    synchronized public void checkPurchase(String productId) {

        // Billing service not available on this device
        if (!com.anjlab.android.iab.v3.c.a(activity.getApplicationContext())) {

            listener.onLog("PurchaseStatusChecker.checkPuchase.purchaseStatusCheckerBillingServiceUnsupported");
            // Unsupported devices get their own callback here, unlike PurchaseActionManager.
            listener.onBillingUnsupported();

        } else {

            // Checks whether this product is already purchased:
            boolean purchased = billingProcessor.a(productId);
            listener.onLog("PurchaseStatusChecker.checkPuchase [" + productId + ": " + purchased + "]");
            // The answer comes straight back in this call, before any purchase callback.
            listener.onPurchaseChecked(productId, purchased);

        }

    }

}
