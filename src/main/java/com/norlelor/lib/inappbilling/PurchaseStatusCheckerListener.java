/*
 * Callbacks used by PurchaseStatusChecker for debug messages, unsupported billing, unknown status
 * and per-product ownership; it never calls checkAll or release.
 */
package com.norlelor.lib.inappbilling;

public interface PurchaseStatusCheckerListener {

    void purchaseStatusLogDebugMessage(String message);

    void purchaseStatusCheckerBillingServiceUnsupported();

    void purchaseStatusCheckerUnknownPurchaseStatus();

    void purchaseStatusChecked(String productId, boolean isAppPurchased);

    void checkAll();

    void release();
}
