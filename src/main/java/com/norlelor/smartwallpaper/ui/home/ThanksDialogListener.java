/*
 * Click handler for the thanks dialog: like the remove-ads handler, it starts a purchase of the
 * presenter's product id through the shared billing helper.
 */
package com.norlelor.smartwallpaper.ui.home;

import android.content.DialogInterface;

class ThanksDialogListener implements DialogInterface.OnClickListener {

    final HomePresenter presenter;

    ThanksDialogListener(HomePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.presenter.billingHelper.startPurchase(this.presenter.productId);
    }
}
