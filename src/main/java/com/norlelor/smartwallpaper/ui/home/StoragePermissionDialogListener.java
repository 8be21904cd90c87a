/*
 * Handles the Allow button of the storage explanation dialog by passing on to the presenter's
 * permission check and request, then logs that the user allowed it.
 */
package com.norlelor.smartwallpaper.ui.home;

import android.content.DialogInterface;

import com.norlelor.lib.analytics.AnalyticsLogger;

class StoragePermissionDialogListener implements DialogInterface.OnClickListener {

    final HomePresenter presenter;

    StoragePermissionDialogListener(HomePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.presenter.requestStoragePermission();

        // report event
        AnalyticsLogger.logEvent("USER-ACTIONS", "HomePermissionRequest-InfoDialog-Allow", null);
    }
}
