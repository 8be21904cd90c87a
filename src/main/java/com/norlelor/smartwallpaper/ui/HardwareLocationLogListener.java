/*
 * Writes each outcome of a hardware location request to the debug log, prefixed with
 * "HardwareLocationProvider:". Failures start with FAIL followed by the reason: no permission, no
 * providers, or the given fail cause.
 */
package com.norlelor.smartwallpaper.ui;

import com.norlelor.smartwallpaper.debug.FailCause;
import com.norlelor.smartwallpaper.environment.location.LocationCallback;
import com.norlelor.smartwallpaper.environment.location.UserLocation;

class HardwareLocationLogListener implements LocationCallback {

    final DebugActivity activity;

    HardwareLocationLogListener(DebugActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onMissingPermission() {

        activity.log("HardwareLocationProvider: FAIL NO PERMISSION");
    }

    @Override
    public void onFailure(FailCause failCause) {

        activity.log("HardwareLocationProvider: FAIL " + failCause);
    }

    @Override
    public void onLocationReceived(UserLocation location) {

        // Logs the two rounded coordinates and the accuracy, joined as "lat, lon -  accuracy" with
        // two spaces after the dash.
        activity.log("HardwareLocationProvider: " + location.getLatitudeRounded3() + ", " + location.getLongitudeRounded3()
                + " -  " + location.getAccuracy());

    }

    @Override
    public void onNoProviderAvailable() {

        activity.log("HardwareLocationProvider: FAIL NO PROVIDERS");
    }
}
