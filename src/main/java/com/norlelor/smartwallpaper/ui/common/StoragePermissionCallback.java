/*
 * Closes StoragePermissionActivity once the storage permission is answered. A grant shows a toast,
 * logs the event and just closes. A denial shows a long warning, opens HomeActivity and logs the
 * event before closing.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.content.Intent;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.lib.permissions.PermissionResultListener;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.ui.home.HomeActivity;
import com.norlelor.smartwallpaper.utils.ToastManager;

class StoragePermissionCallback implements PermissionResultListener {
    final StoragePermissionActivity activity;

    StoragePermissionCallback(StoragePermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        ToastManager.showToast(activity.getApplicationContext(), R.string.permiss_granted);

        AnalyticsLogger.logEvent("USER-ACTIONS", "WallpaperNoPermission-Granted", null);

        this.activity.finish();
    }

    @Override
    public void onPermissionDenied() {
        ToastManager.showLongToast(activity.getApplicationContext(), R.string.warn_storage_permission_missing);

        // Only a denial opens HomeActivity; on a grant the activity simply finishes.
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);

        AnalyticsLogger.logEvent("USER-ACTIONS", "WallpaperNoPermission-Denied", null);

        this.activity.finish();
    }
}
