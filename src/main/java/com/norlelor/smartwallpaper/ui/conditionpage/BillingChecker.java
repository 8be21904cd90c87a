/*
 * Links a purchase-status check to ad visibility. The constructor creates a PurchaseStatusChecker
 * for the host's activity, with this object as its listener. startCheck asks about the one product
 * key held in tag. The result callback shows ads when that key is not purchased and hides them
 * when it is. Billing failures become message dialogs on the DialogHost only when showErrors was
 * set, and stopCheck releases the checker.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import com.norlelor.lib.admob.AdVisibilityListener;
import com.norlelor.lib.log.Logger;
import com.norlelor.lib.strings.ProductKeyHolder;
import com.norlelor.lib.strings.PurchaseStatusChecker;
import com.norlelor.lib.strings.PurchaseStatusListener;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.ui.DialogHost;

public class BillingChecker implements PurchaseStatusListener {

    private DialogHost view;
    private AdVisibilityListener listener;
    private PurchaseStatusChecker checker;
    private boolean showErrors;
    /**
     * Computed once per instance from the shared product key; the request in startCheck and the
     * match in onPurchaseChecked both use this same string.
     */
    private final String tag = ProductKeyHolder.key.toString();

    public BillingChecker(DialogHost view,AdVisibilityListener listener,boolean showErrors) {
        this.view = view;
        this.listener = listener;
        this.showErrors = showErrors;
        checker = new PurchaseStatusChecker(view.getActivity(),this);
    }

    @Override
    public void onBillingUnsupported() {
        if (showErrors) {
            view.showMessageDialog(R.string.pr_error, R.string.pr_billing_service_unsupported);
        }
    }

    @Override
    public void onLog(String msg) {
        Logger.logInfo("purchaseStatus: " + msg);
    }

    @Override
    public void onPurchaseChecked(String key, boolean purchased) {
        // Results for any other key are ignored, so the ads stay as they are.
        if ((key.equals(tag))) {
            if (!purchased) {
                listener.showAd();  //< SHOWING ADS
            } else {
                listener.hideAd();  //< HIDING
            }
        }
    }

    @Override
    public void onBillingError() {
        if (showErrors) {
            view.showMessageDialog(R.string.pr_error, R.string.pr_impossible_to_verify);
        }
    }

    public void startCheck() { //< ASKING BILLING SERVICE TO VERIFY IF WE HAVE SOME ACTIVE PURCHASE
        if (checker != null) {
            checker.checkPurchase(tag);
        }
    }

    public void stopCheck() {
        if (checker != null) {
            checker.release();
        }
    }
}
