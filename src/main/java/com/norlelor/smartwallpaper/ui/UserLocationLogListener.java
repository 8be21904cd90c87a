/*
 * Logs the result of a user-location request on the debug screen: either the failure message, or
 * the source provider, rounded coordinates and accuracy.
 */
package com.norlelor.smartwallpaper.ui;

import com.norlelor.smartwallpaper.environment.location.UserLocation;
import com.norlelor.smartwallpaper.environment.location.UserLocationCallback;
import com.norlelor.smartwallpaper.environment.location.UserLocationProvider;

class UserLocationLogListener implements UserLocationCallback {

    final DebugActivity activity;

    UserLocationLogListener(DebugActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFailure(UserLocationProvider.UserLocationProviderFail failcode) {

        activity.log("UserLocationProvider FailCode:" + failcode.getMessage());
    }

    @Override
    public void onLocationReceived(UserLocation location) {

        // Unlike the hardware listener, this one includes in brackets the provider that produced
        // the location.
        activity.log("UserLocationProvider["+location.getProvider()+"]: " + location.getLatitudeRounded3() + ", " + location.getLongitudeRounded3()
                + " -  " + location.getAccuracy());
    }

}
