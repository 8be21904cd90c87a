/*
 * Reacts to a sunrise and sunset lookup made from the weather settings. It reaches the activity
 * through the permission callback it holds, which is needed only on failure.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetCallback;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetProvider.SunriseSunsetProviderFail;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetTime;
import com.norlelor.smartwallpaper.utils.ToastManager;

/**
 * Success does nothing. Failure is logged under its own anomaly tag and a toast tells the user.
 */
class WeatherSunriseFailListener implements SunriseSunsetCallback {
    final WeatherSunsetPermissionCallback permissionCallback;

    WeatherSunriseFailListener(WeatherSunsetPermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /**
     * Left empty because a successful answer needs no action here.
     */
    @Override
    public void onSunriseSunsetAvailable(SunriseSunsetTime sunriseSunsetTime) { }

    @Override
    public void onFailure(SunriseSunsetProviderFail fail) {
        // Category and label are fixed, so all such failures group under them, with the failure
        // message as the detail.
        AnalyticsLogger.logEvent("ENVIRONMENT-ANOMALY", "FailSunriseSunset.WeatherSettings", fail.getMessage());
        // The application context is used for the toast, not the activity itself.
        ToastManager.showToast(permissionCallback.listener.activity.getApplicationContext(), R.string.warn_fail_sunrise_sunset);
    }
}
