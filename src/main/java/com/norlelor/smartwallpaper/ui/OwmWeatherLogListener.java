/*
 * First stage of the OpenWeatherMap debug test. On a received location it creates an
 * OpenWeatherMapProvider and asks for weather there, passing itself to OwmWeatherCallback so the
 * result can reach the activity. A location failure is logged, and no weather request follows.
 */
package com.norlelor.smartwallpaper.ui;

import com.norlelor.smartwallpaper.environment.location.UserLocation;
import com.norlelor.smartwallpaper.environment.location.UserLocationCallback;
import com.norlelor.smartwallpaper.environment.location.UserLocationProvider;
import com.norlelor.smartwallpaper.environment.weather.OpenWeatherMapProvider;

class OwmWeatherLogListener implements UserLocationCallback {

    final DebugActivity activity;

    OwmWeatherLogListener(DebugActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFailure(UserLocationProvider.UserLocationProviderFail failcode) {

        activity.log("UserLocationProvider fail:" + failcode.getMessage());
    }

    @Override
    public void onLocationReceived(UserLocation userLocation) {

        OpenWeatherMapProvider owmProvider = new OpenWeatherMapProvider();
        // Passing this lets OwmWeatherCallback log through owner.activity.
        owmProvider.getWeather(userLocation, new OwmWeatherCallback(this));
    }
}
