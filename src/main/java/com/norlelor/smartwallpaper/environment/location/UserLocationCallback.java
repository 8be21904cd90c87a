/*
 * Final result of a user location request: a usable location, or a failure that carries a code and
 * the failed provider.
 */
package com.norlelor.smartwallpaper.environment.location;

import com.norlelor.smartwallpaper.environment.location.UserLocationProvider.UserLocationProviderFail;

public interface UserLocationCallback {
    void onLocationReceived(UserLocation location);
    void onFailure(UserLocationProviderFail fail);
}
