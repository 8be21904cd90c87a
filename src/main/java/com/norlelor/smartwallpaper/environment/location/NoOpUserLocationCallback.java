/*
 * Ignores both outcomes and is used by requestLocation when only the side effect matters. A
 * hardware fix is still saved by ForwardingLocationCallback before it reaches this callback.
 */
package com.norlelor.smartwallpaper.environment.location;

import com.norlelor.smartwallpaper.environment.location.UserLocationProvider.UserLocationProviderFail;

class NoOpUserLocationCallback implements UserLocationCallback {
    final UserLocationProvider provider;

    NoOpUserLocationCallback(UserLocationProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onFailure(UserLocationProviderFail fail) { }

    @Override
    public void onLocationReceived(UserLocation location) { }
}
