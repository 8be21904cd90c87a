/*
 * Listener for a single hardware fix. The first non-null location sets answered, removes this
 * listener while permission still allows it, and forwards the fix tagged as provider 2. The
 * timeout task in HardwareLocationProvider reads answered and reports a timeout only while the
 * flag is still false.
 */
package com.norlelor.smartwallpaper.environment.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.norlelor.smartwallpaper.debug.FailCause;

class HardwareLocationListener implements LocationListener {
    final HardwareLocationProvider outerProvider;
    final LocationCallback callback;
    /**
     * Written on the main looper by onLocationChanged and read there by the timeout task, so both
     * happen on one thread in sequence.
     */
    boolean answered = false;

    HardwareLocationListener(HardwareLocationProvider outerProvider, LocationCallback callback) {
        this.outerProvider = outerProvider;
        this.callback = callback;
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location leaves answered false and keeps the listener registered, so the timeout
        // can still fire later for this request.
        if (location == null) {
            this.callback.onFailure(new FailCause("NullLocation"));
            return;
        }

        answered = true;
        // Remove the listener you previously added
        if (outerProvider.hasLocationPermission()) {
            // Removes only this listener, so overlapping requests keep their own registrations.
            outerProvider.locationManager.removeUpdates(this);
        }

        // Provider tag 2 marks the fix as coming from hardware, which lets saveLocation store it.
        this.callback.onLocationReceived(UserLocation.fromLocation(location, 2));
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
