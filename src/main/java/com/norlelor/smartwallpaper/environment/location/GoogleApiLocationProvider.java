/*
 * Requests a single location snapshot from the Awareness API through a caller-supplied
 * GoogleApiClient and reports the outcome to a listener. Permission is checked first, then Play
 * services availability. Each failed check returns after one callback. Otherwise the result
 * arrives asynchronously, and a success with a location becomes a UserLocation. Every other
 * result, including a thrown SecurityException, is reported as onRequestFailed.
 */
package com.norlelor.smartwallpaper.environment.location;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.norlelor.lib.tracking.Crash;
import com.norlelor.smartwallpaper.environment.EnvironmentUtils;
import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.awareness.snapshot.LocationResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public class GoogleApiLocationProvider {

    /**
     * Context is used only for the permission and Play services checks; the client is passed
     * unchanged to Awareness.
     */
    private Context context;
    private GoogleApiClient client;

    public GoogleApiLocationProvider(Context context, GoogleApiClient client) {
        this.context = context;
        this.client = client;
    }

    public void getLocationFromAwarnessApi( final GoogleApiLocationProviderListener listener ) {
        // Because permission is tested first, a device lacking both permission and Play services
        // reports only onMissingPermission.
        if (ActivityCompat.checkSelfPermission(this.context, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onMissingPermission();
            return;
        }
        else if(!EnvironmentUtils.isGooglePlayServicesAvailable( this.context)) {
            listener.onMissingGooglePlayServices();
            return;
        }

        try {
            // The callback fires later, so listener methods on this path run after this method has
            // returned.
            Awareness.SnapshotApi.getLocation(client).setResultCallback(new ResultCallback<LocationResult>() {
                @Override
                public void onResult( @NonNull LocationResult locationResult) {
                    // A successful status with a null location is still treated as a failure,
                    // passing that success status to onRequestFailed.
                    if (locationResult.getStatus().isSuccess() && locationResult.getLocation() != null) {
                        // The raw Location is tagged with the Google API provider constant so
                        // callers can tell where it came from.
                        listener.onLocationReceived(UserLocation.getFromMesuredLocation(locationResult.getLocation(), UserLocation.LOCATION_PROVIDER_GOOGLE_API));
                    } else {
                        listener.onRequestFailed(locationResult.getStatus());
                    }
                }
            });
        } catch(SecurityException e){
            e.printStackTrace();
            Crash.report(e, "SecurityException in GoogleApiWeatherProvider in getLocation");
            // The SecurityException is converted into a Status with code 451, so callers handle it
            // through the same onRequestFailed path as API failures.
            listener.onRequestFailed( new Status(451, "Invalid API Key for package in getLocation"));
        }
    }

    /**
     * Each path through getLocationFromAwarnessApi invokes exactly one of these methods.
     */
    public interface GoogleApiLocationProviderListener{
        void  onLocationReceived(UserLocation location);
        void  onRequestFailed(Status status);
        void  onMissingPermission();
        void  onMissingGooglePlayServices();
    }
}
