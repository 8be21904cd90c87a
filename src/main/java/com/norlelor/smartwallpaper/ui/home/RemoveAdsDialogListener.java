/*
 * Click handler for the remove-ads confirmation: it starts a purchase of the presenter's product
 * id through the presenter's shared billing helper.
 */
package com.norlelor.smartwallpaper.ui.home;

import android.content.DialogInterface;

class RemoveAdsDialogListener implements DialogInterface.OnClickListener {

    final HomePresenter presenter;

    RemoveAdsDialogListener(HomePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.presenter.billingHelper.startPurchase(this.presenter.productId);
    }
}
