/*
 * Chains a location lookup into a forecast request for the debug screen: a received location goes
 * straight to a new YrNoWeatherProvider, and a location failure is only logged.
 */
package com.norlelor.smartwallpaper.ui;

import com.norlelor.smartwallpaper.environment.location.UserLocation;
import com.norlelor.smartwallpaper.environment.location.UserLocationCallback;
import com.norlelor.smartwallpaper.environment.location.UserLocationProvider.UserLocationProviderFail;
import com.norlelor.smartwallpaper.environment.weather.YrNoWeatherProvider;

class LocationWeatherCallback implements UserLocationCallback {

    /**
     * YrNoWeatherCallback reads this through its owner field to reach the same log.
     */
    final DebugActivity activity;

    LocationWeatherCallback(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(UserLocationProviderFail reason) {
        activity.log("UserLocationProvider:" + reason.getMessage());
    }

    @Override
    public void onLocationReceived(UserLocation location) {
        new YrNoWeatherProvider().requestForecast(location, new YrNoWeatherCallback(this));
    }
}
