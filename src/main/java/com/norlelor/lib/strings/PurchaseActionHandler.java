package com.norlelor.lib.strings;

import android.app.Activity;

import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.List;

/**
 * Forwards billing callbacks for a PurchaseActionManager to its PurchaseListener and the purchase
 * cache.
 */
class PurchaseActionHandler implements com.anjlab.android.iab.v3.e {

    final PurchaseActionManager manager;
    final PurchaseListener listener;
    final Activity activity;

    PurchaseActionHandler(PurchaseActionManager manager, PurchaseListener listener, Activity activity) {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void a() {

        this.listener.onLog("PurchaseActionManager.PurchaseHistoryRestored");

        // Reads through the manager's field, so the manager must already hold its billing object
        // when this runs.
        List originalProducts = manager.billingProcessor.e();
        for (Object item : originalProducts) {
            // The cast assumes every entry is a String; any other type throws ClassCastException.
            this.listener.onLog("PurchaseActionManager.PurchaseHistoryRestored.OwnedProducts: " + ((String) item));
        }

        List originalSubscriptions = manager.billingProcessor.f();
        for (Object item : originalSubscriptions) {
            this.listener.onLog("PurchaseActionManager.PurchaseHistoryRestored.OwnedSubscriptions: " + ((String) item));
        }

    }

    @Override
    public void a(int errorCode, Exception error) {

        this.listener.onLog("PurchaseActionManager.BillingError [errorCode: " + errorCode + "]");
        // The error can be null, so its message is logged only when present.
        if (error != null)
            this.listener.onLog("PurchaseActionManager.BillingError [error: " + error.getMessage() + "]");

        // The listener gets the error even when it is null.
        this.listener.onBillingError(errorCode, error);

    }

    @Override
    public void a(String s, TransactionDetails transactionDetails) {

        this.listener.onLog("PurchaseActionManager.ProductPurchased [productId: " + s + "]");
        // transactionDetails must not be null, or this line throws before the cache is updated.
        this.listener.onLog("PurchaseActionManager.ProductPurchased [details: " + transactionDetails.toString() + "]");

        // Updates cache:
        PurchaseCache.storeCachedValue(activity.getApplicationContext(), "ok", s, true);

        // Notifies listener:
        this.listener.onProductPurchased(s);

    }

    @Override
    public void b() {
        // Called before the listener hears of initialisation, so that step is done first.
        manager.billingProcessor.g();
        this.listener.onLog("PurchaseActionManager.BillingInitialized");
        this.listener.onBillingInitialized();
    }

}
