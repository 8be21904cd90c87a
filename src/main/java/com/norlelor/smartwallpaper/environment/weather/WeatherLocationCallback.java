/*
 * Continues a weather request once the location provider answers: a received location goes to
 * WeatherProvider.getWeatherWithYrNo, which in turn can fall back to OpenWeatherMap.
 */
package com.norlelor.smartwallpaper.environment.weather;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.lib.log.Logger;
import com.norlelor.smartwallpaper.environment.location.UserLocation;
import com.norlelor.smartwallpaper.environment.location.UserLocationCallback;
import com.norlelor.smartwallpaper.environment.location.UserLocationProvider;

class WeatherLocationCallback implements UserLocationCallback {
    final WeatherProvider provider;
    final WeatherListener callback;

    WeatherLocationCallback(WeatherProvider p, WeatherListener c) {
        this.provider = p;
        this.callback = c;
    }

    @Override
    public void onFailure(UserLocationProvider.UserLocationProviderFail fail) {
        // A failed lookup can still proceed with a valid saved location; otherwise the listener
        // gets failure code 5 with PROVIDER_UNKNOWN and the location failure's message appended.
        UserLocation location = UserLocation.getSavedLocation();
        if (UserLocation.isValid(location)) {
            provider.getWeatherWithYrNo(location, callback);
        } else {
            callback.onConditionFailed(new WeatherProvider.WeatherProviderFail("WeatherProvider.FailToGetLocation." + fail.getMessage(), 5, WeatherProvider.PROVIDER_UNKNOWN));
        }

        // Logged on every location failure, including when the saved location rescued the request.
        AnalyticsLogger.logEvent("ENVIRONMENT-BEHAVIOR", "WeatherProvider.FailToGetLocation", fail.getMessage());
    }

    @Override
    public void onLocationReceived(UserLocation userLocation) {
        Logger.logInfo("W3 onUserLocationAvailable");
        provider.getWeatherWithYrNo(userLocation, callback);
    }
}
