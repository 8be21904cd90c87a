/*
 * Maps the numeric condition ids found in OpenWeatherMap responses to a readable description and
 * to one of the app's Weather categories. fromCode is the way in from a raw id and falls back to
 * Unknown. getCategory then reduces the many fine-grained conditions to the coarser Weather
 * categories.
 */
package com.norlelor.smartwallpaper.environment.weather;

import com.norlelor.smartwallpaper.model.Weather;

public enum WeatherCondition {
    /**
     * Returned by fromCode for any id not in the table, as well as for -1.
     */
    Unknown(-1, "unknown", Weather.unknown),

    /**
     * These listed ids still map to Weather.unknown, the same category Unknown has.
     */
    Cold(903, "cold", Weather.unknown),
    Hot(904, "hot", Weather.unknown),

    /* Thunderstorm */
    Thunderstorm_with_light_rain(200, "thunderstorm with light rain", Weather.thunderstorm),
    Thunderstorm_with_rain(201, "thunderstorm with rain", Weather.thunderstorm),
    Thunderstorm_with_heavy_rain(202, "thunderstorm with heavy rain", Weather.thunderstorm),
    Light_thunderstorm(210, "light thunderstorm", Weather.thunderstorm),
    Thunderstorm(211, "thunderstorm", Weather.thunderstorm),
    Heavy_thunderstorm(212, "heavy thunderstorm", Weather.thunderstorm),
    Ragged_thunderstorm(221, "ragged thunderstorm", Weather.thunderstorm),
    Thunderstorm_with_light_drizzle(230, "thunderstorm with light drizzle", Weather.thunderstorm),
    Thunderstorm_with_drizzle(231, "thunderstorm with drizzle", Weather.thunderstorm),
    Thunderstorm_with_heavy_drizzle(232, "thunderstorm with heavy drizzle", Weather.thunderstorm),

    /**
     * This 7xx tornado id is grouped with thunderstorms, not with the atmosphere ids below; its
     * description repeats that of Tornado (900).
     */
    Tornado_2(781, "tornado", Weather.thunderstorm),
    Storm(960, "storm", Weather.thunderstorm),
    Violent_storm(961, "violent storm", Weather.thunderstorm),
    Hurricane(962, "hurricane", Weather.thunderstorm),

    /* Extreme */
    Tornado(900, "tornado", Weather.thunderstorm),
    Tropical_storm(901, "tropical storm", Weather.thunderstorm),
    Hurricane_2(902, "hurricane", Weather.thunderstorm),
    /**
     * Hail also maps to thunderstorm, not to rain or snow.
     */
    Hail(906, "hail", Weather.thunderstorm),

    /* Drizzle */
    Light_intensity_drizzle(300, "light intensity drizzle", Weather.rainy),
    Drizzle(301, "drizzle", Weather.rainy),
    Heavy_intensity_drizzle(302, "heavy intensity drizzle", Weather.rainy),
    Light_intensity_drizzle_rain(310, "light intensity drizzle rain", Weather.rainy),
    Drizzle_rain(311, "drizzle rain", Weather.rainy),
    Heavy_intensity_drizzle_rain(312, "heavy intensity drizzle rain", Weather.rainy),
    Shower_rain_and_drizzle(313, "shower rain and drizzle", Weather.rainy),
    Heavy_shower_rain_and_drizzle(314, "heavy shower rain and drizzle", Weather.rainy),
    Shower_drizzle(321, "shower drizzle", Weather.rainy),

    /* Rain */
    Light_rain(500, "light rain", Weather.rainy),
    Moderate_rain(501, "moderate rain", Weather.rainy),
    Heavy_intensity_rain(502, "heavy intensity rain", Weather.rainy),
    Very_heavy_rain(503, "very heavy rain", Weather.rainy),
    Extreme_rain(504, "extreme rain", Weather.rainy),
    Freezing_rain(511, "freezing rain", Weather.rainy),
    Light_intensity_shower_rain(520, "light intensity shower rain", Weather.rainy),
    Shower_rain(521, "shower rain", Weather.rainy),
    Heavy_intensity_shower_rain(522, "heavy intensity shower rain", Weather.rainy),
    Ragged_shower_rain(531, "ragged shower rain", Weather.rainy),

    /* Snow */
    Light_snow(600, "light snow", Weather.snow),
    Snow(601, "snow", Weather.snow),
    Heavy_snow(602, "heavy snow", Weather.snow),
    /**
     * Sleet and mixed rain-and-snow ids count as snow.
     */
    Sleet(611, "sleet", Weather.snow),
    Shower_sleet(612, "shower sleet", Weather.snow),
    Light_rain_and_snow(615, "light rain and snow", Weather.snow),
    Rain_and_snow(616, "rain and snow", Weather.snow),
    Light_shower_snow(620, "light shower snow", Weather.snow),
    Shower_snow(621, "shower snow", Weather.snow),
    Heavy_shower_snow(622, "heavy shower snow", Weather.snow),

    /* Atmosphere */
    Mist(701, "mist", Weather.foggy),
    Smoke(711, "smoke", Weather.foggy),
    Haze(721, "haze", Weather.foggy),
    Sand_dust_whirls(731, "sand dust whirls", Weather.foggy),
    Fog(741, "fog", Weather.foggy),
    Sand(751, "sand", Weather.foggy),
    Dust(761, "dust", Weather.foggy),
    Volcanic_ash(762, "volcanic ash", Weather.foggy),
    /**
     * Windy (905) and Squalls (771) sit among the atmosphere ids but map to windy, not foggy.
     */
    Windy(905, "windy", Weather.windy),
    Squalls(771, "squalls", Weather.windy),

    /* Additional */
    Gentle_breeze(953, "gentle breeze", Weather.windy),
    Moderate_breeze(954, "moderate breeze", Weather.windy),
    Fresh_breeze(955, "fresh breeze", Weather.windy),
    Strong_breeze(956, "strong breeze", Weather.windy),
    High_wind_near_gale(957, "high wind near gale", Weather.windy),
    Gale(958, "gale", Weather.windy),
    Severe_gale(959, "severe gale", Weather.windy),

    Clear_sky(800, "clear sky", Weather.clear),
    /**
     * Calm (951) and Light_breeze (952) count as clear, unlike the 953–959 breezes above, which
     * count as windy.
     */
    Calm(951, "calm", Weather.clear),
    Light_breeze(952, "light breeze", Weather.clear),

    /* Clouds */
    Overcast_clouds(804, "overcast clouds", Weather.cloudy),
    /**
     * Only overcast (804) maps to cloudy; the other cloud ids, 801–803, map to partlyCloudy.
     */
    Few_clouds(801, "few clouds", Weather.partlyCloudy),

    Scattered_clouds(802, "scattered clouds", Weather.partlyCloudy),
    Broken_clouds(803, "broken clouds", Weather.partlyCloudy);

    /**
     * Raw id as it appears in the response's "id" field; every constant's value is distinct, so
     * declaration order does not affect fromCode.
     */
    private final int code;
    private final String description;
    private final Weather category;

    WeatherCondition(int rawCode, String description, Weather category) {
        this.code = rawCode;
        this.description = description;
        this.category = category;
    }

    /**
     * Linear scan over values() returning the constant with the given id; for example, 802 gives
     * Scattered_clouds (partlyCloudy), and an unlisted 123 falls through to Unknown. It never
     * returns null.
     */
    public static WeatherCondition fromCode(int rawCode) {
        for (WeatherCondition weatherRawCondition : WeatherCondition.values()) {
            if (weatherRawCondition.code == rawCode) {
                return weatherRawCondition;
            }
        }

        return Unknown;
    }

    public String getDescription() {
        return description;
    }

    public Weather getCategory() {
        return category;
    }

    /**
     * The label and field names printed here differ from the enum and field names, so log searches
     * must use "OWMWeatherRawCondition" and "mRawCode".
     */
    @Override
    public String toString() {
        return "OWMWeatherRawCondition{" +
                "mRawCode=" + code +
                ", mDescription='" + description + '\'' +
                '}';
    }
}
