/*
 * Maps a weather provider's integer condition codes onto the app's provider-neutral
 * WeatherTypeEnum categories. Each constant holds its raw code, a readable description and a
 * category. fromCode turns a received code into a constant, and getGroupedCode then gives the
 * category the rest of the app works with. Lookups never fail: a code without a constant comes
 * back as Unknown, whose category is also Unknown.
 */
package com.norlelor.smartwallpaper.environment.weather;

import com.norlelor.smartwallpaper.condition.WeatherCondition;
import com.norlelor.smartwallpaper.condition.WeatherCondition.WeatherTypeEnum;

public enum WeatherCodeRawOWM {

    /**
     * Fallback returned by fromCode when no constant matches. Its own code of -1 is also matched
     * directly, so fromCode(-1) returns it as well.
     */
    Unknown(-1, "unknown", WeatherTypeEnum.Unknown), //Unknown

    /**
     * Codes 903 and 904 get the Unknown category. A caller that reads only the group can't tell
     * them apart from an unmatched code.
     */
    Cold(903, "cold", WeatherTypeEnum.Unknown),
    Hot(904, "hot", WeatherTypeEnum.Unknown),

    //Thunderstorm
    Thunderstorm_with_light_rain(200, "thunderstorm with light rain", WeatherTypeEnum.Thunderstorm),
    Thunderstorm_with_rain(201, "thunderstorm with rain", WeatherTypeEnum.Thunderstorm),
    Thunderstorm_with_heavy_rain(202, "thunderstorm with heavy rain", WeatherTypeEnum.Thunderstorm),
    Light_thunderstorm(210, "light thunderstorm", WeatherTypeEnum.Thunderstorm),
    Thunderstorm(211, "thunderstorm", WeatherTypeEnum.Thunderstorm),
    Heavy_thunderstorm(212, "heavy thunderstorm", WeatherTypeEnum.Thunderstorm),
    Ragged_thunderstorm(221, "ragged thunderstorm", WeatherTypeEnum.Thunderstorm),
    Thunderstorm_with_light_drizzle(230, "thunderstorm with light drizzle", WeatherTypeEnum.Thunderstorm),
    Thunderstorm_with_drizzle(231, "thunderstorm with drizzle", WeatherTypeEnum.Thunderstorm),
    Thunderstorm_with_heavy_drizzle(232, "thunderstorm with heavy drizzle", WeatherTypeEnum.Thunderstorm),

    /**
     * Shares the description "tornado" with Tornado (900). Lookups go by code only, so both
     * constants can be reached, and both give Thunderstorm.
     */
    Tornado_2(781, "tornado", WeatherTypeEnum.Thunderstorm),

    Storm(960, "storm", WeatherTypeEnum.Thunderstorm),
    Violent_storm(961, "violent storm", WeatherTypeEnum.Thunderstorm),
    Hurricane(962, "hurricane", WeatherTypeEnum.Thunderstorm),

    Tornado(900, "tornado", WeatherTypeEnum.Thunderstorm),
    Tropical_storm(901, "tropical storm", WeatherTypeEnum.Thunderstorm),
    Hurricane_2(902, "hurricane", WeatherTypeEnum.Thunderstorm),
    Hail(906, "hail", WeatherTypeEnum.Thunderstorm),


    //Drizzle
    Light_intensity_drizzle(300, "light intensity drizzle", WeatherTypeEnum.Rainy),
    Drizzle(301, "drizzle", WeatherTypeEnum.Rainy),
    Heavy_intensity_drizzle(302, "heavy intensity drizzle", WeatherTypeEnum.Rainy),
    Light_intensity_drizzle_rain(310, "light intensity drizzle rain", WeatherTypeEnum.Rainy),
    Drizzle_rain(311, "drizzle rain", WeatherTypeEnum.Rainy),
    Heavy_intensity_drizzle_rain(312, "heavy intensity drizzle rain", WeatherTypeEnum.Rainy),
    Shower_rain_and_drizzle(313, "shower rain and drizzle", WeatherTypeEnum.Rainy),
    Heavy_shower_rain_and_drizzle(314, "heavy shower rain and drizzle", WeatherTypeEnum.Rainy),
    Shower_drizzle(321, "shower drizzle", WeatherTypeEnum.Rainy),

    //Rain
    Light_rain(500, "light rain", WeatherTypeEnum.Rainy),
    Moderate_rain(501, "moderate rain", WeatherTypeEnum.Rainy),
    Heavy_intensity_rain(502, "heavy intensity rain", WeatherTypeEnum.Rainy),
    Very_heavy_rain(503, "very heavy rain", WeatherTypeEnum.Rainy),
    Extreme_rain(504, "extreme rain", WeatherTypeEnum.Rainy),
    Freezing_rain(511, "freezing rain", WeatherTypeEnum.Rainy),
    Light_intensity_shower_rain(520, "light intensity shower rain", WeatherTypeEnum.Rainy),
    Shower_rain(521, "shower rain", WeatherTypeEnum.Rainy),
    Heavy_intensity_shower_rain(522, "heavy intensity shower rain", WeatherTypeEnum.Rainy),
    Ragged_shower_rain(531, "ragged shower rain", WeatherTypeEnum.Rainy),

    //Snow
    Light_snow(600, "light snow", WeatherTypeEnum.Snow),
    Snow(601, "snow", WeatherTypeEnum.Snow),
    Heavy_snow(602, "heavy snow", WeatherTypeEnum.Snow),
    Sleet(611, "sleet", WeatherTypeEnum.Snow),
    Shower_sleet(612, "shower sleet", WeatherTypeEnum.Snow),
    Light_rain_and_snow(615, "light rain and snow", WeatherTypeEnum.Snow),
    Rain_and_snow(616, "rain and snow", WeatherTypeEnum.Snow),
    Light_shower_snow(620, "light shower snow", WeatherTypeEnum.Snow),
    Shower_snow(621, "shower snow", WeatherTypeEnum.Snow),
    Heavy_shower_snow(622, "heavy shower snow", WeatherTypeEnum.Snow),


    //Atmosphere
    Mist(701, "mist", WeatherTypeEnum.Foggy),
    Smoke(711, "smoke", WeatherTypeEnum.Foggy),
    Haze(721, "haze", WeatherTypeEnum.Foggy),
    Sand_dust_whirls(731, "sand dust whirls", WeatherTypeEnum.Foggy),
    Fog(741, "fog", WeatherTypeEnum.Foggy),
    Sand(751, "sand", WeatherTypeEnum.Foggy),
    Dust(761, "dust", WeatherTypeEnum.Foggy),
    Volcanic_ash(762, "volcanic ash", WeatherTypeEnum.Foggy),
    /**
     * Code 905 sits among the atmosphere codes but is grouped as Windy, along with 771 and the
     * codes 953 to 959.
     */
    Windy(905, "windy", WeatherTypeEnum.Windy),
    Squalls(771, "squalls", WeatherTypeEnum.Windy),

    Gentle_breeze(953, "gentle breeze", WeatherTypeEnum.Windy),
    Moderate_breeze(954, "moderate breeze", WeatherTypeEnum.Windy),
    Fresh_breeze(955, "fresh breeze", WeatherTypeEnum.Windy),
    Strong_breeze(956, "strong breeze", WeatherTypeEnum.Windy),
    High_wind_near_gale(957, "high wind near gale", WeatherTypeEnum.Windy),
    Gale(958, "gale", WeatherTypeEnum.Windy),
    Severe_gale(959, "severe gale", WeatherTypeEnum.Windy),

    //Clear
    Clear_sky(800, "clear sky", WeatherTypeEnum.Clear),
    /**
     * Calm (951) and Light_breeze (952) count as Clear, while the codes from 953 upward count as
     * Windy.
     */
    Calm(951, "calm", WeatherTypeEnum.Clear),
    Light_breeze(952, "light breeze", WeatherTypeEnum.Clear),

    //Clouds
    Overcast_clouds(804, "overcast clouds", WeatherTypeEnum.Cloudy),
    Few_clouds(801, "few clouds", WeatherTypeEnum.Partialy_cloudy),
    Scattered_clouds(802, "scattered clouds", WeatherTypeEnum.Partialy_cloudy),
    Broken_clouds(803, "broken clouds", WeatherTypeEnum.Partialy_cloudy);


    /**
     * Provider code compared by fromCode. No two constants share a code, so declaration order
     * never decides which constant a code returns.
     */
    private final int mRawCode;
    private final String mDescription;
    /**
     * Category returned by getGroupedCode. Every constant sets one, including Unknown.
     */
    private final WeatherTypeEnum mGroupedCode;


    WeatherCodeRawOWM(int rawCode, String description, WeatherTypeEnum groupedCode) {
        mRawCode = rawCode;
        mDescription = description;
        mGroupedCode = groupedCode;
    }

    public int getRawCode() {
        return mRawCode;
    }

    public String getDescription() {
        return mDescription;
    }

    public WeatherCondition.WeatherTypeEnum getGroupedCode() {
        return mGroupedCode;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose raw code equals the
     * argument. For example, 502 gives Heavy_intensity_rain, whose group is Rainy, while 999
     * matches nothing and gives Unknown.
     */
    public static WeatherCodeRawOWM fromCode(int rawCode) {
        for (WeatherCodeRawOWM owm : WeatherCodeRawOWM.values()) {
            if (owm.mRawCode == rawCode)
                return owm;
        }
        return WeatherCodeRawOWM.Unknown;
    }

}
