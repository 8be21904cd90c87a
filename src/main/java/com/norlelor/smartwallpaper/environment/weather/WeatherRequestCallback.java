/*
 * Turns a weather result into listener calls plus analytics events tagged with the location's
 * provider. A known category is saved through Weather.saveCurrent and passed on with
 * PROVIDER_WEB_API. An unknown category or an error becomes a WeatherProviderFail with code 0 and
 * the same provider constant.
 */
package com.norlelor.smartwallpaper.environment.weather;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.smartwallpaper.environment.location.UserLocation;
import com.norlelor.smartwallpaper.model.Weather;

class WeatherRequestCallback implements WeatherCallback
{
    final WeatherProvider provider;
    final WeatherListener listener;
    final UserLocation location;

    WeatherRequestCallback(WeatherProvider provider, WeatherListener listener, UserLocation location)
    {
        this.provider = provider;
        this.listener = listener;
        this.location = location;
    }

    @Override
    public void onWeatherReceived(WeatherCondition weatherCondition)
    {
        // Only a category other than Weather.unknown counts as success; unknown is reported as a
        // failure and never saved.
        if (weatherCondition.getCategory() != Weather.unknown)
        {
            Weather.saveCurrent(weatherCondition.getCategory());
            listener.onConditionReceived(weatherCondition.getCategory(), WeatherProvider.PROVIDER_WEB_API);
            AnalyticsLogger.logEvent("ENVIRONMENT-BEHAVIOR",
                    "WeatherProvider.OWM.OK",
                    "Provider:" + location.getProvider() + "-Condition:" + weatherCondition.getCategory().getId());
        }
        else
        {
            AnalyticsLogger.logEvent("ENVIRONMENT-BEHAVIOR",
                    "WeatherProvider.OWM.Unknown",
                    "Provider:" + location.getProvider() + "-Condition:" + weatherCondition.getCategory().getId());
            listener.onConditionFailed(
                    new WeatherProvider.WeatherProviderFail("WeatherProvider.Unknown", 0, WeatherProvider.PROVIDER_WEB_API));
        }
    }

    @Override
    public void onWeatherError(Throwable e)
    {
        // The listener is told first; the event then logs the exception message, which Throwable
        // allows to be null and which then appears as "null".
        listener.onConditionFailed(
                new WeatherProvider.WeatherProviderFail("WeatherProvider.FailToGetWeather", 0, WeatherProvider.PROVIDER_WEB_API));
        AnalyticsLogger.logEvent("ENVIRONMENT-BEHAVIOR",
                "WeatherProvider.OWM.Fail",
                "Provider:" + location.getProvider() + "-Error:" + e.getMessage());
    }
}
