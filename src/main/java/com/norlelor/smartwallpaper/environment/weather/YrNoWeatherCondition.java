/*
 * Maps the numeric symbol codes found in the forecast XML to named conditions. Each carries a
 * description and one of the app's coarser Weather categories, and several codes share a category,
 * for example Snow, LightSnow and HeavySnow all map to Weather.snow. Lookup goes through
 * fromString, which parses the text, then fromCode, which scans the constants. Codes without a
 * constant are reported as anomalies and become Unknown.
 */
package com.norlelor.smartwallpaper.environment.weather;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.smartwallpaper.model.Weather;

public enum YrNoWeatherCondition {

    /**
     * Fallback for unmatched codes; because its own code is -1, fromCode(-1) also returns it,
     * without logging an anomaly.
     */
    Unknown(-1, "unknown", Weather.unknown),
    Not_available(3200, "not available", Weather.unknown),
    Sun(1, "Sun", Weather.clear),
    LightCloud(2, "LightCloud", Weather.partlyCloudy),
    PartlyCloud(3, "PartlyCloud", Weather.partlyCloudy),
    Cloud(4, "Cloud", Weather.cloudy),
    LightRainSun(5, "LightRainSun", Weather.cloudy),
    LightRainThunderSun(6, "LightRainThunderSun", Weather.rainy),
    SleetSun(7, "SleetSun", Weather.rainy),
    SnowSun(8, "SnowSun", Weather.snow),
    LightRain(9, "LightRain", Weather.rainy),
    Rain(10, "Rain", Weather.rainy),
    RainThunder(11, "RainThunder", Weather.thunderstorm),
    Sleet(12, "Sleet", Weather.snow),
    Snow(13, "Snow", Weather.snow),
    SnowThunder(14, "SnowThunder", Weather.snow),
    Fog(15, "Fog", Weather.foggy),

    /**
     * Codes 16 to 19 and 35 to 39 have no constant, so they fall back to Unknown.
     */
    SleetSunThunder(20, "SleetSunThunder", Weather.rainy),
    SnowSunThunder(21, "SnowSunThunder", Weather.snow),
    LightRainThunder(22, "LightRainThunder", Weather.thunderstorm),
    SleetThunder(23, "SleetThunder", Weather.rainy),

    DrizzleThunderSun(24, "DrizzleThunderSun", Weather.rainy),
    RainThunderSun(25, "RainThunderSun", Weather.rainy),
    LightSleetThunderSun(26, "LightSleetThunderSun", Weather.rainy),
    HeavySleetThunderSun(27, "HeavySleetThunderSun", Weather.thunderstorm),
    LightSnowThunderSun(28, "LightSnowThunderSun", Weather.snow),
    HeavySnowThunderSun(29, "HeavySnowThunderSun", Weather.snow),
    DrizzleThunder(30, "DrizzleThunder", Weather.rainy),
    LightSleetThunder(31, "LightSleetThunder", Weather.rainy),
    HeavySleetThunder(32, "HeavySleetThunder", Weather.rainy),
    LightSnowThunder(33, "LightSnowThunder", Weather.snow),
    HeavySnowThunder(34, "HeavySnowThunder", Weather.snow),
    DrizzleSun(40, "DrizzleSun", Weather.rainy),
    RainSun(41, "RainSun", Weather.rainy),
    LightSleetSun(42, "LightSleetSun", Weather.rainy),
    HeavySleetSun(43, "HeavySleetSun", Weather.rainy),
    LightSnowSun(44, "LightSnowSun", Weather.snow),
    HeavysnowSun(45, "HeavysnowSun", Weather.snow),
    Drizzle(46, "Drizzle", Weather.rainy),
    LightSleet(47, "LightSleet", Weather.rainy),
    HeavySleet(48, "HeavySleet", Weather.rainy),
    LightSnow(49, "LightSnow", Weather.snow),
    HeavySnow(50, "HeavySnow", Weather.snow),


    /**
     * Each code above 100 here is a base code plus 100 with a Dark_ prefix and the same category,
     * for example 129 pairs with 29; any other code above 100 falls back to Unknown.
     */
    Dark_Sun(101, "Dark_Sun", Weather.clear),
    Dark_LightCloud(102, "Dark_LightCloud", Weather.partlyCloudy),
    Dark_PartlyCloud(103, "Dark_PartlyCloud", Weather.partlyCloudy),
    Dark_HeavySnowThunderSun(129, "Dark_HeavySnowThunderSun", Weather.snow);

    private final int code;
    private final String description;
    private final Weather weatherType;

    YrNoWeatherCondition(int code, String description, Weather weatherType) {
        this.code = code;
        this.description = description;
        this.weatherType = weatherType;
    }

    /**
     * Linear scan in declaration order that returns the first match; for example 15 gives Fog,
     * while 16 logs an anomaly tagged YrNo-16 and gives Unknown.
     */
    public static YrNoWeatherCondition fromCode(int code)
    {
        for (YrNoWeatherCondition rawCondition : YrNoWeatherCondition.values())
        {
            if (rawCondition.code == code)
            {
                return rawCondition;
            }
        }
        AnalyticsLogger.logAnomaly("WeatherCodeRaw-YrNo-Code-Unknown", "YrNo-" + code);
        return Unknown;
    }

    /**
     * Null is logged and mapped to Unknown. Any other text must be a plain integer, since
     * Integer.parseInt throws NumberFormatException otherwise, for example on "3.0".
     */
    public static YrNoWeatherCondition fromString(String code) {
        if (code == null) {
            AnalyticsLogger.logAnomaly("WeatherCodeRaw-YrNo-Code-Unknown", "YrNo-null");
            return Unknown;
        }
        return fromCode(Integer.parseInt(code));
    }

    public Weather getWeatherType() {
        return weatherType;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * This text appears in YrNoForecast.toString and so in the forecast log lines.
     */
    @Override
    public String toString() {
        return "YrNoWeatherRawCondition{" +
                " mRawCode=" + code +
                ", mDescription='" + description + '\'' +
                '}';
    }
}
