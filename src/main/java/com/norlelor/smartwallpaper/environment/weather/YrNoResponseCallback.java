/*
 * Handles the first weather service's answer inside WeatherProvider's chain: a known condition is
 * saved and reported, while an unknown condition or an error sends the same location on to
 * OpenWeatherMap.
 */
package com.norlelor.smartwallpaper.environment.weather;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.lib.log.Logger;
import com.norlelor.smartwallpaper.environment.location.UserLocation;
import com.norlelor.smartwallpaper.model.Weather;

class YrNoResponseCallback implements ForecastListener {
    final WeatherProvider provider;
    final WeatherListener callback;
    final UserLocation location;

    YrNoResponseCallback(WeatherProvider p, WeatherListener c, UserLocation location) {
        this.provider = p;
        this.callback = c;
        this.location = location;
    }

    @Override
    public void onForecast(final YrNoWeatherCondition weatherCondition) {
        Logger.logInfo("W5 onWeatherApiYrNoDownloaded");
        if (weatherCondition.getWeatherType() != Weather.unknown) {
            // Saved before the listener is notified; this saved value is what getWeather's cache
            // check later reuses.
            Weather.saveCurrent(weatherCondition.getWeatherType());
            callback.onConditionReceived(weatherCondition.getWeatherType(), WeatherProvider.PROVIDER_YR_NO);
            AnalyticsLogger.logEvent("ENVIRONMENT-BEHAVIOR", "WeatherProvider.YrNo.OK", "Provider:" + location.getProvider() + "-Condition:" + weatherCondition.getWeatherType().getId());
        } else {
            // Unknown conditions are not saved; the listener will hear from the OpenWeatherMap
            // path instead.
            provider.getWeatherWithOwm(location, callback);
            AnalyticsLogger.logEvent("ENVIRONMENT-BEHAVIOR", "WeatherProvider.YrNo.Unknown", "Provider:" + location.getProvider() + "-Condition:" + weatherCondition.getWeatherType().getId());
        }
    }

    @Override
    public void onError(Throwable t) {
        // Any error, not only a network one, triggers the fallback; the analytics event follows
        // the call.
        provider.getWeatherWithOwm(location, callback);
        AnalyticsLogger.logEvent("ENVIRONMENT-BEHAVIOR", "WeatherProvider.YrNo.Fail", "Provider:" + location.getProvider() + "-Error:" + t.getMessage());
    }
}
