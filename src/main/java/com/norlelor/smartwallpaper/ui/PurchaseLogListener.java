/*
 * Purchase listener for the debug screen. It logs billing readiness and the library's log
 * messages; restored history, billing errors and purchases are ignored.
 */
package com.norlelor.smartwallpaper.ui;

import com.norlelor.lib.strings.PurchaseListener;

class PurchaseLogListener implements PurchaseListener {

    final DebugActivity activity;

    PurchaseLogListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Exception error) {

    }

    @Override
    public void onBillingInitialized() {

        // Appears after the first testPurchases call; the next call performs the consume.
        activity.log("PurchaseActionManager ingInitialized, click again");
    }

    @Override
    public void onProductPurchased(String productId) {

    }

    @Override
    public void onLog(String message) {

        activity.log("PurchaseActionManager... " + message);
    }
}
