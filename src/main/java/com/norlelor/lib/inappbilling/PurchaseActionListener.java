/*
 * Callbacks through which PurchaseActionManager reports billing readiness, debug messages,
 * unsupported service, completed purchases and errors.
 */
package com.norlelor.lib.inappbilling;

public interface PurchaseActionListener {

    void purchaseBillingInitialized();

    void purchaseLogDebugMessage(String message);

    void purchaseBillingServiceUnsupported();

    void purchaseSuccessfullyCompleted(String productId);

    void purchaseInterrupted(int errorCode, Throwable error);

}
