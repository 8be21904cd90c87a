/*
 * Turns billing events from the checker's processor into status-listener calls. Initialization
 * only starts loading owned purchases, and a restored history is logged item by item. Errors are
 * logged and then signalled without details, and a purchase is reported as a positive check.
 * Unlike the action handler, it writes no cache and never signals initialization.
 */
package com.norlelor.lib.strings;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.List;

class PurchaseStatusHandler implements BillingProcessor.IBillingHandler {

    final PurchaseStatusChecker checker;
    final PurchaseStatusListener listener;

    PurchaseStatusHandler(PurchaseStatusChecker checker, PurchaseStatusListener listener) {
        this.checker = checker;
        this.listener = listener;
    }

    @Override
    public void onPurchaseHistoryRestored() {

        this.listener.onLog("PurchaseStatusChecker.PurchaseHistoryRestored");

        // Each owned product and subscription id is cast to String for its log line.
        List originalProducts = checker.billingProcessor.listOwnedProducts();
        for (Object item : originalProducts) {
            this.listener.onLog("PurchaseStatusChecker.PurchaseHistoryRestored.OwnedProducts: " + ((String) item));
        }

        List originalSubscriptions = checker.billingProcessor.listOwnedSubscriptions();
        for (Object item : originalSubscriptions) {
            this.listener.onLog("PurchaseStatusChecker.PurchaseHistoryRestored.OwnedSubscriptions: " + ((String) item));
        }

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        this.listener.onLog("PurchaseStatusChecker.BillingError [errorCode: " + errorCode + "]");
        if (error != null)
            this.listener.onLog("PurchaseStatusChecker.BillingError [error: " + error.getMessage() + "]");
        // The code and the throwable reach only the log; the listener gets a bare signal.
        this.listener.onBillingError();
    }

    @Override
    public void onProductPurchased(String s, TransactionDetails transactionDetails) {
        this.listener.onLog("PurchaseStatusChecker.ProductPurchased [productId: " + s + "]");
        this.listener.onLog("PurchaseStatusChecker.ProductPurchased [details: " + transactionDetails.toString() + "]");
        // A purchase uses the same callback as checkPurchase, so listeners see a completed
        // purchase as a positive check.
        this.listener.onPurchaseChecked(s, true);
    }

    @Override
    public void onBillingInitialized() {
        // No listener call follows, so the status listener is never told that initialization
        // finished.
        checker.billingProcessor.loadOwnedPurchasesFromGoogle();
    }

}
