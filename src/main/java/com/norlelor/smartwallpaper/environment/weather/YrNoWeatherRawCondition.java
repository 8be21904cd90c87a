/*
 * Maps the numeric weather codes of the YrNo source to named values, each with a description and a
 * coarser WeatherCondition group used by the rest of the app. Lookups go through fromCode or
 * fromStringCode. Any code without a matching constant is recorded as an anomaly with GaReporter
 * and mapped to Unknown, so callers get a constant rather than null. The mapping is many-to-one
 * and follows the table, not the names: RainThunder (11) groups as Thunderstorm but RainThunderSun
 * (25) as Rainy, and Sleet (12) as Snow but LightSleet (47) as Rainy.
 */
package com.norlelor.smartwallpaper.environment.weather;

import com.norlelor.lib.eventreport.GaReporter;
import com.norlelor.smartwallpaper.condition.WeatherCondition;

public enum YrNoWeatherRawCondition {

    // YrNo Weather Code
    Unknown(-1, "unknown", WeatherCondition.Unknown),
    /**
     * A recognised code that still groups as Unknown, so unlike an unmatched code it is returned
     * without an anomaly report.
     */
    Not_available(3200, "not available", WeatherCondition.Unknown),
    Sun(1, "Sun", WeatherCondition.Clear),
    /**
     * LightCloud and PartlyCloud both group as PartialyCloudy, which sits between Clear and Cloudy
     * in this table.
     */
    LightCloud(2, "LightCloud", WeatherCondition.PartialyCloudy),
    PartlyCloud(3, "PartlyCloud", WeatherCondition.PartialyCloudy),
    Cloud(4, "Cloud", WeatherCondition.Cloudy),
    LightRainSun(5, "LightRainSun", WeatherCondition.Cloudy),
    LightRainThunderSun(6, "LightRainThunderSun", WeatherCondition.Rainy),
    SleetSun(7, "SleetSun", WeatherCondition.Rainy),
    SnowSun(8, "SnowSun", WeatherCondition.Snow),
    LightRain(9, "LightRain", WeatherCondition.Rainy),
    Rain(10, "Rain", WeatherCondition.Rainy),
    RainThunder(11, "RainThunder", WeatherCondition.Thunderstorm),
    Sleet(12, "Sleet", WeatherCondition.Snow),
    Snow(13, "Snow", WeatherCondition.Snow),
    SnowThunder(14, "SnowThunder", WeatherCondition.Snow),
    Fog(15, "Fog", WeatherCondition.Foggy),
    SleetSunThunder(20, "SleetSunThunder", WeatherCondition.Rainy),
    SnowSunThunder(21, "SnowSunThunder", WeatherCondition.Snow),
    LightRainThunder(22, "LightRainThunder", WeatherCondition.Thunderstorm),
    SleetThunder(23, "SleetThunder", WeatherCondition.Rainy),
    DrizzleThunderSun(24, "DrizzleThunderSun", WeatherCondition.Rainy),
    RainThunderSun(25, "RainThunderSun", WeatherCondition.Rainy),
    LightSleetThunderSun(26, "LightSleetThunderSun", WeatherCondition.Rainy),
    HeavySleetThunderSun(27, "HeavySleetThunderSun", WeatherCondition.Thunderstorm),
    LightSnowThunderSun(28, "LightSnowThunderSun", WeatherCondition.Snow),
    HeavySnowThunderSun(29, "HeavySnowThunderSun", WeatherCondition.Snow),
    DrizzleThunder(30, "DrizzleThunder", WeatherCondition.Rainy),
    LightSleetThunder(31, "LightSleetThunder", WeatherCondition.Rainy),
    HeavySleetThunder(32, "HeavySleetThunder", WeatherCondition.Rainy),
    LightSnowThunder(33, "LightSnowThunder", WeatherCondition.Snow),
    HeavySnowThunder(34, "HeavySnowThunder", WeatherCondition.Snow),
    DrizzleSun(40, "DrizzleSun", WeatherCondition.Rainy),
    RainSun(41, "RainSun", WeatherCondition.Rainy),
    LightSleetSun(42, "LightSleetSun", WeatherCondition.Rainy),
    HeavySleetSun(43, "HeavySleetSun", WeatherCondition.Rainy),
    LightSnowSun(44, "LightSnowSun", WeatherCondition.Snow),
    HeavysnowSun(45, "HeavysnowSun", WeatherCondition.Snow),
    Drizzle(46, "Drizzle", WeatherCondition.Rainy),
    LightSleet(47, "LightSleet", WeatherCondition.Rainy),
    HeavySleet(48, "HeavySleet", WeatherCondition.Rainy),
    LightSnow(49, "LightSnow", WeatherCondition.Snow),
    HeavySnow(50, "HeavySnow", WeatherCondition.Snow),
    /**
     * The Dark_ constants have their own codes but the same groups as the like-named constants;
     * Dark_Sun (101) and Sun (1) both map to Clear.
     */
    Dark_Sun(101, "Dark_Sun", WeatherCondition.Clear),
    Dark_LightCloud(102, "Dark_LightCloud", WeatherCondition.PartialyCloudy),
    Dark_PartlyCloud(103, "Dark_PartlyCloud", WeatherCondition.PartialyCloudy),
    Dark_HeavySnowThunderSun(129, "Dark_HeavySnowThunderSun", WeatherCondition.Snow);

    private final int mRawCode;
    private final String mDescription;
    private final WeatherCondition mGroupedCode;

    private YrNoWeatherRawCondition(int rawCode, String description, WeatherCondition groupedCode) {
        mRawCode = rawCode;
        mDescription = description;
        mGroupedCode = groupedCode;
    }

    /**
     * Scans every constant in order. The code -1 matches Unknown itself and is returned without a
     * report. An unmatched code such as 16 is reported as "YrNo-16" before Unknown is returned.
     */
    public static YrNoWeatherRawCondition fromCode(int code) {
        for (YrNoWeatherRawCondition yrNoWeatherRawCondition : YrNoWeatherRawCondition.values()) {
            if (yrNoWeatherRawCondition.mRawCode == code) {
                return yrNoWeatherRawCondition;
            }
        }

        GaReporter.anomaly("WeatherCodeRaw-YrNo-Code-Unknown", "YrNo-" + code);
        return Unknown;
    }

    /**
     * A null string is reported as "YrNo-null" and gives Unknown. Any other string goes through
     * Integer.parseInt, so "10" yields Rain, and a non-numeric value such as "abc" throws
     * NumberFormatException to the caller.
     */
    public static YrNoWeatherRawCondition fromStringCode(String code) {
        if(code == null) {
            GaReporter.anomaly("WeatherCodeRaw-YrNo-Code-Unknown", "YrNo-null");
            return Unknown;
        }
        return fromCode(Integer.parseInt(code));
    }

    public String getDescription() {
        return mDescription;
    }

    public WeatherCondition getGroupedCode() {
        return mGroupedCode;
    }

    /**
     * Leaves out the grouped condition, so the output shows only the code and description.
     */
    @Override
    public String toString() {
        return "YrNoWeatherRawCondition{" +
                " mRawCode=" + mRawCode +
                ", mDescription='" + mDescription + '\'' +
                '}';
    }
}
