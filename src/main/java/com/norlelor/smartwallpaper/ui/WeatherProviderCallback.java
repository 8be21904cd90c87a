/*
 * Logs each weather result to the debug activity. A received condition is written with its hour
 * offset and a label resolved against the application context; a failure is written with its
 * message.
 */
package com.norlelor.smartwallpaper.ui;

import com.norlelor.smartwallpaper.environment.weather.WeatherListener;
import com.norlelor.smartwallpaper.environment.weather.WeatherProvider.WeatherProviderFail;
import com.norlelor.smartwallpaper.model.Weather;

class WeatherProviderCallback implements WeatherListener {

    final DebugActivity activity;

    WeatherProviderCallback(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConditionReceived(Weather weatherConditions, int hoursInFuture) {
        // For example, a condition 3 hours ahead is logged as WeatherProvider[3]: followed by its
        // label.
        activity.log("WeatherProvider[" + hoursInFuture + "]: " + weatherConditions.getLabel(activity.getApplicationContext()));
    }

    @Override
    public void onConditionFailed(WeatherProviderFail reason) {
        activity.log("WeatherProvider.Fail: " + reason.getMessage());
    }
}
