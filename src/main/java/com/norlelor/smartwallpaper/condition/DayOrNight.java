/*
 * Classifies the current moment as Day or Night for the DayOrNight condition type. Stored codes 1
 * and 2 map back through fromCode, and any other code gives Unknown. The current value comes from
 * comparing the time of day against a sunrise and sunset pair. That pair is either the provider's
 * fixed default or whatever the provider last stored in shared preferences, depending on the
 * settings for the given condition type.
 */
package com.norlelor.smartwallpaper.condition;

import android.content.Context;
import android.database.Cursor;

import com.norlelor.lib.eventreport.GaReporter;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetProvider;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetTime;
import com.norlelor.smartwallpaper.util.Now;

import org.joda.time.DateTime;

public class DayOrNight  extends Condition implements ConditionInterface<DayOrNight> {
    public static final DayOrNight Day = new DayOrNight(1, R.string.w_day);
    public static final DayOrNight Night = new DayOrNight(2, R.string.w_night);
    public static final DayOrNight Unknown = new DayOrNight(UNKNOWN_CONDITION_CODE, R.string.w_unknown);

    /**
     * Unknown is excluded, so fromCode maps every code other than 1 and 2 to Unknown.
     */
    private static final DayOrNight[] values = {Day, Night};

    protected DayOrNight(long daynight, int descriptionRef) {
        super(ConditionType.DayOrNight, daynight, descriptionRef);
    }

    public static DayOrNight fromCode(long daynightCode) {
        return fromConditionCode(daynightCode, values(), Unknown);
    }

    public static DayOrNight[] values() {
        return values;
    }

    public static DayOrNight fromCursor(Cursor cursor) {
        // Day/night codes are read from the "param_2" column of a row.
        return fromCode(cursor.getLong(cursor.getColumnIndex("param_2")));
    }

    public static DayOrNight getOpposite(DayOrNight dayOrNight) {
       // Anything that is not Day, including Unknown, yields Day.
       return dayOrNight == Day ? Night : Day;
    }

    public static DayOrNight currentDayOrNightForConditionType(final Context context, ConditionType conditionType) {
        DayOrNight dayOrNight;
        // When the settings mark this type as using fixed times, no location lookup is started and
        // the provider's default pair decides.
        if (App.getInstance().getSettings().isTypeUsingFixTimeFroSunriseSunset(conditionType)) {
            SunriseSunsetTime sunriseasunsetTime = SunriseSunsetProvider.getDefaultSunriseSunsetTime();
            dayOrNight = fromSunriseSunset(sunriseasunsetTime);
        }
        else {
            SunriseSunsetProvider sunriseSunsetProvider = new SunriseSunsetProvider(context);
            // The listener only reports failures and ignores the received time. The decision below
            // reads whatever sunrise and sunset the provider has stored in shared preferences at
            // that point.
            sunriseSunsetProvider.getSunriseSunsetTime(new SunriseSunsetProvider.SunriseSunsetProviderListener() {
                @Override
                public void onFail(SunriseSunsetProvider.SunriseSunsetProviderFail fail) {
                    GaReporter.event("ENVIRONMENT-ANOMALY", "FailSunriseSunset.DayOrNight", fail.getMessage());
                }

                @Override
                public void onMesuredLocationReceived(SunriseSunsetTime sunriseasunsetTime) {

                }
            });
            SunriseSunsetTime sunriseasunsetTime = SunriseSunsetProvider.getSunriseSunsetTimeFromSharedPreferences(context);
            dayOrNight = fromSunriseSunset(sunriseasunsetTime);
        }

        return dayOrNight;
    }

    /**
     * Day is the half-open span from sunrise to sunset within one calendar day. Example: with
     * sunrise at 06:00 (21,600,000 ms) and sunset at 18:00 (64,800,000 ms), 06:00 exactly is Day
     * and 18:00 exactly is Night. If sunset's millis-of-day is not greater than sunrise's, the
     * span is empty and every time is Night.
     */
    private static DayOrNight fromSunriseSunset(SunriseSunsetTime sunriseasunsetTime) {
        DayOrNight dayOrNight;
        DateTime dateTime = Now.getDateTime();
        int nowInMillisOfDay = dateTime.getMillisOfDay();
        int sunriseInMillisOfDay = sunriseasunsetTime.getSunriseTime().getMillisOfDay();
        int sunsetInMillisOfDay = sunriseasunsetTime.getSunsetTime().getMillisOfDay();

        if (nowInMillisOfDay >= sunriseInMillisOfDay && nowInMillisOfDay < sunsetInMillisOfDay) {
            dayOrNight = Day;
        }
        else {
            dayOrNight = Night;
        }
        return dayOrNight;
    }



}
