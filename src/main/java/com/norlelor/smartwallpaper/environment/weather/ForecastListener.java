/*
 * Callback pair that receives a parsed forecast condition or the failure.
 */
package com.norlelor.smartwallpaper.environment.weather;

public interface ForecastListener
{
    void onForecast(YrNoWeatherCondition YrNoWeatherCondition);
    void onError(Throwable throwable);
}
