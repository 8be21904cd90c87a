/*
 * Reports the sunrise/sunset test. On success both times go to the debug log; a failure is shown
 * only as a toast through the application context.
 */
package com.norlelor.smartwallpaper.ui;

import com.norlelor.smartwallpaper.utils.ToastManager;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetCallback;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetProvider;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetTime;

class SunriseSunsetLogListener implements SunriseSunsetCallback {

    final DebugActivity activity;

    SunriseSunsetLogListener(DebugActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFailure(SunriseSunsetProvider.SunriseSunsetProviderFail faiCode) {

        // Uses activity.appContext, which DebugActivity.onCreate sets.
        ToastManager.showToast(activity.appContext, "FAIL " + faiCode.getMessage());
    }

    @Override
    public void onSunriseSunsetAvailable(SunriseSunsetTime sunsetTime) {

        activity.log("Sunrise: " + sunsetTime.getSunrise());
        activity.log("Sunset: " + sunsetTime.getSunset());

    }
}
