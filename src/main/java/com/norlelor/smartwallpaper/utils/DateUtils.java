/*
 * Joda-Time wrappers that give the current moment as formatted text or as date objects, using the
 * default time zone and locale. Each call reads the clock again, so two calls can fall on either
 * side of a minute or day boundary.
 */
package com.norlelor.smartwallpaper.utils;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.MutableDateTime;

public class DateUtils {

    public static String getTimeText() {
        return getDateTime().toString("HH:mm");
    }

    public static String getMonthYearText() {
        // MMMM prints the full month name in the default locale. Joda's Y prints the year of era.
        return getDateTime().toString("MMMM Y");
    }

    public static String getYearText() {
        return getDateTime().toString("Y");
    }

    public static String getDayMonthText() {
        return getDateTime().toString("dd MMMM");
    }

    public static String getFullDateText() {
        // EEEE prints the full weekday name, followed by the two-digit day and the full month
        // name.
        return getDateTime().toString("EEEE dd MMMM");
    }

    public static LocalDateTime getLocalDateTime() {
        return LocalDateTime.now();
    }

    public static DateTime getDateTime() {
        return DateTime.now();
    }

    public static LocalTime getLocalTime() {
        // Keeps only the time of day in the default zone and drops the date.
        return new LocalTime(getDateTime().getMillis());
    }

    public static long getCurrentMillis() {
        return getDateTime().getMillis();
    }

    public static MutableDateTime getMutableNow() {
        return new MutableDateTime(getCurrentMillis());
    }

}
