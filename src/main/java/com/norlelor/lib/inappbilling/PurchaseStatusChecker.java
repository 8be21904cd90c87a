/*
 * Reports whether a product is owned, using its own BillingProcessor. checkPuchase answers within
 * the same call: either billing is unsupported, or the owned flag from the processor. The handler
 * reports purchases made through this processor as owned and turns billing errors into an unknown
 * status. Unlike PurchaseActionManager, it writes nothing to PurchaseStatus, and initialization
 * only reloads owned purchases without notifying the listener. release frees the processor.
 */
package com.norlelor.lib.inappbilling;

import android.app.Activity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class PurchaseStatusChecker {

    private Activity activity;
    private BillingProcessor bp;
    private PurchaseStatusCheckerListener listener;

    public PurchaseStatusChecker(final Activity activity, final PurchaseStatusCheckerListener listener) {
        this.activity = activity;
        this.listener = listener;

        this.bp = new BillingProcessor(activity.getApplicationContext(), Lic.lcsky.toString(), Mid.get(Mid.mrcid1, Mid.mrcid2), new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                listener.purchaseStatusLogDebugMessage("PurchaseStatusChecker.ProductPurchased [productId: " + productId + "]");
                listener.purchaseStatusLogDebugMessage("PurchaseStatusChecker.ProductPurchased [details: " + details.toString() + "]");
                // A purchase completed through this processor is reported as a check result of
                // true.
                listener.purchaseStatusChecked(productId, true);
            }

            @Override
            public void onPurchaseHistoryRestored() {
                listener.purchaseStatusLogDebugMessage("PurchaseStatusChecker.PurchaseHistoryRestored");
                for (String sku : bp.listOwnedProducts()) {
                    listener.purchaseStatusLogDebugMessage("PurchaseStatusChecker.PurchaseHistoryRestored.OwnedProducts: " + sku);
                }
                for (String sku : bp.listOwnedSubscriptions()) {
                    listener.purchaseStatusLogDebugMessage("PurchaseStatusChecker.PurchaseHistoryRestored.OwnedSubscriptions: " + sku);
                }
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                listener.purchaseStatusLogDebugMessage("PurchaseStatusChecker.BillingError [errorCode: " + errorCode + "]");
                if (error != null) {
                    listener.purchaseStatusLogDebugMessage("PurchaseStatusChecker.BillingError [error: " + error.getMessage() + "]");
                }
                // The error code and throwable only reach the debug log; the listener just learns
                // the status is unknown.
                listener.purchaseStatusCheckerUnknownPurchaseStatus();
            }

            @Override
            public void onBillingInitialized() {
                // The listener is not notified here, so it receives no readiness signal from this
                // class.
                bp.loadOwnedPurchasesFromGoogle();
            }
        });
    }

    /**
     * Makes exactly one result callback per call, either unsupported or checked, after a debug
     * message.
     */
    public synchronized void checkPuchase(String productId) {
        if (!BillingProcessor.isIabServiceAvailable(activity.getApplicationContext())) {
            listener.purchaseStatusLogDebugMessage("PurchaseStatusChecker.checkPuchase.purchaseStatusCheckerBillingServiceUnsupported");
            listener.purchaseStatusCheckerBillingServiceUnsupported();
        } else {
            boolean isPurchased = bp.isPurchased(productId);
            listener.purchaseStatusLogDebugMessage("PurchaseStatusChecker.checkPuchase [" + productId + ": " + isPurchased + "]");
            listener.purchaseStatusChecked(productId, isPurchased);
        }
    }

    public void release() {
        // The null check keeps release from failing on a processor that was never created.
        if (bp != null) bp.release();
    }

}
