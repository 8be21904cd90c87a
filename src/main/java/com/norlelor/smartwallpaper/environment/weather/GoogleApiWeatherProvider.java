/*
 * Fetches the current weather from the Awareness snapshot API and reports the outcome through a
 * listener, with exactly one callback per call. Preconditions are checked in a fixed order:
 * location permission first, then Play Services. Only when both pass is the asynchronous snapshot
 * request issued. A good result is wrapped in a GoogleApiWeatherResponse. A bad status, a missing
 * weather object or a SecurityException all arrive as onRequestFailed with a Status.
 */
package com.norlelor.smartwallpaper.environment.weather;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.norlelor.lib.tracking.Crash;
import com.norlelor.lib.tracking.Logcat;
import com.norlelor.smartwallpaper.environment.EnvironmentUtils;
import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.awareness.snapshot.WeatherResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Fetches the current weather through the Awareness snapshot API.
 */
public class GoogleApiWeatherProvider {

    private Context context;
    /**
     * Passed unchanged to the snapshot request; nothing here connects it or checks that it is
     * connected.
     */
    private GoogleApiClient client;

    public GoogleApiWeatherProvider(Context context, GoogleApiClient client) {
        super();

        this.context = context;
        this.client = client;
    }

    // PUBLIC METHODS

    public void getWeatherFromGoogleApi(final GoogleApiWeatherProviderListener listener) {

        // Permission is tested before Play Services, so a device lacking both gets only
        // onMissingPermission.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onMissingPermission();
        } else if (!EnvironmentUtils.isGooglePlayServicesAvailable(context)) {
            listener.onMissingGooglePlayServices();
        } else {

            try {
                Awareness.SnapshotApi
                        .getWeather(client)
                        .setResultCallback(new ResultCallback<WeatherResult>() {
                            @Override
                            public void onResult(@NonNull WeatherResult weatherResult) {

                                // The null check on the weather must come before the response is
                                // built, because GoogleApiWeatherResponse reads
                                // getWeather().getConditions() at once in its constructor.
                                if (!weatherResult.getStatus().isSuccess() || weatherResult.getWeather() == null) {
                                    listener.onRequestFailed(weatherResult.getStatus());
                                } else {
                                    final GoogleApiWeatherResponse googleApiWeatherResponse = new GoogleApiWeatherResponse(weatherResult);
                                    Logcat.d("GoogleApiWeatherResponse " + googleApiWeatherResponse.toString());
                                    listener.onWeatherReceived(googleApiWeatherResponse);
                                }
                            }
                        });
            } catch (SecurityException s) {
                s.printStackTrace();

                // The exception is not rethrown. It is printed, reported to Crash and passed to
                // the listener as a failed Status, so the caller handles it like a rejected
                // request.
                Crash.report(s, "SecurityException in GoogleApiWeatherProvider in getWeather");
                listener.onRequestFailed(new Status(451, "Invalid API Key for package in getWeather"));
            }
        }
    }


    // INTERFACE

    /**
     * Receives either the weather or the reason why it could not be fetched,
     * so the caller can fall back to another weather provider.
     */
    public interface GoogleApiWeatherProviderListener {
        void onMissingGooglePlayServices();
        void onMissingPermission();

        /**
         * Receives the snapshot's own Status when the result is rejected, or a locally built one
         * when issuing the request threw.
         */
        void onRequestFailed(Status status);
        void onWeatherReceived(GoogleApiWeatherResponse googleApiWeatherResponse);
    }
}
