/*
 * Keeps one integer code describing how the last weather update ended, stored in the app's default
 * SharedPreferences under a single key. Each public setter passes one of the constants to the
 * private writer, which overwrites the previous code, and getLastError reads it back, so only the
 * latest outcome is ever kept.
 */
package com.norlelor.smartwallpaper.environment.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class WeatherLastUpdateError {
    public static final int NO_ERROR_ALL_GOOD = 0;
    public static final int NO_PROVIDER_ENABLED = 1;
    public static final int NO_PERMISSION = 2;
    public static final int API_FAIL = 3;
    public static final int GENERIC = 10;

    public static final String PREF_LAST_WEATHER_UPDATE_ERROR = "last_weather_update_error_code";

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * getLastError call right after already sees the new code.
     */
    private static void setWeatherUpdateLastError(Context context, final int ERROR_CODE) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PREF_LAST_WEATHER_UPDATE_ERROR, ERROR_CODE);
        editor.apply();
    }

    public static void setWeatherUpdateErrorDueToNoPermissionToAccessLocation(Context context) {
        setWeatherUpdateLastError(context, NO_PERMISSION);
    }

    public static void setWeatherUpdateErrorDueToNoLocationProviderEnabled(Context context) {
        setWeatherUpdateLastError(context, NO_PROVIDER_ENABLED);
    }

    public static void setWeatherUpdateErrorGeneric(Context context) {
        setWeatherUpdateLastError(context, GENERIC);
    }

    public static void setWeatherUpdateErrorDueToApiProvider(Context context) {
        setWeatherUpdateLastError(context, API_FAIL);
    }

    public static void setNoError(Context context) {
        setWeatherUpdateLastError(context, NO_ERROR_ALL_GOOD);
    }

    public static int getLastError(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // When no code was ever stored, the default NO_ERROR_ALL_GOOD (0) is returned.
        int errorType = preferences.getInt(PREF_LAST_WEATHER_UPDATE_ERROR, NO_ERROR_ALL_GOOD);
        return errorType;
    }
}
