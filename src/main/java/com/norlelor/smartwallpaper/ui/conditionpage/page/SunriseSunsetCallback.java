package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetListener;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetProvider.SunriseSunsetProviderFail;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetTime;
import com.norlelor.smartwallpaper.utils.ToastManager;

/**
 * Success does nothing. Failure is logged under its own anomaly tag and a toast tells the user.
 */
class SunriseSunsetCallback implements SunriseSunsetListener {
    final WeatherSunsetPermissionCallback permissionCallback;

    SunriseSunsetCallback(WeatherSunsetPermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onSunriseSunsetAvailable(SunriseSunsetTime sunriseSunsetTime) { }

    @Override
    public void onFailure(SunriseSunsetProviderFail fail) {
        AnalyticsLogger.logAnomaly("ENVIRONMENT-ANOMALY", "FailSunriseSunset.WeatherSettings", fail.getMessage());
        // The application context is used for the toast, not the activity itself.
        ToastManager.showToast(permissionCallback.listener.activity.getApplicationContext(), R.string.warn_fail_sunrise_sunset);
    }
}
