/*
 * Receives a weather category with the provider constant that produced it, or a failure.
 */
package com.norlelor.smartwallpaper.environment.weather;

import com.norlelor.smartwallpaper.model.Weather;

public interface WeatherListener
{
    void onConditionReceived(Weather weatherCondition, int provider);
    void onConditionFailed(WeatherProvider.WeatherProviderFail e);
}
