/*
 * Callback for the sunrise/sunset lookup started from the weekday settings page. A successful
 * result does nothing here; a failure is logged as an analytics event and shown to the user as a
 * toast.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.utils.ToastManager;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetCallback;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetProvider.SunriseSunsetProviderFail;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetTime;

class WeekdaySunriseFailListener implements SunriseSunsetCallback {
    final WeekdaySunriseRunnable parent;

    WeekdaySunriseFailListener(WeekdaySunriseRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onSunriseSunsetAvailable(SunriseSunsetTime time) {

    }

    @Override
    public void onFailure(SunriseSunsetProviderFail error) {
        AnalyticsLogger.logEvent("ENVIRONMENT-ANOMALY", "FailSunriseSunset.WeekdaySettings",
                error.getMessage());

        // Reaches the activity through the runnable and mode-listener chain (parent.parent) and
        // uses the application context for the toast.
        ToastManager.showToast(parent.parent.activity.getApplicationContext(), R.string.warn_fail_sunrise_sunset);
    }
}
