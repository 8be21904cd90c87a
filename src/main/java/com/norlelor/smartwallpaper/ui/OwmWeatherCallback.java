/*
 * Second stage of the OpenWeatherMap debug test. It logs either the received description and
 * category label or the error message, through the owning listener's activity.
 */
package com.norlelor.smartwallpaper.ui;

import com.norlelor.smartwallpaper.environment.weather.WeatherCallback;
import com.norlelor.smartwallpaper.environment.weather.WeatherCondition;

class OwmWeatherCallback implements WeatherCallback {

    final OwmWeatherLogListener owner;

    OwmWeatherCallback(OwmWeatherLogListener owner){
        this.owner = owner;
    }

    @Override
    public void onWeatherReceived(WeatherCondition weatherCondition) {

        // The category label is resolved with the application context of the owner's activity.
        owner.activity.log("OWMWeatherProvider: " + weatherCondition.getDescription() + " - " + weatherCondition.getCategory().getLabel(owner.activity.getApplicationContext()));
    }

    @Override
    public void onWeatherError(Throwable throwable) {

        owner.activity.log("OWMWeatherProvider: FAIL " + throwable.getMessage());
    }
}
