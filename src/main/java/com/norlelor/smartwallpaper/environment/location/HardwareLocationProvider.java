/*
 * Gets one location fix from the device's LocationManager within a time limit.
 * getLocationFromHardware checks, in order, for fine or coarse permission, an enabled GPS or
 * network provider, a non-null manager, and then whether the best low-power, fine-accuracy
 * provider exists and is enabled. Each failed check makes one callback and returns. Otherwise it
 * registers a HardwareLocationListener for a single update and posts a timeout, both on the main
 * looper, and the first of the fix or the timeout settles the result.
 */
package com.norlelor.smartwallpaper.environment.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.norlelor.lib.log.Logger;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.debug.FailCause;

public class HardwareLocationProvider {
    private Context context;
    LocationManager locationManager;
    LocationListener locationListener;

    public HardwareLocationProvider(Context context) {
        this.context = context;

        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Either permission is enough here. Package-private so that HardwareLocationListener can check
     * it before it removes itself.
     */
    final boolean hasLocationPermission() {
        return (ActivityCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * True only when the name is non-empty, appears among all providers, and is enabled. A null
     * name from getBestProvider gives false. Any exception is logged and treated as unavailable.
     */
    private boolean isProviderAvailable(String locationProvider) {
        try {
            return !TextUtils.isEmpty(locationProvider)
                    && (locationManager.getAllProviders().contains(locationProvider)
                    && locationManager.isProviderEnabled(locationProvider));
        } catch (Exception e) {
            e.printStackTrace();
            App.getInstance().getCrashLogger().logError(e, "Exception in HardwareLocationProvider.isProviderAvailable(" + locationProvider + ")");
            return false;
        }
    }

    private String getBestProvider() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // The second argument limits the choice to enabled providers; when none match, the null
        // result fails isProviderAvailable later.
        return locationManager.getBestProvider(criteria, true);
    }

    /**
     * Each provider is checked on its own, so an exception from one does not hide the other. With
     * a null manager both calls throw and are caught, so the result is false.
     */
    private boolean isAnyProviderEnabled() {
        boolean gps = false;
        boolean network = false;

        try {
            gps = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception e) { e.printStackTrace(); }

        try {
            network = this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception e) { e.printStackTrace(); }

        return gps || network;
    }

    /**
     * The timeout is in milliseconds; UserLocationProvider passes 15000. A SecurityException
     * thrown anywhere in the request, for example when permission is revoked after the check, is
     * reported as missing permission.
     */
    @SuppressLint("MissingPermission")
    public void getLocationFromHardware(final LocationCallback callback, long timeout) {
        Logger.logInfo("HardwareLocationProvider.getLocationFromHardware");

        try {
            if (!hasLocationPermission()) {
                callback.onMissingPermission();
                return;
            }

            // ¿Hay al menos un proveedor activo?
            if (!isAnyProviderEnabled()) {
                callback.onNoProviderAvailable();
                return;
            }

            if(locationManager == null) {
                callback.onFailure(new FailCause("NullLocationManager"));
                return;
            }

            String bestProvider = getBestProvider();
            Logger.logInfo("HardwareLocationProvider.getLocationFromHardware.locationProvider: " + bestProvider);

            if (!isProviderAvailable(bestProvider)) {
                callback.onNoProviderAvailable();
                return;
            }

            final HardwareLocationListener listener = new HardwareLocationListener(this, callback);
            // Holds only the latest listener; the timeout below uses the local listener, so each
            // call times out its own registration.
            locationListener = listener;
            // Delivering the fix on the main looper puts the listener on the same thread as the
            // timeout task posted below.
            locationManager.requestSingleUpdate(bestProvider, this.locationListener, Looper.getMainLooper());
            // With no fix after timeout ms the request is dropped and reported as a failure.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag keeps the timeout from reporting a failure once a fix has arrived.
                    // Removing the listener stops a late fix from also reaching the callback.
                    if (!listener.answered) {
                        locationManager.removeUpdates(listener);
                        callback.onFailure(new FailCause("LocationTimeout"));
                    }
                }
            }, timeout);
        } catch (SecurityException e) {
            e.printStackTrace();
            App.getInstance().getCrashLogger().logError(e, "SecurityException in HardwareLocationProvider.getLocationFromHardware");

            callback.onMissingPermission();
        }
    }
}
