/*
 * Maps a second provider's integer condition codes onto the shared WeatherTypeEnum categories,
 * with the same pattern as the other code enums. fromCode finds the constant for a received code,
 * and getGroupedCode gives its category. Every code from 0 to 47 has a constant, plus 3200. Any
 * other code falls back to Unknown silently, with nothing reported.
 */
package com.norlelor.smartwallpaper.environment.weather;

import com.norlelor.smartwallpaper.condition.WeatherCondition;
import com.norlelor.smartwallpaper.condition.WeatherCondition.WeatherTypeEnum;

public enum WeatherCodeRawYahoo {

    /**
     * Fallback for unmatched codes. Not_available (3200) is a listed code of its own, yet it gets
     * the same Unknown group, so callers that read only the group can't tell the two apart.
     */
    Unknown(-1, "unknown", WeatherTypeEnum.Unknown), //Unknown

    Not_available(3200, "not available", WeatherTypeEnum.Unknown),
    Cold(25, "cold", WeatherTypeEnum.Unknown),
    Hot(36, "hot", WeatherTypeEnum.Unknown),

    //Thunderstorms
    Tornado(0, "tornado", WeatherTypeEnum.Thunderstorm),
    Tropical_storm(1, "tropical storm", WeatherTypeEnum.Thunderstorm),
    Hurricane(2, "hurricane", WeatherTypeEnum.Thunderstorm),
    Severe_thunderstorms(3, "severe thunderstorms", WeatherTypeEnum.Thunderstorm),
    Thunderstorms(4, "thunderstorms", WeatherTypeEnum.Thunderstorm),
    /**
     * Hail (17) is grouped with thunderstorms, not with rain or snow.
     */
    Hail(17, "hail", WeatherTypeEnum.Thunderstorm),
    Isolated_thunderstorms(37, "isolated thunderstorms", WeatherTypeEnum.Thunderstorm),
    Scattered_thunderstorms_1(38, "scattered thunderstorms (1)", WeatherTypeEnum.Thunderstorm),
    Scattered_thunderstorms_2(39, "scattered thunderstorms (2)", WeatherTypeEnum.Thunderstorm),
    Thundershowers(45, "thundershowers", WeatherTypeEnum.Thunderstorm),
    Isolated_thundershowers(47, "isolated thundershowers", WeatherTypeEnum.Thunderstorm),

    //Rainy
    Mixed_rain_and_snow(5, "mixed rain and snow", WeatherTypeEnum.Rainy),
    Mixed_rain_and_sleet(6, "mixed rain and sleet", WeatherTypeEnum.Rainy),
    Drizzle(9, "drizzle", WeatherTypeEnum.Rainy),
    Freezing_rain(10, "freezing rain", WeatherTypeEnum.Rainy),
    Showers_1(11, "showers (1)", WeatherTypeEnum.Rainy),
    Showers_2(12, "showers (2)", WeatherTypeEnum.Rainy),
    Sleet(18, "sleet", WeatherTypeEnum.Rainy),
    Mixed_rain_and_hail(35, "mixed rain and hail", WeatherTypeEnum.Rainy),
    Scattered_showers(40, "scattered showers", WeatherTypeEnum.Rainy),

    //Snow
    Mixed_snow_and_sleet(7, "mixed snow and sleet", WeatherTypeEnum.Snow),
    Freezing_drizzle(8, "freezing drizzle", WeatherTypeEnum.Snow),
    Snow_flurries(13, "snow flurries", WeatherTypeEnum.Snow),
    Light_snow_showers(14, "light snow showers", WeatherTypeEnum.Snow),
    Blowing_snow(15, "blowing snow", WeatherTypeEnum.Snow),
    Snow(16, "snow", WeatherTypeEnum.Snow),
    Snow_showers(46, "snow showers", WeatherTypeEnum.Snow),
    /**
     * These constants are not in numeric order (46, 42, 41, 43). fromCode checks every constant,
     * so the order does not change the result.
     */
    Scattered_snow_showers(42, "scattered snow showers", WeatherTypeEnum.Snow),
    Heavy_snow_1(41, "heavy snow (1)", WeatherTypeEnum.Snow),
    Heavy_snow_2(43, "heavy snow (2)", WeatherTypeEnum.Snow),

    //Foggy
    Dust(19, "dust", WeatherTypeEnum.Foggy),
    Foggy(20, "foggy", WeatherTypeEnum.Foggy),
    Haze(21, "haze", WeatherTypeEnum.Foggy),
    Smoky(22, "smoky", WeatherTypeEnum.Foggy),

    //Windy
    Blustery(23, "blustery", WeatherTypeEnum.Windy),
    Windy(24, "windy", WeatherTypeEnum.Windy),

    //Clear
    Clear_night(31, "clear (night)", WeatherTypeEnum.Clear),
    Sunny(32, "sunny", WeatherTypeEnum.Clear),
    Fair_night(33, "fair (night)", WeatherTypeEnum.Clear),
    Fair_day(34, "fair (day)", WeatherTypeEnum.Clear),

    //Cloudy
    Partly_cloudy_night(29, "partly cloudy (night)", WeatherTypeEnum.Partialy_cloudy),
    Partly_cloudy_day(30, "partly cloudy (day)", WeatherTypeEnum.Partialy_cloudy),
    Partly_cloudy(44, "partly cloudy", WeatherTypeEnum.Partialy_cloudy),
    Cloudy(26, "cloudy", WeatherTypeEnum.Cloudy),
    Mostly_cloudy_night(27, "mostly cloudy (night)", WeatherTypeEnum.Cloudy),
    Mostly_cloudy_day(28, "mostly cloudy (day)", WeatherTypeEnum.Cloudy);

    private final int mRawCode;
    private final String mDescription;
    private final WeatherTypeEnum mGroupedCode;


    WeatherCodeRawYahoo(int rawCode, String description, WeatherTypeEnum groupedCode) {
        mRawCode = rawCode;
        mDescription = description;
        mGroupedCode = groupedCode;
    }


    public WeatherCondition.WeatherTypeEnum getGroupedCode() {
        return mGroupedCode;
    }

    /**
     * Linear scan in declaration order. For example, 27 gives Mostly_cloudy_night and the Cloudy
     * group, while 48, or any other code outside 0 to 47 that isn't 3200, gives Unknown.
     */
    public static WeatherCodeRawYahoo fromCode(int rawCode) {
        for (WeatherCodeRawYahoo owm : WeatherCodeRawYahoo.values()) {
            if (owm.mRawCode == rawCode)
                return owm;
        }
        return WeatherCodeRawYahoo.Unknown;
    }

}
