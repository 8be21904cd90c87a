/*
 * Twelve month constants whose ids 1 to 12 match Joda's month of year, so current() finds this
 * month's constant and fromId or fromCursor restores a stored one. Each month also carries the
 * date of its next start, worked out once when the constant is created and exposed through
 * getDateTime.
 */
package com.norlelor.smartwallpaper.model;

import android.database.Cursor;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.utils.DateUtils;

import org.joda.time.DateTime;

public class MonthCondition extends Condition {

    public static final MonthCondition JANUARY = new MonthCondition(1, R.string.e_month_january);
    public static final MonthCondition FEBRUARY = new MonthCondition(2, R.string.e_month_february);
    public static final MonthCondition MARCH = new MonthCondition(3, R.string.e_month_march);
    public static final MonthCondition APRIL = new MonthCondition(4, R.string.e_month_april);
    public static final MonthCondition MAY = new MonthCondition(5, R.string.e_month_may);
    public static final MonthCondition JUNE = new MonthCondition(6, R.string.e_month_june);
    public static final MonthCondition JULY = new MonthCondition(7, R.string.e_month_july);
    public static final MonthCondition AUGUST = new MonthCondition(8, R.string.e_month_august);
    public static final MonthCondition SEPTEMBER = new MonthCondition(9, R.string.e_month_september);
    public static final MonthCondition OCTOBER = new MonthCondition(10, R.string.e_month_october);
    public static final MonthCondition NOVEMBER = new MonthCondition(11, R.string.e_month_november);
    public static final MonthCondition DECEMBER = new MonthCondition(12, R.string.e_month_december);

    /**
     * Any id outside 1 to 12 resolves to this fallback; its date is the moment the constant was
     * created.
     */
    public static final MonthCondition UNKNOWN = new MonthCondition(-100, R.string.w_unknown);

    /**
     * This initial value is always replaced in the constructor.
     */
    private DateTime dateTime = new DateTime();

    private static final MonthCondition[] MONTHS = new MonthCondition[] {
            JANUARY,
            FEBRUARY,
            MARCH,
            APRIL,
            MAY,
            JUNE,
            JULY,
            AUGUST,
            SEPTEMBER,
            OCTOBER,
            NOVEMBER,
            DECEMBER };

    protected MonthCondition(int month, int labelRes) {
        super(ConditionType.MONTH, month, labelRes);

        // Read while each static constant is built, so the dates reflect the month when the class
        // loaded, not when getDateTime is later called.
        final int currentMonth = DateUtils.getDateTime().getMonthOfYear();
        final int currentYear = DateUtils.getDateTime().getYear();

        if (month > 0) {
            // Months before the current one move to next year; the current month and later ones
            // stay in this year, on the 1st at 01:00. Example in October: MARCH becomes 1 March
            // next year, while OCTOBER and DECEMBER stay in this year.
            this.dateTime = new DateTime(
                    month < currentMonth ? currentYear + 1 : currentYear,
                    month,
                    1,
                    1,
                    0);
        } else {
          this.dateTime = new DateTime();
        }

    }

    public static MonthCondition fromId(long id) {
        return findById(id, values(), UNKNOWN);
    }

    /**
     * The month id is stored in column param_1, while day-or-night uses param_2.
     */
    public static MonthCondition fromCursor(Cursor cursor) {
        return fromId(cursor.getLong(
                cursor.getColumnIndex("param_1")));
    }

    public static MonthCondition[] values() {
        return MONTHS;
    }

    public static MonthCondition current() {
        return fromId(DateUtils.getDateTime().getMonthOfYear());
    }

    public DateTime getDateTime() {
        return dateTime;
    }
}
