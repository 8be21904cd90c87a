/*
 * Defines the seven weekdays as condition constants with codes 101 to 107, Monday first, each with
 * a description resource and a colour. Subtracting 100 gives a day number from 1 to 7, matching
 * Joda-Time's getDayOfWeek numbering (Monday 1, Sunday 7), which currentDay relies on to map today
 * to a constant. The next date of a weekday is worked out from the current time given by Now, at
 * 00:00 of that day.
 */
package com.norlelor.smartwallpaper.condition;

import android.database.Cursor;
import android.graphics.Color;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.util.Now;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;

public class WeekdayCondition extends Condition implements ConditionInterface<WeekdayCondition>
{
    private final int color;
    private int weekDayNumber;
    private DateTime nextDateTime;

    // ---- Public Static Constants

    public static final WeekdayCondition Unknown = new WeekdayCondition(-100, R.string.e_unknown, Color.rgb(128, 128, 128));
    public static final WeekdayCondition Monday = new WeekdayCondition(101, R.string.e_weekday_monday, Color.rgb(0,150,136));
    public static final WeekdayCondition Tuesday = new WeekdayCondition(102, R.string.e_weekday_tuesday, Color.rgb(103,58,183));
    public static final WeekdayCondition Wednesday = new WeekdayCondition(103, R.string.e_weekday_wednesday, Color.rgb(76,175,80));
    public static final WeekdayCondition Thursday = new WeekdayCondition(104, R.string.e_weekday_thursday, Color.rgb(121,85,72));
    public static final WeekdayCondition Friday = new WeekdayCondition(105, R.string.e_weekday_friday, Color.rgb(244,67,54));
    public static final WeekdayCondition Saturday = new WeekdayCondition(106, R.string.e_weekday_saturday, Color.rgb(255,152,0));
    public static final WeekdayCondition Sunday = new WeekdayCondition(107, R.string.e_weekday_sunday, Color.rgb(233,30,99));

    /**
     * Lookup table for fromCode in weekday order; Unknown is left out and passed as the fallback.
     */
    private static final WeekdayCondition[] values =
            {
                    Monday,
                    Tuesday,
                    Wednesday,
                    Thursday,
                    Friday,
                    Saturday,
                    Sunday
            };

    // ---- Constructors

    protected WeekdayCondition(int code, int descriptionId, int color)
    {
        super(ConditionType.Weekday, code, descriptionId);

        // Monday's 101 gives 1, Sunday's 107 gives 7.
        this.weekDayNumber = code - 100;
        // Initial value only; the getter recomputes it so that it follows the current day.
        this.nextDateTime = calculateNextDatetime(this);
        this.color = color;
    }

    // ---- Private methods

    private DateTime calculateNextDatetime(WeekdayCondition condition)
    {
        MutableDateTime mutableDateTime = Now.getMutableDateTime();
        int now = mutableDateTime.getDayOfWeek();
        // Days ahead to the target weekday, wrapping into next week when it is earlier: today
        // Friday (5) and target Tuesday (2) gives -3, then 7 - (5 - 2) = 4 days. If today is the
        // target, toAdd is 0 and the result is today.
        int toAdd = condition.getWeekDayNumber() - now;

        if (toAdd < 0)
            toAdd = 7 - (now - condition.getWeekDayNumber());

        // Hour, minute and second are cleared so the result falls at the start of that day.
        mutableDateTime.setHourOfDay (0);
        mutableDateTime.setMinuteOfHour(0);
        mutableDateTime.setSecondOfMinute(0);

        mutableDateTime.addDays(toAdd);

        // Copied into an immutable DateTime so the mutable working value is not handed out.
        return new DateTime(mutableDateTime.getMillis());
    }

    // ---- Public methods

    public static WeekdayCondition currentDay()
    {
        // Joda's day of week is 1 for Monday to 7 for Sunday, so Wednesday, 3, gives code 103.
        return fromCode( 100 + Now.getDateTime().getDayOfWeek() );
    }

    public static WeekdayCondition fromCode(long code)
    {
        return fromConditionCode(code, values(), Unknown);
    }

    public static WeekdayCondition fromCursor(Cursor cursor)
    {
        return fromCode(cursor.getLong(cursor.getColumnIndex("param_1")));
    }

    public static WeekdayCondition[] values()
    {
        return values;
    }

    // ---- Getters

    public int getColor()
    {
        return color;
    }

    public DateTime getNextDateTime()
    {
        // Recomputed on each call, so the value follows the current day rather than the moment the
        // constant was built.
        nextDateTime = calculateNextDatetime(this);
        return nextDateTime;
    }

    public int getWeekDayNumber()
    {
        return weekDayNumber;
    }
}
