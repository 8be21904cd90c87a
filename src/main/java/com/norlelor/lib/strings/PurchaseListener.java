/*
 * Callbacks that the purchase manager and its handler use for purchases, errors, initialization,
 * restored history and log lines.
 */
package com.norlelor.lib.strings;

public interface PurchaseListener {

    void onProductPurchased(String productId);

    void onBillingError(int errorCode, Exception error);

    void onBillingInitialized();

    void onPurchaseHistoryRestored();

    void onLog(String message);

}
