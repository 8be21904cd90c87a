/*
 * Starts a location refresh when no usable saved location exists, meaning saving is off, nothing
 * is stored, or the stored fix is more than eight days from now. It runs only when phone location
 * is off or fine location permission is granted, and it also starts a sunrise and sunset prefetch.
 */
package com.norlelor.smartwallpaper.environment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.environment.location.UserLocation;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetProvider;

public class LocationRefresher {

    public static void refreshIfPossible(Context context) {
        // When phone location is off, the request that follows answers from the manual location,
        // so no permission is needed in that case.
        if (!App.getInstance().getDataManager().usePhoneLocation() ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            if (!UserLocation.isSavedLocationValid()) {
                // The request reports to a no-op callback, so nothing comes back here; a
                // successful hardware fix is stored by ForwardingLocationCallback.
                App.getInstance().getLocationProvider().requestLocation("refreshSavedLocationIfPossible");

                SunriseSunsetProvider sunriseSunsetProvider = new SunriseSunsetProvider(context);
                // The prefetch starts straight away and does not wait for the location request
                // above to finish.
                sunriseSunsetProvider.prefetchSunriseSunset();
            }
        }
    }
}
