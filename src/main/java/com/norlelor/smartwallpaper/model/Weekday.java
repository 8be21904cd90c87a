/*
 * Defines the seven weekdays as conditions with ids 101 to 107, plus an unknown fallback, each
 * with a color, and maps stored or current days back to them. The index is the id minus 100, which
 * lines up with Joda's ISO day of week, Monday 1 to Sunday 7. That index drives the next calendar
 * date on which the day falls.
 */
package com.norlelor.smartwallpaper.model;

import android.database.Cursor;
import android.graphics.Color;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.utils.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;

public class Weekday extends Condition {
    private static final Weekday[] weekdays;
    private final int color;
    /**
     * Holds the result of the last computeNextDate call; getNextDate refreshes it on each call.
     */
    private DateTime nextDate;
    private int index;

    public static final Weekday unknown = new Weekday(-100, R.string.e_unknown, Color.rgb(128, 128, 128));
    public static final Weekday monday = new Weekday(101, R.string.e_weekday_monday, Color.rgb(0, 150, 136));
    public static final Weekday tuesday = new Weekday(102, R.string.e_weekday_tuesday, Color.rgb(103, 58, 183));
    public static final Weekday wednesday = new Weekday(103, R.string.e_weekday_wednesday, Color.rgb(76, 175, 80));
    public static final Weekday thursday = new Weekday(104, R.string.e_weekday_thursday, Color.rgb(121, 85, 72));
    public static final Weekday friday = new Weekday(105, R.string.e_weekday_friday, Color.rgb(244, 67, 54));
    public static final Weekday saturday = new Weekday(106, R.string.e_weekday_saturday, Color.rgb(255, 152, 0));
    public static final Weekday sunday = new Weekday(107, R.string.e_weekday_sunday, Color.rgb(233, 30, 99));

    static {
        // Assigned after the instances above exist, because static initializers run in textual
        // order; unknown stays out of values().
        weekdays = new Weekday[] {
                monday, tuesday, wednesday, thursday, friday, saturday, sunday
        };
    }

    protected Weekday(int id, int decoId, int color) {
        super(ConditionType.WEEKDAY, id, decoId);
        this.index = id - 100; // ids are 100 + day of week
        // Initial value only; getNextDate computes it again from the current day.
        nextDate = computeNextDate(this);
        this.color = color;
    }

    public static Weekday fromId(long weekDayId) {
        return findById(weekDayId, values(), unknown);
    }

    public static Weekday fromCursor(Cursor cursor) {
        return fromId(cursor.getLong(cursor.getColumnIndex("param_1")));
    }

    private DateTime computeNextDate(Weekday weekday) {
        MutableDateTime todayMutableDateTime = DateUtils.getMutableNow();
        int todayWeekday = todayMutableDateTime.getDayOfWeek();

        // Counts the days until the target, wrapping into next week; e.g. today Friday (5) and
        // target Tuesday (2) give 2-5 = -3, so 7-(5-2) = 4. The same day gives 0, meaning today.
        int daysForward = weekday.getIndex() - todayWeekday;

        if (daysForward < 0) {
            daysForward = 7 - (todayWeekday - weekday.getIndex());
        }

        // Hour, minute and second are zeroed before the days are added.
        todayMutableDateTime.setHourOfDay(0);
        todayMutableDateTime.setMinuteOfHour(0);
        todayMutableDateTime.setSecondOfMinute(0);

        todayMutableDateTime.addDays(daysForward);

        // Returns an immutable DateTime built from the working value's millis.
        return new DateTime(todayMutableDateTime.getMillis());
    }

    public static Weekday[] values() {
        return weekdays;
    }

    public static Weekday getToday() {
        int todayWeekday = DateUtils.getDateTime().getDayOfWeek();
        // E.g. Wednesday, day 3, maps to id 103.
        return fromId(todayWeekday+100); // ids are 100 + day of week
    }

    public DateTime getNextDate() {
        nextDate = computeNextDate(this);
        return nextDate;
    }

    public int getIndex() {
        return index;
    }

    public int getColor() {
        return color;
    }
}
