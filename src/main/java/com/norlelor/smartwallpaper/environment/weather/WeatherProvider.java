/*
 * Obtains the current weather condition and hands it to a WeatherListener. getWeather checks
 * permission, reuses a recent known saved condition, and otherwise asks the location provider.
 * WeatherLocationCallback then calls getWeatherWithYrNo, and YrNoResponseCallback calls
 * getWeatherWithOwm when that first service gives an unknown condition or an error.
 */
package com.norlelor.smartwallpaper.environment.weather;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.norlelor.lib.log.Logger;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.environment.LocationRefresher;
import com.norlelor.smartwallpaper.environment.location.UserLocation;
import com.norlelor.smartwallpaper.model.Weather;
import com.norlelor.smartwallpaper.utils.NetworkChecker;

public class WeatherProvider {
    /**
     * Provider ids passed to the listener and stored in WeatherProviderFail to tell which service
     * answered or failed.
     */
    public static int PROVIDER_UNKNOWN = 0;
    public static int PROVIDER_YR_NO = 2;
    public static int PROVIDER_WEB_API = 3;

    private Context context;

    public WeatherProvider(Context appContext) {
        this.context = appContext;
    }

    final void getWeatherWithYrNo(final UserLocation userLocation, final WeatherListener callback) {
        Logger.logInfo("W4 getWeatherWithYrNo");
        // The listener, provider and location are carried along so the response callback can fall
        // back to OpenWeatherMap with the same location.
        ForecastListener fListener = new YrNoResponseCallback(this, callback, userLocation);

        YrNoWeatherProvider weatherProvider = new YrNoWeatherProvider();
        weatherProvider.requestForecast(userLocation, fListener);
    }

    final void getWeatherWithOwm(final UserLocation userLocation, final WeatherListener callback) {
        Logger.logInfo("W6 getWeatherWithOwm");
        WeatherCallback wCallback = new WeatherRequestCallback(this, callback, userLocation);

        OpenWeatherMapProvider weatherProvider = new OpenWeatherMapProvider();
        weatherProvider.getWeather(userLocation, wCallback);
    }

    private void getWeatherFromWebApi(final WeatherListener callback) {
        Logger.logInfo("W2 getWeatherFromWebApiProvider");
        App.getInstance().getLocationProvider().getLocation(new WeatherLocationCallback(this, callback), "WeatherProvider");
    }

    /**
     * The web APIs are asked for the phone's own location unless a place is chosen in the settings.
     */
    private boolean isWebApiEnabled() {
        return App.getInstance().getDataManager().usePhoneLocation();
    }

    private boolean hasLocationPermission() {
        // Only fine location is checked; a grant of coarse location alone counts as no permission
        // here.
        int hasFineLocationPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        return hasFineLocationPermission == PackageManager.PERMISSION_GRANTED;
    }

    public void fetchWeather() {
        // Runs the full request with a listener that discards the outcome.
        getWeather(new SilentWeatherCallback(this));
    }

    public void getWeather(final WeatherListener callback) {
        Logger.logInfo(".W1 getWeather");

        // The permission check applies only when the phone location is used.
        if (isWebApiEnabled() && !hasLocationPermission()) {
            callback.onConditionFailed(new WeatherProvider.WeatherProviderFail("WeatherProvider.NoLocationSystemPermission", 2, PROVIDER_UNKNOWN));
            return;
        }

        // Called before the cache check, so it runs even when saved weather answers the request.
        LocationRefresher.refreshIfPossible(context);

        // Use the saved weather if it was updated recently and is known.
        if (Weather.isUpdatedRecently()) {
            final Weather currentCondition = Weather.getCurrent();
            if (Weather.isKnown(currentCondition)) {
                // A cached answer is reported with PROVIDER_UNKNOWN and involves no network or
                // location request.
                callback.onConditionReceived(currentCondition, PROVIDER_UNKNOWN);
                return;
            }
        }

        // The offline check comes after the cache, so saved weather is still served without a
        // connection; offline requests fail with code 1.
        if (!NetworkChecker.isOnline(context)) {
            callback.onConditionFailed(new WeatherProvider.WeatherProviderFail("WeatherProvider.Offline", 1, PROVIDER_UNKNOWN));
            return;
        }

        getWeatherFromWebApi(callback);
    }

    public static class WeatherProviderFail extends Exception {
        private int code;
        private int failedProvider;

        public WeatherProviderFail(String detailMessage, int code, int failedProvider) {
            super(detailMessage);
            this.code = code;
            this.failedProvider = failedProvider;
        }

        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            // Builds, for example,
            // "WeatherProviderFail(Code.1,FailedProvider.0):WeatherProvider.Offline" for the
            // offline failure.
            return "WeatherProviderFail(Code." + code + ",FailedProvider." + failedProvider + "):" + super.getMessage();
        }
    }
}
