/*
 * Bridges a location request back into SunriseSunsetProvider: a received location is handed to
 * notifyWithLocation, which computes, stores and reports the times to the wrapped callback.
 */
package com.norlelor.smartwallpaper.environment.sunrisesunset;

import com.norlelor.smartwallpaper.environment.location.UserLocation;
import com.norlelor.smartwallpaper.environment.location.UserLocationCallback;
import com.norlelor.smartwallpaper.environment.location.UserLocationProvider;

class SunriseLocationCallback implements UserLocationCallback {
    final SunriseSunsetProvider provider;
    final SunriseSunsetCallback callback;

    SunriseLocationCallback(SunriseSunsetProvider p, SunriseSunsetCallback c) {
        this.provider = p;
        this.callback = c;
    }

    @Override
    public void onFailure(UserLocationProvider.UserLocationProviderFail fail) {
        // A failed location request still succeeds when a valid saved location exists; only
        // without one does the caller get a SunriseSunsetProviderFail carrying the location
        // failure's message.
        UserLocation location = UserLocation.getSavedLocation();
        if (UserLocation.isValid(location)) {
            provider.notifyWithLocation(location, callback);
        } else {
            callback.onFailure(new SunriseSunsetProvider.SunriseSunsetProviderFail(fail.getMessage()));
        }
    }

    @Override
    public void onLocationReceived(UserLocation userLocation) {
        provider.notifyWithLocation(userLocation, callback);
    }
}
