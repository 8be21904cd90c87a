/*
 * Defines a fixed set of weather conditions, each with a numeric code, a description resource, a
 * colour and day and night icon resources. fromCode and fromCursor turn a stored code into one of
 * these instances through fromConditionCode, with Unknown as the fallback. The last downloaded
 * condition and the time it was saved are written and read back with SP.
 */
package com.norlelor.smartwallpaper.condition;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.util.Now;
import com.norlelor.smartwallpaper.util.SP;

import org.joda.time.DateTime;

public class WeatherCondition extends Condition implements ConditionInterface<WeatherCondition>
{
    /**
     * Day and night icons are the same resource for conditions built with the four-argument
     * constructor.
     */
    private final int iconDay;
    private final int iconNight;
    private final int color;

    // ---- Public Static Constants

    public static final WeatherCondition Unknown = new WeatherCondition(-100, R.string.w_unknown_weather, Color.rgb(117, 117, 117) , R.drawable.ico_questionmark);

    /**
     * Codes are grouped by hundreds: clear 100, cloud kinds 2xx, rain, storm and snow 3xx, fog and
     * wind 4xx.
     */
    public static final WeatherCondition Clear = new WeatherCondition(100, R.string.e_weather_clear, Color.rgb(33, 150, 243), R.drawable.ico_clear_day, R.drawable.ico_clear_night);
    public static final WeatherCondition PartialyCloudy = new WeatherCondition(200, R.string.e_weather_partialycloudy, Color.rgb(0, 77, 64) , R.drawable.ico_partiallycloudy_day, R.drawable.ico_partiallycloudy_night);
    public static final WeatherCondition Cloudy = new WeatherCondition(201, R.string.e_weather_cloudy, Color.rgb(96, 125, 139) , R.drawable.ico_cloudy);

    public static final WeatherCondition Rainy = new WeatherCondition(301, R.string.e_weather_rainy, Color.rgb(117, 117, 117), R.drawable.ico_rainy);
    public static final WeatherCondition Thunderstorm = new WeatherCondition(303, R.string.e_weather_thunderstorm, Color.rgb(33, 33, 33), R.drawable.ico_thunderstorm);
    public static final WeatherCondition Snow = new WeatherCondition(307, R.string.e_weather_snow, Color.rgb(41, 182, 246), R.drawable.ico_snowy);

    public static final WeatherCondition Foggy = new WeatherCondition(401, R.string.e_weather_foggy, Color.rgb(121, 85, 72), R.drawable.ico_foggy);
    public static final WeatherCondition Windy = new WeatherCondition(404, R.string.e_weather_windy, Color.rgb(126, 87, 194), R.drawable.ico_windy);

    /**
     * Lookup table for fromCode; Unknown is not in it and is given separately as the fallback. The
     * order is not by code, Windy coming before Foggy.
     */
    private static final WeatherCondition[] values =
            {
                Clear,
                PartialyCloudy,
                Cloudy,
                Rainy,
                Thunderstorm,
                Snow,
                Windy,
                Foggy
            };

    // ---- Constructors

    protected WeatherCondition(long id, int descriptionResId, int color, int iconResId)
    {
        // One icon serves both day and night.
        this(id, descriptionResId, color, iconResId, iconResId);
    }

    protected WeatherCondition(long id, int descriptionResId, int color, int iconResId, int iconResIdNight)
    {
        super(ConditionType.Weather, id, descriptionResId);

        this.iconDay = iconResId;
        this.iconNight = iconResIdNight;
        this.color = color;
    }

    // ---- Public methods

    public static WeatherCondition fromCode(long code)
    {
        return fromConditionCode(code, values(), Unknown);
    }

    public static WeatherCondition fromCursor(Cursor cursor)
    {
        return fromCode(cursor.getLong(cursor.getColumnIndex("param_1")));
    }

    public static DateTime getWeatherLastUpdateOrNull(Context context)
    {
        // 0 is both the default and the never-saved value, giving null; a positive value is read
        // as epoch milliseconds.
        long time = SP.loadLong(context, "last_weather_code_update_time", 0L);

        return (time > 0 ? new DateTime(time) : null);
    }

    public static boolean isValid(WeatherCondition weatherCondition)
    {
        // False for null and for any condition sharing Unknown's code, -100.
        return weatherCondition != null && weatherCondition.getCode() != Unknown.getCode();
    }

    public static WeatherCondition lastDownloadedWeatherCode(Context context)
    {
        // With nothing saved the default is Unknown's code, so fromCode is asked for -100.
        return fromCode( SP.loadLong(context, "last_weather_code", Unknown.getCode() ) );
    }

    public static void saveLastDownloadedWeatherCode( Context context, WeatherCondition weatherCondition )
    {
        // Null and Unknown are not saved, leaving the previously stored code and time in place.
        // This check is by reference, while isValid compares codes.
        if(weatherCondition != null && weatherCondition != WeatherCondition.Unknown)
        {
            SP.saveLong(context, "last_weather_code", weatherCondition.getCode());
            // Code and time are written together, so getWeatherLastUpdateOrNull reports when the
            // stored code was saved.
            SP.saveLong(context, "last_weather_code_update_time", Now.getMillis());
        }
    }

    public static WeatherCondition[] values()
    {
        // Returns the static array itself, so a change made by a caller would alter later lookups.
        return values;
    }

    // ---- Getters

    public int getColor()
    {
        return color;
    }

    public int getIconDay()
    {
        return iconDay;
    }

    public int getIconNight()
    {
        return iconNight;
    }

}
