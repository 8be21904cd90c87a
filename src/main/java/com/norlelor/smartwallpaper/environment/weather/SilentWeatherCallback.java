/*
 * Listener that ignores both results; fetchWeather uses it so a fetch runs only for its side
 * effects, such as YrNoResponseCallback saving the current weather.
 */
package com.norlelor.smartwallpaper.environment.weather;

import com.norlelor.smartwallpaper.model.Weather;

class SilentWeatherCallback implements WeatherListener {
    final WeatherProvider provider;

    SilentWeatherCallback(WeatherProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onConditionReceived(Weather weather, int provider) {

    }

    @Override
    public void onConditionFailed(WeatherProvider.WeatherProviderFail weatherFail) {

    }
}
