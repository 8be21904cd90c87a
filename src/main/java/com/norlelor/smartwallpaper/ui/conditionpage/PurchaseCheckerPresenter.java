/*
 * Decides whether ads are shown by asking the in-app billing checker about the single product
 * whose id is held in pAds. checkAll starts the query. The checker then calls
 * purchaseStatusChecked, which hides the ad view when that product is purchased and shows it
 * otherwise, or one of the failure callbacks, which open a warning dialog only when showWarnings
 * is set. The checker is created in the constructor from the view's activity and freed in release,
 * so no check should be started after release.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import com.norlelor.lib.admob.AdMobView;
import com.norlelor.lib.inappbilling.PAds;
import com.norlelor.lib.inappbilling.PurchaseStatusChecker;
import com.norlelor.lib.inappbilling.PurchaseStatusCheckerListener;
import com.norlelor.lib.tracking.Logcat;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.ui.BaseAppView;

public class PurchaseCheckerPresenter implements PurchaseStatusCheckerListener{
    private BaseAppView baseAppView;
    private AdMobView adMobView;
    private PurchaseStatusChecker purchaseStatusChecker;
    private final String pAds = PAds.val.toString();

    private boolean showWarnings;

    public PurchaseCheckerPresenter(BaseAppView baseAppView, AdMobView adMobView, boolean showWarnings) {
        this.baseAppView = baseAppView;
        this.adMobView = adMobView;
        this.showWarnings = showWarnings;
        this.purchaseStatusChecker = new PurchaseStatusChecker(baseAppView.getViewActivity(), this);
    }

    @Override
    public void checkAll() {
        if (purchaseStatusChecker != null) {
            purchaseStatusChecker.checkPuchase(pAds);
        }
    }

    @Override
    public void purchaseStatusChecked(String sku, boolean purchased) {
        // Results for any other product id are ignored, leaving the ad view unchanged.
        if (sku.equals(pAds)) {
            if (!purchased) {
                adMobView.showAds();
            } else {
                adMobView.hideAds();
            }
        }
    }

    @Override
    public void purchaseStatusCheckerBillingServiceUnsupported() {
        if (showWarnings) {
            baseAppView.showWarningDialog(R.string.pr_error, R.string.pr_billing_service_unsupported);
        }
    }

    @Override
    public void purchaseStatusCheckerUnknownPurchaseStatus() {
        if (showWarnings) {
            baseAppView.showWarningDialog(R.string.pr_error, R.string.pr_impossible_to_verify);
        }
    }

    @Override
    public void purchaseStatusLogDebugMessage(String message) {
        Logcat.t("purchaseStatus: " + message);
    }

    @Override
    public void release() {
        if (purchaseStatusChecker != null) {
            purchaseStatusChecker.release();
        }
    }
}
