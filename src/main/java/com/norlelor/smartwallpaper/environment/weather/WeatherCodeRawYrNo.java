/*
 * Maps a third provider's condition codes, which may arrive as text, onto the shared
 * WeatherTypeEnum categories. fromStringCode handles null and parses the text, then hands the
 * integer to fromCode, which scans the constants. Unlike the other code enums, each failed lookup
 * is passed to GaReporter.anomaly with a tag naming the offending value before Unknown is
 * returned. toString is overridden so that a printed constant shows its code, description and
 * group.
 */
package com.norlelor.smartwallpaper.environment.weather;

import com.norlelor.lib.eventreport.GaReporter;
import com.norlelor.smartwallpaper.condition.WeatherCondition;
import com.norlelor.smartwallpaper.condition.WeatherCondition.WeatherTypeEnum;

public enum WeatherCodeRawYrNo {
    Unknown(-1, "unknown", WeatherTypeEnum.Unknown), //Unknown

    Not_available(3200, "not available", WeatherTypeEnum.Unknown),

    /**
     * Each description repeats the constant name instead of giving readable text.
     */
    Sun               (1, "Sun", WeatherTypeEnum.Clear),
    LightCloud        (2, "LightCloud", WeatherTypeEnum.Partialy_cloudy),
    PartlyCloud       (3, "PartlyCloud", WeatherTypeEnum.Partialy_cloudy),
    Cloud             (4, "Cloud", WeatherTypeEnum.Cloudy),
    /**
     * Grouping does not follow the name pattern. LightRainSun is Cloudy, and among the thunder
     * codes only RainThunder, LightRainThunder and HeavySleetThunderSun are Thunderstorm; the rest
     * go to Rainy or Snow.
     */
    LightRainSun      (5, "LightRainSun", WeatherTypeEnum.Cloudy),
    LightRainThunderSun(6, "LightRainThunderSun", WeatherTypeEnum.Rainy),
    SleetSun         (7, "SleetSun", WeatherTypeEnum.Rainy),
    SnowSun          (8, "SnowSun", WeatherTypeEnum.Snow),
    LightRain        (9, "LightRain", WeatherTypeEnum.Rainy),
    Rain             (10, "Rain", WeatherTypeEnum.Rainy),
    RainThunder      (11, "RainThunder", WeatherTypeEnum.Thunderstorm),
    Sleet            (12, "Sleet", WeatherTypeEnum.Snow),
    Snow             (13, "Snow", WeatherTypeEnum.Snow),
    SnowThunder      (14, "SnowThunder", WeatherTypeEnum.Snow),
    Fog              (15, "Fog", WeatherTypeEnum.Foggy),
    SleetSunThunder  (20, "SleetSunThunder", WeatherTypeEnum.Rainy),
    SnowSunThunder   (21, "SnowSunThunder", WeatherTypeEnum.Snow),
    LightRainThunder (22, "LightRainThunder", WeatherTypeEnum.Thunderstorm),
    SleetThunder     (23, "SleetThunder", WeatherTypeEnum.Rainy),
    DrizzleThunderSun(24, "DrizzleThunderSun", WeatherTypeEnum.Rainy),
    RainThunderSun   (25, "RainThunderSun", WeatherTypeEnum.Rainy),
    LightSleetThunderSun(26, "LightSleetThunderSun", WeatherTypeEnum.Rainy),
    HeavySleetThunderSun(27, "HeavySleetThunderSun", WeatherTypeEnum.Thunderstorm),
    LightSnowThunderSun (28, "LightSnowThunderSun", WeatherTypeEnum.Snow),
    HeavySnowThunderSun (29, "HeavySnowThunderSun", WeatherTypeEnum.Snow),
    DrizzleThunder      (30, "DrizzleThunder", WeatherTypeEnum.Rainy),
    LightSleetThunder   (31, "LightSleetThunder", WeatherTypeEnum.Rainy),
    HeavySleetThunder   (32, "HeavySleetThunder", WeatherTypeEnum.Rainy),
    LightSnowThunder    (33, "LightSnowThunder", WeatherTypeEnum.Snow),
    HeavySnowThunder    (34, "HeavySnowThunder", WeatherTypeEnum.Snow),
    DrizzleSun          (40, "DrizzleSun", WeatherTypeEnum.Rainy),
    RainSun             (41, "RainSun", WeatherTypeEnum.Rainy),
    LightSleetSun       (42, "LightSleetSun", WeatherTypeEnum.Rainy),
    HeavySleetSun       (43, "HeavySleetSun", WeatherTypeEnum.Rainy),
    LightSnowSun        (44, "LightSnowSun", WeatherTypeEnum.Snow),
    HeavysnowSun        (45, "HeavysnowSun", WeatherTypeEnum.Snow),
    Drizzle             (46, "Drizzle", WeatherTypeEnum.Rainy),
    LightSleet          (47, "LightSleet", WeatherTypeEnum.Rainy),
    HeavySleet          (48, "HeavySleet", WeatherTypeEnum.Rainy),
    LightSnow           (49, "LightSnow", WeatherTypeEnum.Snow),
    HeavySnow           (50, "HeavySnow", WeatherTypeEnum.Snow),

    /**
     * Codes 101 to 103 and 129 each take the same group as the constant whose code is 100 lower:
     * Sun, LightCloud, PartlyCloud and HeavySnowThunderSun.
     */
    Dark_Sun       (101, "Dark_Sun", WeatherTypeEnum.Clear),
    Dark_LightCloud(102, "Dark_LightCloud", WeatherTypeEnum.Partialy_cloudy),
    Dark_PartlyCloud(103, "Dark_PartlyCloud", WeatherTypeEnum.Partialy_cloudy),
    Dark_HeavySnowThunderSun(129, "Dark_HeavySnowThunderSun", WeatherTypeEnum.Snow);

    private final int mRawCode;
    private final String mDescription;
    private final WeatherTypeEnum mGroupedCode;


    WeatherCodeRawYrNo(int rawCode, String description, WeatherTypeEnum groupedCode) {
        mRawCode = rawCode;
        mDescription = description;
        mGroupedCode = groupedCode;
    }

    public WeatherCondition.WeatherTypeEnum getGroupedCode() {
        return mGroupedCode;
    }

    /**
     * A null code is reported with the detail "YrNo-null" and yields Unknown. Any other text goes
     * through Integer.parseInt, which throws NumberFormatException for text that is not a decimal
     * int, such as "5a". That exception is not caught here. For example, "10" gives Rain and the
     * Rainy group.
     */
    public static WeatherCodeRawYrNo fromStringCode(String rawCode){
        if(rawCode == null) {
            GaReporter.anomaly("WeatherCodeRaw-YrNo-Code-Unknown", "YrNo-null");
            return WeatherCodeRawYrNo.Unknown;
        }

        return fromCode(Integer.parseInt(rawCode));
    }

    /**
     * A code with no constant, such as 16, is reported as "YrNo-16" and yields Unknown. -1 matches
     * the Unknown constant itself, so fromCode(-1) returns Unknown without any report.
     */
    public static WeatherCodeRawYrNo fromCode(int rawCode) {
        for (WeatherCodeRawYrNo owm : WeatherCodeRawYrNo.values()) {
            if (owm.mRawCode == rawCode)
                return owm;
        }

        GaReporter.anomaly("WeatherCodeRaw-YrNo-Code-Unknown", "YrNo-"+rawCode);
        return WeatherCodeRawYrNo.Unknown;
    }

    /**
     * Replaces the default Enum.toString, which gives just the constant name. name() and valueOf
     * are unaffected, and the group prints as its constant name. Every declared constant passes a
     * non-null group, so the name() call here has a value to read.
     */
    @Override
    public String toString() {
        return "WeatherCodeRawYrNo{" +
                " mRawCode=" + mRawCode +
                ", mDescription='" + mDescription + '\'' +
                ", mGroupedCode=" + mGroupedCode.name() +
                '}';
    }
}
