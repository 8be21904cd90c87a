/*
 * Receives billing events from the processor the manager owns and turns them into log lines and
 * calls on the purchase listener. Initialization starts loading owned purchases before the
 * listener hears of it. A restored history is logged item by item, and errors are passed on as an
 * Exception. A completed purchase writes the local cache before the listener is told.
 */
package com.norlelor.lib.strings;

import android.app.Activity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.List;

class PurchaseActionHandler implements BillingProcessor.IBillingHandler {

    final PurchaseActionManager manager;
    final PurchaseListener listener;
    final Activity activity;

    PurchaseActionHandler(PurchaseActionManager manager, PurchaseListener listener, Activity activity) {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onPurchaseHistoryRestored() {

        this.listener.onLog("PurchaseActionManager.PurchaseHistoryRestored");

        // Reads the ids through the manager's package-private processor field; each item is cast
        // to String for its log line.
        List originalProducts = manager.billingProcessor.listOwnedProducts();
        for (Object item : originalProducts) {
            this.listener.onLog("PurchaseActionManager.PurchaseHistoryRestored.OwnedProducts: " + ((String) item));
        }

        List originalSubscriptions = manager.billingProcessor.listOwnedSubscriptions();
        for (Object item : originalSubscriptions) {
            this.listener.onLog("PurchaseActionManager.PurchaseHistoryRestored.OwnedSubscriptions: " + ((String) item));
        }

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

        this.listener.onLog("PurchaseActionManager.BillingError [errorCode: " + errorCode + "]");
        if (error != null)
            this.listener.onLog("PurchaseActionManager.BillingError [error: " + error.getMessage() + "]");

        // The listener gets the error even when it is null; the library hands a Throwable.
        this.listener.onBillingError(errorCode, error == null || error instanceof Exception ? (Exception) error : new Exception(error));

    }

    @Override
    public void onProductPurchased(String s, TransactionDetails transactionDetails) {

        // The cache write below stores the letters-only salted hash under key "ok", the same entry
        // that startPurchase writes for a product already owned.
        this.listener.onLog("PurchaseActionManager.ProductPurchased [productId: " + s + "]");
        this.listener.onLog("PurchaseActionManager.ProductPurchased [details: " + transactionDetails.toString() + "]");

        // Updates cache:
        PurchaseCache.storeCachedValue(activity.getApplicationContext(), "ok", s, true);

        // Notifies listener:
        this.listener.onProductPurchased(s);

    }

    @Override
    public void onBillingInitialized() {
        // Loading of owned purchases is requested before the listener is told that initialization
        // finished.
        manager.billingProcessor.loadOwnedPurchasesFromGoogle();
        this.listener.onLog("PurchaseActionManager.BillingInitialized");
        this.listener.onBillingInitialized();
    }

}
