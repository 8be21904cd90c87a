/*
 * Handles the storage permission answer. A grant re-runs checkStoragePermission with the pending
 * action, which now finds permission granted; a denial only shows a toast and leaves the warning
 * bar clickable.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import com.norlelor.lib.permissions.PermissionResultListener;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.utils.ToastManager;

class PermissionResultCallback implements PermissionResultListener {

    final PermissionRequestClickListener click;

    PermissionResultCallback(PermissionRequestClickListener click) {
        this.click = click;
    }

    @Override
    public void onPermissionGranted() {
        click.presenter.checkStoragePermission(click.runnable);
    }

    @Override
    public void onPermissionDenied() {
        ToastManager.showToast(click.presenter.getContext(), R.string.permiss_block);
    }
}
