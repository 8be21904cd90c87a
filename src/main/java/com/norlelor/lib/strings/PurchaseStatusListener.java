/*
 * Callbacks for purchase checks, unsupported or failing billing, and log lines.
 */
package com.norlelor.lib.strings;

public interface PurchaseStatusListener {

    void onPurchaseChecked(String productId, boolean purchased);

    void onBillingUnsupported();

    void onBillingError();

    void onLog(String message);

}
