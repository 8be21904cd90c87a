/*
 * Adapts the Rx stream from OpenWeatherMapOnSubscribe to a WeatherCallback; because getWeather
 * observes on the main thread, both callbacks run there.
 */
package com.norlelor.smartwallpaper.environment.weather;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.lib.log.Logger;

import rx.Observer;

class WeatherResponseObserver implements Observer<WeatherCondition> {
    final OpenWeatherMapProvider owner;
    final WeatherCallback callback;

    WeatherResponseObserver(OpenWeatherMapProvider openWeatherMapProvider, WeatherCallback weatherCallback) {
        this.owner = openWeatherMapProvider;
        this.callback = weatherCallback;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
        AnalyticsLogger.logEvent("ENVIRONMENT-ANOMALY", "OWMWeatherProvider.Fail", error.getMessage());
        // The error is logged to analytics before being forwarded, so it is recorded even if the
        // callback throws.
        this.callback.onWeatherError(error);
    }

    @Override
    public void onNext(WeatherCondition condition) {
        Logger.logDebug("YrNoWeatherResponse " + condition);
        this.callback.onWeatherReceived(condition);
    }
}
