/*
 * Runs from the page's storage check: shows the location-permission warning while it is still
 * needed, otherwise refreshes the view.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

class WeatherRefreshTask implements Runnable {
    final WeatherConditionPage page;

    WeatherRefreshTask(WeatherConditionPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (page.needsLocationPermission()) {
            page.showPermissionWarning();
        } else {
            page.getView().refresh();
        }
    }
}
