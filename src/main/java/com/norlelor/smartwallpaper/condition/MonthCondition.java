/*
 * Provides the twelve month conditions plus an Unknown fallback. Each month also carries a date
 * used to sort months so that the sequence starts at the current month. That date is the next
 * first-of-month at 01:00, with the current month counting as next. The dates are computed when
 * the constants are built, that is, when the class loads, so the ordering reflects the month at
 * load time.
 */
package com.norlelor.smartwallpaper.condition;

import android.database.Cursor;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.util.Now;

import java.util.Comparator;

import org.joda.time.DateTime;

public class MonthCondition extends Condition implements ConditionInterface<MonthCondition> {
    public static final MonthCondition January = new MonthCondition(1, R.string.e_month_january);
    public static final MonthCondition February = new MonthCondition(2, R.string.e_month_february);
    public static final MonthCondition March = new MonthCondition(3, R.string.e_month_march);
    public static final MonthCondition April = new MonthCondition(4, R.string.e_month_april);
    public static final MonthCondition May = new MonthCondition(5, R.string.e_month_may);
    public static final MonthCondition June = new MonthCondition(6, R.string.e_month_june);
    public static final MonthCondition July = new MonthCondition(7, R.string.e_month_july);
    public static final MonthCondition August = new MonthCondition(8, R.string.e_month_august);
    public static final MonthCondition September = new MonthCondition(9, R.string.e_month_september);
    public static final MonthCondition October = new MonthCondition(10, R.string.e_month_october);
    public static final MonthCondition November = new MonthCondition(11, R.string.e_month_november);
    public static final MonthCondition December = new MonthCondition(12, R.string.e_month_december);
    public static final MonthCondition Unknown = new MonthCondition(-100, R.string.w_unknown);

    private static final MonthCondition[] values = {January, February, March, April, May, June, July, August, September, October, November, December};
    /**
     * This initial value is always replaced in the constructor; both branches assign dateTime.
     */
    private DateTime dateTime = new DateTime();

    protected MonthCondition(int monthnumber, int descriptionRef){
        super(ConditionType.Month, monthnumber, descriptionRef);
        DateTime now = Now.getDateTime();
        int currentMonth = now.getMonthOfYear();
        int currentYear = now.getYear();
        if (monthnumber > 0) {
            // Example: if the current month is October (10), October and later months use the
            // current year, while March (3) falls into the next year and sorts after December.
            int year = monthnumber >= currentMonth ? currentYear : currentYear + 1;
            this.dateTime = new DateTime(year, monthnumber, 1, 1, 0);
        }
        else {
            // Only Unknown (code -100) reaches this branch; its date is the moment of class
            // loading.
            this.dateTime = new DateTime();
        }
    }

    public static MonthCondition current() {
        // Always returns one of the twelve months, since getMonthOfYear returns 1 to 12.
        return fromCode(Now.getDateTime().getMonthOfYear());
    }

    public static MonthCondition fromCode(long monthnumber) {
        return fromConditionCode(monthnumber, values(), Unknown);
    }

    public static MonthCondition[] values() {
        return values;
    }

    public static MonthCondition fromCursor(Cursor cursor) {
        // Month numbers are read from the "param_1" column.
        return fromCode(cursor.getLong(cursor.getColumnIndex("param_1")));
    }

    public DateTime getMonthDateTime() {
        return dateTime;
    }

    public static class MonthConditionOrderComparator implements Comparator<MonthCondition> {
        @Override
        public int compare(MonthCondition t, MonthCondition t2) {
            // Despite the variable names, dividing by 1000 turns millis into seconds so that the
            // difference fits in an int. Twelve months span about 31.6 million seconds, well
            // inside the int range, while the same span in millis (about 3.2e10) would overflow
            // the cast.
            long millisecondsFirst = t.getMonthDateTime().getMillis() / 1000;
            long millisecondsSecond = t2.getMonthDateTime().getMillis() / 1000;
            return (int) (millisecondsFirst - millisecondsSecond);
        }
    }

}
