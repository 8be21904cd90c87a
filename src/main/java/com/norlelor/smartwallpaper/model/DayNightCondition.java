/*
 * Decides whether it is day or night right now, and maps stored ids 1 and 2 to the DAY and NIGHT
 * constants. resolve picks sunrise and sunset times in one of two ways. When the settings store
 * marks night as fixed for the type, it takes the provider's default times. Otherwise it asks the
 * provider to prefetch location-based times and then reads them. computeDayNight compares the
 * current time of day with the chosen pair.
 */
package com.norlelor.smartwallpaper.model;

import android.content.Context;
import android.database.Cursor;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.utils.DateUtils;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetProvider;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetTime;

/**
 * Condition types for the DAY OR NIGHT wallpaper type
 */
public class DayNightCondition extends Condition {

    public static final DayNightCondition DAY = new DayNightCondition(1, R.string.w_day);
    public static final DayNightCondition NIGHT = new DayNightCondition(2, R.string.w_night);

    /**
     * Not in values(), so any id other than 1 or 2 resolves to this fallback.
     */
    public static final DayNightCondition UNKNOWN = new DayNightCondition(-100, R.string.w_unknown);

    private static final DayNightCondition[] values = new DayNightCondition[] {
            DAY,
            NIGHT };

    protected DayNightCondition(long id, int labelRes) {
        super(ConditionType.DAY_OR_NIGHT, id, labelRes);
    }

    public static DayNightCondition fromId(long id) {
        return findById(id, values(), UNKNOWN);
    }

    public static DayNightCondition resolve(Context context, ConditionType type) {
        boolean isNightFixed = App.getInstance().getDataManager().isFixedTimeForNight(type);

        if (isNightFixed) {
            SunriseSunsetTime times = SunriseSunsetProvider.getDefaultSunriseSunset();
            return computeDayNight(times);
        }

        // The prefetch is requested first; the times are then read through the static getter with
        // the context, not through this provider instance.
        SunriseSunsetProvider sunsetProvider = new SunriseSunsetProvider(context);
        sunsetProvider.prefetchSunriseSunset();

        SunriseSunsetTime times = SunriseSunsetProvider.getSunriseSunsetTime(context);

        return computeDayNight(times);

    }

    /**
     * The day-or-night id is stored in column param_2.
     */
    public static DayNightCondition fromCursor(Cursor cursor) {
        return fromId(cursor.getLong(
                cursor.getColumnIndex("param_2")));
    }

    /**
     * Compares by reference: NIGHT and UNKNOWN both give DAY, and only DAY gives NIGHT.
     */
    public static DayNightCondition opposite(DayNightCondition base) {
        return base == DAY ? NIGHT : DAY;
    }

    /**
     * Day is the half-open range from sunrise up to but not including sunset, in milliseconds
     * since midnight. Example: sunrise 06:30 is 23,400,000 and sunset 19:45 is 71,100,000, so at
     * 12:00 (43,200,000) the result is DAY and at exactly 19:45 it is NIGHT.
     */
    private static DayNightCondition computeDayNight(SunriseSunsetTime times) {
        int currentTimeMillis = DateUtils.getDateTime().getMillisOfDay();

        int fromTime = times.getSunrise().getMillisOfDay();
        int untilTime = times.getSunset().getMillisOfDay();

        if (currentTimeMillis >= fromTime && currentTimeMillis < untilTime) {
            return DAY;
        } else {
            return NIGHT;
        }
    }

    public static DayNightCondition[] values() {
        return values;
    }

}
