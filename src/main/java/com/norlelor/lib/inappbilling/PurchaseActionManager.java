/*
 * Runs in-app purchases for an activity through one BillingProcessor. Its handler turns processor
 * callbacks into listener calls and records a completed purchase in PurchaseStatus before
 * reporting it. Callers start a purchase with startPurchase and must pass activity results to
 * handleActivityResult so the processor can finish the flow. They call release when done. Once
 * billing is initialized, owned purchases are reloaded before the listener hears that billing is
 * ready.
 */
package com.norlelor.lib.inappbilling;

import android.app.Activity;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class PurchaseActionManager {

    private Activity activity;
    private BillingProcessor bp;
    private PurchaseActionListener listener;

    public PurchaseActionManager(final Activity activity, final PurchaseActionListener listener) {
        this.activity = activity;
        this.listener = listener;

        this.bp = new BillingProcessor(activity.getApplicationContext(), Lic.lcsky.toString(), Mid.get(Mid.mrcid1, Mid.mrcid2), new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                listener.purchaseLogDebugMessage("PurchaseActionManager.ProductPurchased [productId: " + productId + "]");
                listener.purchaseLogDebugMessage("PurchaseActionManager.ProductPurchased [details: " + details.toString() + "]");
                // Stored before purchaseSuccessfullyCompleted so the listener already sees the
                // product marked as purchased.
                PurchaseStatus.setIsPurchased(activity.getApplicationContext(), "ok", productId, true);
                listener.purchaseSuccessfullyCompleted(productId);
            }

            @Override
            public void onPurchaseHistoryRestored() {
                listener.purchaseLogDebugMessage("PurchaseActionManager.PurchaseHistoryRestored");
                // A restored history is only logged; PurchaseStatus is not updated here.
                for (String sku : bp.listOwnedProducts()) {
                    listener.purchaseLogDebugMessage("PurchaseActionManager.PurchaseHistoryRestored.OwnedProducts: " + sku);
                }
                for (String sku : bp.listOwnedSubscriptions()) {
                    listener.purchaseLogDebugMessage("PurchaseActionManager.PurchaseHistoryRestored.OwnedSubscriptions: " + sku);
                }
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                listener.purchaseLogDebugMessage("PurchaseActionManager.BillingError [errorCode: " + errorCode + "]");
                if (error != null) {
                    listener.purchaseLogDebugMessage("PurchaseActionManager.BillingError [error: " + error.getMessage() + "]");
                }
                // Every billing error reaches the listener with its code; error may be null.
                listener.purchaseInterrupted(errorCode, error);
            }

            @Override
            public void onBillingInitialized() {
                // Owned purchases are refreshed before the listener is told billing is ready, so
                // later isPurchased checks start from reloaded data.
                bp.loadOwnedPurchasesFromGoogle();

                listener.purchaseLogDebugMessage("PurchaseActionManager.BillingInitialized");
                listener.purchaseBillingInitialized();
            }
        });
    }

    public void consumePurchase(String productId) {
        bp.consumePurchase(productId);
    }

    public String getItemPriceText(String productId) {
        // Returns "-" when the processor has no listing details for the product.
        return bp.getPurchaseListingDetails(productId) != null ? bp.getPurchaseListingDetails(productId).priceText : "-";
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns true only when a processor exists and it consumed this result; otherwise the
        // caller should handle the result itself.
        if (!(bp != null && bp.handleActivityResult(requestCode, resultCode, data))) {
            return false;
        }
        return true;
    }

    public void release() {
        if (bp != null) bp.release();
    }

    public synchronized void startPurchase(String productId) {
        // Checked on every call; if the service is missing, the listener gets the unsupported
        // callback and no purchase starts.
        if (!BillingProcessor.isIabServiceAvailable(activity.getApplicationContext())) {
            listener.purchaseLogDebugMessage("PurchaseActionManager.checkPuchase.purchaseStatusCheckerBillingServiceUnsupported");
            listener.purchaseBillingServiceUnsupported();
        } else {
            bp.getPurchaseListingDetails(productId);
            // A product already owned is recorded and reported as completed without opening a
            // purchase flow, so the listener gets the same success callback either way.
            if (bp.isPurchased(productId)) {
                PurchaseStatus.setIsPurchased(activity.getApplicationContext(), "ok", productId, true);
                listener.purchaseLogDebugMessage("PurchaseActionManager.startPurchase " + productId + " already purchased");
                listener.purchaseSuccessfullyCompleted(productId);
            } else {
                // The outcome arrives later through onProductPurchased or onBillingError, after
                // handleActivityResult passes on the activity result.
                bp.purchase(activity, productId);
            }
        }
    }

}
