/*
 * Finishes the location-permission request started by WeatherPermissionClickListener. A grant
 * reruns the weather fetch through the page's retry, and a denial only shows a toast.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.lib.permissions.PermissionResultListener;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.utils.ToastManager;

class PermissionRequestCallback implements PermissionResultListener {
    final WeatherPermissionClickListener clickListener;

    PermissionRequestCallback(WeatherPermissionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPermissionGranted() {
        clickListener.page.retry();
    }

    @Override
    public void onPermissionDenied() {
        ToastManager.showToast(clickListener.page.getContext(), R.string.permiss_block);
    }
}
