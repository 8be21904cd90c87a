/*
 * Maps the integer condition codes from the Awareness weather snapshot to named values. Each value
 * carries a text label and the app's coarser WeatherCondition group. Several codes share one
 * group, so Hazy falls into Foggy and Icy into Snow.
 */
package com.norlelor.smartwallpaper.environment.weather;

import com.norlelor.smartwallpaper.condition.WeatherCondition;

public enum GoogleApiWeatherRawCondition {

    Undefined(-1, "undefined", WeatherCondition.Unknown),
    Unknown(0, "unknown", WeatherCondition.Unknown),
    Clear(1, "clear", WeatherCondition.Clear),
    Cloudy(2, "cloudy", WeatherCondition.Cloudy),
    Foggy(3, "foggy", WeatherCondition.Foggy),
    Hazy(4, "hazy", WeatherCondition.Foggy),
    Icy(5, "icy", WeatherCondition.Snow),
    Rainy(6, "rainy", WeatherCondition.Rainy),
    Snowy(7, "snowy", WeatherCondition.Snow),
    Stormy(8, "stormy", WeatherCondition.Thunderstorm),
    Windy(9, "windy", WeatherCondition.Windy);


    private final int mRawCode;
    private final String mDescription;
    private final WeatherCondition mGroupedCode;

    private GoogleApiWeatherRawCondition(int rawCode, String description, WeatherCondition groupedCode) {
        mRawCode = rawCode;
        mDescription = description;
        mGroupedCode = groupedCode;
    }

    /**
     * Scans all constants in order. Any code without a match, for example 42, yields Unknown (code
     * 0) rather than Undefined, which is returned only for -1.
     */
    public static GoogleApiWeatherRawCondition fromCode(int code) {
        for (GoogleApiWeatherRawCondition googleApiWeatherRawCondition : GoogleApiWeatherRawCondition.values()) {
            if (googleApiWeatherRawCondition.getRawCode() == code) {
                return googleApiWeatherRawCondition;
            }
        }

        return Unknown;
    }

    public String getDescription() {
        return mDescription;
    }

    public WeatherCondition getGroupedCode() {
        return mGroupedCode;
    }

    public int getRawCode() {
        return mRawCode;
    }
}
