/*
 * Click handler for the permission warning; it requests location permission, and
 * PermissionRequestCallback retries the fetch on grant.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.view.View;

class WeatherPermissionClickListener implements View.OnClickListener {
    final WeatherConditionPage page;

    WeatherPermissionClickListener(WeatherConditionPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.getPermissionHelper().requestLocationPermission(new PermissionRequestCallback(this));
    }
}
