/*
 * Receives one OpenWeatherMap result: a mapped condition or the error that stopped it.
 */
package com.norlelor.smartwallpaper.environment.weather;

public interface WeatherCallback {
    void onWeatherReceived(WeatherCondition weatherCondition);
    void onWeatherError(Throwable throwable);
}
