/*
 * Adapts WeatherProvider results to a WeatherUpdateListener. A received condition is reported as
 * success, then finish. A failure is logged as an analytics event with its message, then reported
 * as finish followed by the failure code. The code passes through unchanged, so
 * WeatherUpdateCallback's check for 2 decides between the permission warning and the generic
 * message.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.smartwallpaper.environment.weather.WeatherListener;
import com.norlelor.smartwallpaper.environment.weather.WeatherProvider.WeatherProviderFail;
import com.norlelor.smartwallpaper.model.Weather;

class WeatherProviderCallback implements WeatherListener {
    final WeatherConditionPage page;
    final WeatherUpdateListener listener;

    WeatherProviderCallback(WeatherConditionPage page, WeatherUpdateListener listener) {
        this.page = page;
        this.listener = listener;
    }

    @Override
    public void onConditionReceived(final Weather condition, final int weatherCode) {
        listener.onSucceeded(condition);
        listener.onFinished();
    }

    @Override
    public void onConditionFailed(final WeatherProviderFail fail) {
        AnalyticsLogger.logEvent("ENVIRONMENT-ANOMALY", "FailUpdateWeather.WeatherConditionPage", fail.getMessage());
        // Finished first: it reloads the page, which would hide the warning that onFailed shows.
        listener.onFinished();
        listener.onFailed(fail.getCode());
    }
}
