/*
 * Receives the forecast requested by LocationWeatherCallback and logs it through that owner's
 * activity, either as the description plus the weather type label, or as the error message.
 */
package com.norlelor.smartwallpaper.ui;

import com.norlelor.smartwallpaper.environment.weather.ForecastListener;
import com.norlelor.smartwallpaper.environment.weather.YrNoWeatherCondition;

class YrNoWeatherCallback implements ForecastListener {

    final LocationWeatherCallback owner;

    YrNoWeatherCallback(LocationWeatherCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onForecast(YrNoWeatherCondition weatherCondition) {
        // The type label needs a context, and the application context is used for it.
        owner.activity.log("YrNoWeatherProvider: " + weatherCondition.getDescription()
                + " - " + weatherCondition.getWeatherType().getLabel(owner.activity.getApplicationContext()));
    }

    @Override
    public void onError(Throwable error) {
        owner.activity.log("YrNoWeatherProvider: FAIL " + error.getMessage());
    }
}
