package com.norlelor.smartwallpaper.util;

import java.util.Locale;

import com.norlelor.smartwallpaper.utils.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;
import org.joda.time.MutableDateTime;

/**
 * Represents a future DateTime that uses time parts as reference, so the date of this reference will
 * be:
 * TODAY, if the current "time" has not yet passed
 * NEXT DAY, if the current "time" has already passed
 */
public class FutureDateTime {

    private DateTime futureDateTime;

    //--------------------------------------------------------------------------
    private FutureDateTime(int hourOfDay, int minuteOfHour, int secondOfMinute) {
        DateTime currentDateTime = DateUtils.getDateTime();

        // Starts from the current date and overwrites the time fields, keeping the default time
        // zone.
        MutableDateTime targetFutureDateTime = new MutableDateTime(currentDateTime.getMillis());
        targetFutureDateTime.setHourOfDay(hourOfDay);
        targetFutureDateTime.setMinuteOfHour(minuteOfHour);
        targetFutureDateTime.setSecondOfMinute(secondOfMinute);
        targetFutureDateTime.setMillisOfSecond(0);

        // Strictly greater: a target equal to now stays today. E.g. now 18:30, target 07:00 gives
        // tomorrow at 07:00.
        if (currentDateTime.getMillis() > targetFutureDateTime.getMillis()) {
            targetFutureDateTime.addDays(1);
        }

        //Convert the MutableDateTime in a regular DateTime
        this.futureDateTime = new DateTime(targetFutureDateTime.getMillis());
    }

    //--------------------------------------------------------------------------
    public static FutureDateTime fromLocalTime(LocalTime localTime) {
        return new FutureDateTime(localTime.getHourOfDay(), localTime.getMinuteOfHour(), localTime.getSecondOfMinute());
    }

    //--------------------------------------------------------------------------
    public static FutureDateTime fromTime(int hourOfDay, int minuteOfHour, int secondOfMinute) {
        return new FutureDateTime(hourOfDay, minuteOfHour, secondOfMinute);
    }

    //--------------------------------------------------------------------------
    public DateTime get() {
        return this.futureDateTime;
    }

    //--------------------------------------------------------------------------
    @Override
    public String toString() {
        // futureDateTime is always set by the constructor; the null check only guards toString.
        return futureDateTime != null ? futureDateTime.toString("yyyy-MM-dd HH:mm:ss", Locale.getDefault()) : "<not_set>";
    }

}
