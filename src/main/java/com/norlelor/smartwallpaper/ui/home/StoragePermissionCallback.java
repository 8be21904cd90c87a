/*
 * Receives the outcome of the presenter's storage permission request. A grant goes straight on to
 * the wallpaper picker, and a denial shows a toast that repeats the permission warning; each
 * outcome logs its own analytics event.
 */
package com.norlelor.smartwallpaper.ui.home;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.lib.permissions.PermissionResultListener;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.utils.ToastManager;

class StoragePermissionCallback implements PermissionResultListener {

    final HomePresenter presenter;

    StoragePermissionCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void onPermissionGranted() {
        this.presenter.openWallpaperPicker();

        // report event
        AnalyticsLogger.logEvent("USER-ACTIONS", "HomePermissionRequest-Granted", null);
    }

    @Override
    public void onPermissionDenied() {
        // The toast uses the application context taken from the presenter's view.
        ToastManager.showToast(this.presenter.view.getActivity().getApplicationContext(), R.string.warn_storage_permission_missing);

        // report event
        AnalyticsLogger.logEvent("USER-ACTIONS", "HomePermissionRequest-Denied", null);
    }
}
