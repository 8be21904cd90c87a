/*
 * Defines a fixed set of weather conditions, each with an id, a label resource, a color and day
 * and night icons. Stored ids are mapped back to these instances, with the unknown instance as the
 * fallback. The current weather code and its update times are read from and written to the app's
 * data manager. Two checks judge how fresh the stored code is: one against a five-minute window,
 * the other against the user's chosen check interval.
 */
package com.norlelor.smartwallpaper.model;

import android.database.Cursor;
import android.graphics.Color;

import com.norlelor.lib.log.Logger;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.utils.DateUtils;
import com.norlelor.smartwallpaper.ui.preference.IntervalOptions;

import org.joda.time.DateTime;

public class Weather extends Condition {
    private final int dayIcon;
    private final int nightIcon;
    private final int color;

    /**
     * Static initializers run in textual order, so the block that fills this array must stay below
     * the instance fields, or the array would hold nulls.
     */
    private static final Weather[] knownWeathers;
    public static final Weather unknown = new Weather(-100, R.string.w_unknown_weather, Color.rgb(117,117,117),
            R.drawable.ico_questionmark);

    public static final Weather clear = new Weather(100, R.string.e_weather_clear, Color.rgb(33,150,243),
            R.drawable.ico_clear_day, R.drawable.ico_clear_night);

    public static final Weather partlyCloudy = new Weather(200, R.string.e_weather_partialycloudy, Color.rgb(0,77,64),
            R.drawable.ico_partiallycloudy_day, R.drawable.ico_partiallycloudy_night);

    public static final Weather cloudy = new Weather(201, R.string.e_weather_cloudy, Color.rgb(96,125,139),
            R.drawable.ico_cloudy);

    public static final Weather rainy = new Weather(301, R.string.e_weather_rainy, Color.rgb(117,117,117),
            R.drawable.ico_rainy);

    public static final Weather thunderstorm = new Weather(303, R.string.e_weather_thunderstorm, Color.rgb(33,33,33),
            R.drawable.ico_thunderstorm);

    public static final Weather snow = new Weather(307, R.string.e_weather_snow, Color.rgb(41,182,246),
            R.drawable.ico_snowy);

    public static final Weather foggy = new Weather(401, R.string.e_weather_foggy, Color.rgb(121,85,72),
            R.drawable.ico_foggy);

    public static final Weather windy = new Weather(404, R.string.e_weather_windy, Color.rgb(126, 87,194),
            R.drawable.ico_windy);

    static {
        // unknown is left out, so values() lists only real weathers.
        knownWeathers = new Weather[] {
                clear, partlyCloudy, cloudy, rainy, thunderstorm, snow, windy, foggy
        };
    }

    /**
     * Uses the one icon for both day and night.
     */
    protected Weather(long id, int decoId, int color, int dayIcon) {
        this(id, decoId, color, dayIcon, dayIcon);
    }

    protected Weather(long id, int decoId, int color, int dayIcon, int nightIcon) {
        super(ConditionType.WEATHER, id, decoId);
        this.dayIcon = dayIcon;
        this.nightIcon = nightIcon;
        this.color = color;
    }

    public static Weather fromId(long weatherId) {
        // Passes unknown as the fallback for ids not found among values().
        return findById(weatherId, values(), unknown);
    }

    public static Weather fromCursor(Cursor cursor) {
        return fromId(cursor.getLong(cursor.getColumnIndex("param_1")));
    }

    public static boolean isKnown(Weather weather) {
        // Returns false for null and for any instance carrying the unknown id.
        return weather != null && weather.getId() != unknown.getId();
    }

    public static void saveCurrent(Weather weatherId) {
        App.getInstance().getDataManager().setLastWeatherCode(weatherId);
    }

    public static Weather[] values() {
        return knownWeathers;
    }

    public static Weather getCurrent() {
        return App.getInstance().getDataManager().getLastWeatherCode();
    }

    public static DateTime getLastUpdated() {
        return App.getInstance().getDataManager().getLastWeatherDateTime();
    }

    public static boolean isUpdatedRecently() {
        long lastUpdatedMillis = App.getInstance().getDataManager().getLastWeatherCodeUpdateTime();
        // The absolute value makes a stored time ahead of the clock count as recent too; the
        // window is 5*1000*60 = 300,000 ms, five minutes.
        boolean response = Math.abs(DateUtils.getCurrentMillis() - lastUpdatedMillis) < 5*1000*60;
        Logger.logInfo("isWeatherUpdatedVeryRecently: " + response);
        return response;
    }

    public static boolean isExpiredByUserSettings() {
        long intervalMillis = IntervalOptions.getIntervalMillis(App.getInstance().getDataManager().getWeatherCheckInterval());
        // An interval of zero or less disables expiry and gives false; otherwise, e.g. with a
        // one-hour interval, an update 90 minutes old counts as expired.
        boolean disabled = intervalMillis <= 0;
        long lastUpdatedMillis = App.getInstance().getDataManager().getLastWeatherCodeUpdateTime();
        boolean response = Math.abs(DateUtils.getCurrentMillis() - lastUpdatedMillis) > intervalMillis && !disabled ? true : false;
        Logger.logInfo("isWeatherExpiredAccordingToUserSettings: " + response);
        return response;
    }

    public int getDayIcon() {
        return dayIcon;
    }

    public int getNightIcon() {
        return nightIcon;
    }

    public int getColor() {
        return color;
    }
}
