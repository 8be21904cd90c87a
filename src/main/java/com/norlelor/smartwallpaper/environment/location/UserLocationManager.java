/*
 * Gets one location fix for the device and reports it, or a failure, to a
 * LocationReceivedListener. requestUpdate uses the Google Play services fused provider when it is
 * available and the platform LocationManager otherwise. On the fused path, connect() leads to
 * onConnected, which checks permission and providers, requests a single low-power update and arms
 * a 30-second timeout. Fixes arrive in onLocationChanged and are saved under the last_coord
 * preference keys, which getLocationFromSharedPreferences reads back as a fallback for failure
 * callbacks. Each notify method calls stopRequestGooglePlayServiceUpdate before telling the
 * listener.
 */
package com.norlelor.smartwallpaper.environment.location;

import android.Manifest;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.lib.permission.PermissionUtil;
import com.norlelor.lib.tracking.Crash;
import com.norlelor.lib.tracking.Logcat;
import com.norlelor.smartwallpaper.debug.FailCause;
import com.norlelor.smartwallpaper.util.Now;
import com.norlelor.smartwallpaper.util.SP;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Implements both the platform and the Play services location listener interfaces; their
 * onLocationChanged(Location) signatures coincide, so one method receives fixes from either path.
 */
public class UserLocationManager implements android.location.LocationListener,
            com.google.android.gms.location.LocationListener,
            GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener {

    private Context context;
    private LocationReceivedListener locationReceivedListener;
    private LocationManager locationManager;
    private FusedLocationProviderApi googleFusedLocationProviderApi;
    private LocationRequest googleApiClientLocationRequest;
    private GoogleApiClient googleApiClient;
    /**
     * Set once in the constructor, this flag chooses the path in requestUpdate and gates the
     * client teardown in stopRequestGooglePlayServiceUpdate.
     */
    private boolean areGooglePlayServicesInstalled;

    /**
     * The handler is bound to the main looper, so the timeout runs on the main thread whichever
     * thread started the request.
     */
    private final Handler onGooglePlayServiceUpdateTimeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted in onConnected after the fused request is made. If no fix arrives within 30 seconds,
     * it tears the request down and reports a generic failure with the stored location.
     */
    private final Runnable onGooglePlayServiceUpdateTimeout = new Runnable() {
        @Override
        public void run() {
            notifyUpdateFail(new FailCause("LocationTimeout"));
        }
    };


    public UserLocationManager(Context context, LocationReceivedListener locationReceivedListener) {
        this.context = context;
        this.locationReceivedListener = locationReceivedListener;
        locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        // Any result other than SUCCESS sends every request down the LocationManager path.
        areGooglePlayServicesInstalled = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;

        // Single low power update request, used through the Google API client.
        googleApiClientLocationRequest = new LocationRequest();
        googleApiClientLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        // The interval is 1000 ms and the fastest interval 500 ms; with setNumUpdates(1), the
        // request ends after the first fix is delivered.
        googleApiClientLocationRequest.setInterval(1 * 1000);
        googleApiClientLocationRequest.setFastestInterval(500);
        googleApiClientLocationRequest.setNumUpdates(1);

        // The client is only built here and nothing connects until requestUpdate; this object
        // receives both connection callbacks.
        googleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        googleFusedLocationProviderApi = LocationServices.FusedLocationApi;
    }


    /**
     * Request the current location.
     * After the call is processed, the callback methods {@link com.norlelor.smartwallpaper.environment.location.LocationReceivedListener}
     * will be notified, providing relative location data.
     */
    public void requestUpdate() {
        Logcat.t("UserLocationManager.requestUpdate " +areGooglePlayServicesInstalled);
        if(areGooglePlayServicesInstalled) {
            requestGooglePlayServiceUpdate();
        } else {
            requestLocationManagerUpdate();
        }
    }

    public Location getLocationFromSharedPreferences() {
        // Coordinates are stored as strings, and the default "0" means that with nothing stored
        // both parse to 0 and null is returned. A stored fix at exactly 0,0 is likewise returned
        // as null, while latitude 45.5 with longitude 0 still yields a location.
        double latitude = Double.parseDouble( SP.loadString(context, "last_coord_latitude", "0"));
        double longitude = Double.parseDouble( SP.loadString(context, "last_coord_longitude", "0"));
        Location location = null;

        if(latitude != 0 || longitude != 0) {
            location = new Location("SP");
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setAccuracy(Float.parseFloat( SP.loadString(context, "last_coord_accuracy", "0")));
        }

        return location;
    }


    /**
     * A null location is ignored, which leaves the previous fix in place as the fallback. The
     * update time is written as a long, but getLocationFromSharedPreferences does not read it.
     */
    private void saveLocationInSharedPreferences(Location location) {
        if(location != null) {
            SP.saveLong(context, "last_coord_update_time", Now.getMillis());
            SP.saveString(context, "last_coord_latitude", String.valueOf(location.getLatitude()));
            SP.saveString(context, "last_coord_longitude", String.valueOf(location.getLongitude()));
            SP.saveString(context, "last_coord_accuracy", String.valueOf(location.getAccuracy()));
        }
    }


    /**
     * Only starts the connection; the actual location request is made later in onConnected.
     */
    private void requestGooglePlayServiceUpdate() {

        Logcat.t("UserLocationManager.requestGooglePlayServiceUpdate ");

        if (!areGooglePlayServicesInstalled) {
            throw new RuntimeException("Google Play Service are not available");
        }

        // Connect the client.
        googleApiClient.connect();
    }


    /**
     * Each provider is queried in its own try block, so an exception on one still lets the other
     * count. A provider whose check throws is reported and treated as disabled.
     */
    private boolean isSomeLocationProviderEnabled() {
        boolean gpsOn = false;
        boolean networkOn = false;

        try {
            gpsOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }catch (Exception ex) {
            ex.printStackTrace();
            Crash.report(ex);
        }

        try {
            networkOn = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }catch(Exception ex)
        {
            ex.printStackTrace();
            Crash.report(ex);
        }

        return networkOn || gpsOn;
    }


    /**
     * Only fine location is checked, so an app holding just coarse location takes the
     * no-permission branch.
     */
    private boolean havePermission() {
        return PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Called when a connection is established.
     *
     * @param connectionHint Bundle of data provided to clients by Google Play Services.
     *                       May be null if no content is provided by the service.
     */
    @Override
    public void onConnected(Bundle connectionHint) {

        // The log line itself calls isSomeLocationProviderEnabled, so the provider check runs here
        // and again below.
        Logcat.t("UserLocationManager.onConnected isConnected:" + googleApiClient.isConnected() + ", isSomeLocationProviderEnabled:" + isSomeLocationProviderEnabled());

        try {
            if (havePermission()) {
                if (isSomeLocationProviderEnabled()) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, googleApiClientLocationRequest, this);
                    // The timeout (30 * 1000 = 30000 ms) is armed after the request.
                    // onLocationChanged or any notify method removes it.
                    onGooglePlayServiceUpdateTimeoutHandler.postDelayed(onGooglePlayServiceUpdateTimeout, 30 * 1000);
                } else {

                    // With no provider enabled, a last fix is still taken from the fused provider
                    // if it reports location as available. getLastLocation can return null, in
                    // which case nothing is saved and the listener receives null.
                    LocationAvailability locationAvailability = googleFusedLocationProviderApi.getLocationAvailability(googleApiClient);

                    if(locationAvailability != null && locationAvailability.isLocationAvailable()) {
                        Location lastUserLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                        saveLocationInSharedPreferences(lastUserLocation);
                        notifyUpdateFailDueToNoProviderEnabled(new FailCause("LocationNoProviderEnabled"), lastUserLocation);
                    } else {
                        notifyUpdateFailDueToNoProviderEnabled(new FailCause("LocationNoProviderEnabledAndNoLocationAvailable"));
                    }
                }
            } else {
                notifyUpdateFailDueToNoPermission(new FailCause("LocationNoPermission"));
            }
        }catch(SecurityException ex) {
            notifyUpdateFailDueToNoPermission(new FailCause("LocationSecurityException"));
        }
    }


    /**
     * Platform status and provider changes are not used; only a fix or a failure ends a request.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Both paths share this callback. Teardown runs first so the pending timeout cannot fire after
     * a success; the fix is then saved and passed to the listener.
     */
    @Override
    public void onLocationChanged(Location location) {
        stopRequestGooglePlayServiceUpdate();
        saveLocationInSharedPreferences(location);
        if(locationReceivedListener != null) {
            locationReceivedListener.onLocationReceived(location);
        }
    }

    /**
     * This can be called in any state. Removing a callback that is not pending has no effect, and
     * the fused updates and the client are touched only while connected, so on the LocationManager
     * path it just clears the handler.
     */
    private void stopRequestGooglePlayServiceUpdate() {
        if(onGooglePlayServiceUpdateTimeoutHandler != null) {
            onGooglePlayServiceUpdateTimeoutHandler.removeCallbacks(onGooglePlayServiceUpdateTimeout);
        }

        if(areGooglePlayServicesInstalled && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            if(googleApiClient.isConnected() || googleApiClient.isConnecting()) {
                googleApiClient.disconnect();
            }
        }
    }

    /**
     * Used for the timeout and for connection suspension or failure; the listener gets the stored
     * fix, or null if there is none.
     */
    private void notifyUpdateFail(FailCause failCause) {
        stopRequestGooglePlayServiceUpdate();
        if(locationReceivedListener != null) {
            locationReceivedListener.onLocationGenericFail(failCause, getLocationFromSharedPreferences());
        }
    }

    private void notifyUpdateFailDueToNoPermission(FailCause failCause) {
        stopRequestGooglePlayServiceUpdate();
        if(locationReceivedListener != null) {
            locationReceivedListener.onFailDueToNoPermissionToAccessLocation(failCause, getLocationFromSharedPreferences());
        }
    }

    /**
     * This overload, used by the fused branch, passes the caller's location (possibly null)
     * instead of the stored fix.
     */
    private void notifyUpdateFailDueToNoProviderEnabled(FailCause failCause, Location location) {
        stopRequestGooglePlayServiceUpdate();

        if(locationReceivedListener != null) {
            locationReceivedListener.onFailDueToNoLocationProviderEnabled(failCause, location);
        }
    }

    private void notifyUpdateFailDueToNoProviderEnabled(FailCause failCause) {
        stopRequestGooglePlayServiceUpdate();
        if(locationReceivedListener != null) {
            locationReceivedListener.onFailDueToNoLocationProviderEnabled(failCause, getLocationFromSharedPreferences());
        }
    }


    /**
     * getBestProvider with an empty Criteria and enabledOnly true names an enabled provider, and
     * requestSingleUpdate delivers one fix to onLocationChanged on the main looper. No timeout is
     * armed on this path, because the handler is only posted in onConnected.
     */
    private void requestLocationManagerUpdate() {
        try {
            if (isSomeLocationProviderEnabled()) {
                if(locationManager != null) {
                    locationManager.requestSingleUpdate(locationManager.getBestProvider(new Criteria(), true), this, Looper.getMainLooper());
                } else {
                    locationReceivedListener.onLocationGenericFail(new FailCause("The LocationManager is null"), null);
                }
            } else {
                notifyUpdateFailDueToNoProviderEnabled(new FailCause("LocationNoLocationProviderEnabled"));
            }
        }catch(SecurityException ex) {
            notifyUpdateFailDueToNoPermission(new FailCause("LocationSecurityException"));
        }
    }

    /**
     * Both connection callbacks end the request as a generic failure, with the suspension cause
     * code or the result text in the FailCause.
     */
    @Override // GoogleApiClient.ConnectionCallbacks
    public void onConnectionSuspended(int cause) {
        notifyUpdateFail(new FailCause("ConnectionSuspended " + cause));
    }

    @Override // GoogleApiClient.OnConnectionFailedListener
    public void onConnectionFailed(ConnectionResult result) {
        notifyUpdateFail(new FailCause("ConnectionFailed " + result.toString()));
    }
}
