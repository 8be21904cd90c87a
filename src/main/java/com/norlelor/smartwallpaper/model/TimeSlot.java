/*
 * Models a daily time range as a condition that is keyed and labelled by its start and end. An end
 * earlier than the start means the range runs overnight across midnight. An end of 00:00 is stored
 * as the last millisecond of the day, so a range reaching midnight stays a same-day range. Overlap
 * and inclusion tests split overnight ranges at midnight into same-day parts and compare those
 * parts with simple interval checks, which reject overnight input. fillGaps sorts a list of slots
 * and adds the uncovered stretches of the day as extra slots, including the stretch that wraps
 * from the last slot round to the first.
 */
package com.norlelor.smartwallpaper.model;

import android.database.Cursor;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalTime;

public class TimeSlot extends Condition {
    private LocalTime startTime;
    private LocalTime endTime;

    private TimeSlot(LocalTime startTime, LocalTime endTime) {
        // The key and label come from the end as passed, before the mapping below, so 22:00-00:00
        // gets the label "22:00 - 00:00".
        super(ConditionType.TIME, encodeKey(startTime, endTime), formatRange(startTime, endTime));
        this.startTime = startTime;
        // An end of 00:00 becomes endOfDay, so 22:00-00:00 is stored as 22:00-23:59:59.999 and
        // isOvernight reports false; a stored slot therefore never ends at millis 0.
        this.endTime = endTime.getMillisOfDay() == 0 ? endOfDay() : endTime;
    }

    /**
     * Reads start and end as millis of the day from the param_1 and param_2 columns; the
     * constructor applies the midnight-end mapping.
     */
    public static TimeSlot fromCursor(Cursor cursor) {
        return new TimeSlot(
                LocalTime.fromMillisOfDay(cursor.getLong(cursor.getColumnIndex("param_1"))),
                LocalTime.fromMillisOfDay(cursor.getLong(cursor.getColumnIndex("param_2")))
        );
    }

    public static TimeSlot of(LocalTime startTime, LocalTime endTime) {
        // The end is mapped before the constructor builds the key and label, so of(22:00, 00:00)
        // is keyed and labelled with 23:59.
        return new TimeSlot(startTime, endTime.getMillisOfDay() == 0 ? endOfDay() : endTime);
    }

    public static List<TimeSlot> fillGaps(List<TimeSlot> timeSlots) {
        // Sorts the caller's list in place and later returns that same list with the gap slots
        // added and sorted again; an empty list comes back empty.
        Collections.sort(timeSlots, new StartTimeComparator());

        List<TimeSlot> virtualRows = new ArrayList<TimeSlot>();

        TimeSlot prev = null;

        for (TimeSlot s : timeSlots) {
            // A gap between neighbours in start order is added only when the earlier slot ends
            // strictly before the next one starts; e.g. 08:00-12:00 then 14:00-18:00 adds
            // 12:00-14:00, while touching slots add nothing.
            if (prev != null && prev.getEndMillis() < s.getStartMillis()) {
                virtualRows.add(TimeSlot.of(prev.getEndTime(), s.getStartTime()));
            }
            prev = s;
        }

        // With several slots, the stretch that wraps from the last slot's end to the first slot's
        // start is handled here.
        if (timeSlots.size() > 1) {
            TimeSlot first = timeSlots.get(0);
            TimeSlot last = timeSlots.get(timeSlots.size() - 1);

            // No wrap gap is added when the last slot ends exactly where the first starts, or when
            // it runs overnight past the first start.
            if (last.getEndMillis() != first.getStartMillis() && !(last.isOvernight() && last.getEndMillis() > first.getStartMillis())) {
                // When the list touches a day edge, the gap is filled only up to endOfDay or only
                // from 00:00, never as one overnight slot.
                if (first.getStartMillis() == TimeSlot.startOfDay().getMillisOfDay() || last.getEndMillis() == TimeSlot.endOfDay().getMillisOfDay()) {
                    // The one-minute margin skips a tail gap for ends given to the minute; e.g. an
                    // end of 23:59 is 86,340,000 ms, and adding 60,000 is not below endOfDay's
                    // 86,399,999.
                    if (last.getEndMillis() + 1000*60 < TimeSlot.endOfDay().getMillisOfDay()) {
                        virtualRows.add(TimeSlot.of(last.getEndTime(), TimeSlot.endOfDay()));
                    } else if (last.getEndMillis() == TimeSlot.endOfDay().getMillisOfDay() && first.getStartMillis() != TimeSlot.startOfDay().getMillisOfDay()) {
                        // Reached when the last slot ends at endOfDay and the first slot starts
                        // after 00:00: the gap runs from 00:00 to the first start.
                        virtualRows.add(TimeSlot.of(TimeSlot.startOfDay(), first.getStartTime()));
                    }

                } else {
                    // Neither day edge is touched, so the gap wraps midnight as one overnight
                    // slot; e.g. 08:00-12:00 and 14:00-18:00 add 18:00-08:00.
                    virtualRows.add(TimeSlot.of(last.getEndTime(), first.getStartTime()));
                }
            }

        } else if (timeSlots.size() == 1) {
            TimeSlot slot = timeSlots.get(0);
            // A single same-day slot gets a gap before it from 00:00 if it starts later, and a gap
            // after it to endOfDay, which uses the same one-minute margin.
            if (!slot.isOvernight()) {
                if (slot.getStartTime().getMillisOfDay() > TimeSlot.startOfDay().getMillisOfDay()) {
                    virtualRows.add(TimeSlot.of(TimeSlot.startOfDay(), slot.getStartTime()));
                }

                if (slot.getEndTime().getMillisOfDay() + 1000*60 < TimeSlot.endOfDay().getMillisOfDay()) {
                    virtualRows.add(TimeSlot.of(slot.getEndTime(), TimeSlot.endOfDay()));
                }
            } else {
                // An overnight slot leaves one daytime gap, from its end to its start; e.g.
                // 22:00-06:00 adds 06:00-22:00.
                virtualRows.add(TimeSlot.of(slot.getEndTime(), slot.getStartTime()));
            }
        }

        timeSlots.addAll(virtualRows);

        // Re-sorting puts real and gap slots together, ordered by start.
        Collections.sort(timeSlots, new StartTimeComparator());

        return timeSlots;
    }

    /**
     * An overnight slot is split at midnight into a before and an after part, and containment
     * holds if each part of the other slot lies within a part of this one.
     */
    private boolean includesWrapped(TimeSlot other, TimeSlot manyHours) {
        // Called as includesWrapped(this, arg), so other is the receiver and manyHours is the slot
        // being tested for inclusion.
        boolean isOtherOvernight = other.isOvernight();
        boolean isManyHoursOvernight = manyHours.isOvernight();

        // Two same-day slots are compared directly, since contains throws on an overnight one.
        if (!isOtherOvernight && !isManyHoursOvernight) {
            return contains(other, manyHours);
        }

        // One full day of millis gives 00:00 as a LocalTime, and of() turns that end into
        // endOfDay, so each before-midnight part ends at 23:59:59.999.
        long midnight = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);

        // For a same-day slot, both parts are the whole slot, so the checks below reduce to one
        // comparison for it.
        TimeSlot lessHoursBeforeMidnight = TimeSlot.of(LocalTime.fromMillisOfDay(other.getStartMillis()),
                LocalTime.fromMillisOfDay(isOtherOvernight ? midnight : other.getEndMillis()));

        TimeSlot lessHoursAfterMidnight = TimeSlot.of(LocalTime.fromMillisOfDay(isOtherOvernight ? 0 : other.getStartMillis()),
                LocalTime.fromMillisOfDay(other.getEndMillis()));

        TimeSlot manyHoursBeforeMidnight = TimeSlot.of(LocalTime.fromMillisOfDay(manyHours.getStartMillis()),
                LocalTime.fromMillisOfDay(!isManyHoursOvernight ? manyHours.getEndMillis() : midnight));

        TimeSlot manyHoursAfterMidnight = TimeSlot.of(LocalTime.fromMillisOfDay(!isManyHoursOvernight ? manyHours.getStartMillis() : 0),
                LocalTime.fromMillisOfDay(manyHours.getEndMillis()));

        // E.g. 22:00-06:00 includes 23:00-01:00, because the parts 23:00-endOfDay and 00:00-01:00
        // lie in 22:00-endOfDay and 00:00-06:00; a daytime 10:00-12:00 fits in neither part and
        // gives false.
        return (contains(lessHoursBeforeMidnight, manyHoursBeforeMidnight) ||
                contains(lessHoursAfterMidnight, manyHoursBeforeMidnight)) &&
                (contains(lessHoursBeforeMidnight, manyHoursAfterMidnight) ||
                contains(lessHoursAfterMidnight, manyHoursAfterMidnight));
    }

    /**
     * The range is half-open: its start counts as inside, its end does not.
     */
    public boolean containsTime(LocalTime startTime) {
        long startTimeMillis = startTime.getMillisOfDay();

        // An overnight slot holds a time that falls from its start to the end of the day, or from
        // 00:00 up to its end; e.g. 22:00-06:00 holds 23:30 and 05:00 but not 06:00 or 12:00.
        if (isOvernight()) {
            long midnight = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);

            TimeSlot beforeMidnight = TimeSlot.of(LocalTime.fromMillisOfDay(getStartMillis()),
                    LocalTime.fromMillisOfDay(midnight));

            // A full day of millis wraps to 00:00 as a LocalTime, so this part begins at the start
            // of the day.
            TimeSlot afterMidnight = TimeSlot.of(LocalTime.fromMillisOfDay(midnight),
                    LocalTime.fromMillisOfDay(getEndMillis()));

            return (startTimeMillis >= beforeMidnight.getStartMillis() && startTimeMillis < beforeMidnight.getEndMillis()) ||
                   (startTimeMillis >= afterMidnight.getStartMillis() && startTimeMillis < afterMidnight.getEndMillis());
        } else {
            return startTimeMillis >= getStartMillis() && startTimeMillis < getEndMillis();
        }
    }

    /**
     * Zero-pads hours and minutes and drops seconds; e.g. 8:05 to 17:30 gives "08:05 - 17:30".
     */
    private static String formatRange(LocalTime startTime, LocalTime endTime) {
        DecimalFormat fmt = new DecimalFormat("00");
        return fmt.format(startTime.getHourOfDay()) + ":" + fmt.format(startTime.getMinuteOfHour())+ " - " +
                fmt.format(endTime.getHourOfDay()) + ":" + fmt.format(endTime.getMinuteOfHour());
    }

    public static LocalTime startOfDay() {
        return LocalTime.fromMillisOfDay(0);
    }

    public static LocalTime endOfDay() {
        // The last millisecond of the day, 86,399,999, stands for a midnight end, so no range
        // ending at midnight reads as overnight.
        return LocalTime.fromMillisOfDay(TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)-1);
    }

    private static long encodeKey(LocalTime startTime, LocalTime endTime) {
        // The key joins two-digit hours and minutes, e.g. 8:05-17:30 gives "0805" + "1730" =
        // 8051730, so each range has its own key.
        return Long.parseLong(startTime.toString("HHmm") + endTime.toString("HHmm"));
    }

    /*
     Handles the wrapping around midnight
     */
    private boolean overlapsWrapped(TimeSlot other, TimeSlot manyHours) {
        boolean isOtherOvernight = other.isOvernight();
        boolean isManyHoursOvernight = manyHours.isOvernight();

        // Two same-day slots go straight to overlaps, which would throw for an overnight one.
        if (!isOtherOvernight && !isManyHoursOvernight) {
            return overlaps(other, manyHours);
        }

        long midnight = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);

        TimeSlot lessHoursBeforeMidnight = TimeSlot.of(LocalTime.fromMillisOfDay(other.getStartMillis()),
                LocalTime.fromMillisOfDay(isOtherOvernight ? midnight : other.getEndMillis()));

        TimeSlot lessHoursAfterMidnight = TimeSlot.of(LocalTime.fromMillisOfDay(isOtherOvernight ? 0 : other.getStartMillis()),
                LocalTime.fromMillisOfDay(other.getEndMillis()));

        TimeSlot manyHoursBeforeMidnight = TimeSlot.of(LocalTime.fromMillisOfDay(manyHours.getStartMillis()),
                LocalTime.fromMillisOfDay(!isManyHoursOvernight ? manyHours.getEndMillis() : midnight));

        TimeSlot manyHoursAfterMidnight = TimeSlot.of(LocalTime.fromMillisOfDay(!isManyHoursOvernight ? manyHours.getStartMillis() : 0),
                LocalTime.fromMillisOfDay(manyHours.getEndMillis()));

        // Any before/after pairing that overlaps counts; e.g. 22:00-06:00 and 05:00-07:00 meet in
        // the 00:00-06:00 part.
        return overlaps(lessHoursBeforeMidnight, manyHoursBeforeMidnight) ||
                overlaps(lessHoursBeforeMidnight, manyHoursAfterMidnight) ||
                overlaps(lessHoursAfterMidnight, manyHoursBeforeMidnight) ||
                overlaps(lessHoursAfterMidnight, manyHoursAfterMidnight);
    }

    /*
     * Handles only the standard case, not around midnight
     */
    private boolean overlaps(TimeSlot lessHours, TimeSlot manyHours) {
        // Callers must split overnight slots first, or this throws a RuntimeException.
        if (lessHours.isOvernight() || manyHours.isOvernight()) {
            throw new RuntimeException("One of the two times is OverDay: " + lessHours.toString() + " " + manyHours.toString());
        }
        // The comparisons are strict, so slots that only touch, such as 12:00-14:00 and
        // 14:00-16:00, do not overlap.
        return  (lessHours.getStartMillis() < manyHours.getEndMillis() &&
                lessHours.getEndMillis() > manyHours.getStartMillis());
    }

    /*
     * Handles only the standard case, not around midnight
     */
    private boolean contains(TimeSlot lessHours, TimeSlot manyHours) {
        if (lessHours.isOvernight() || manyHours.isOvernight()) {
            throw new RuntimeException("One of the two times is OverDay: " + lessHours.toString() + " " + manyHours.toString());
        }
        // The bounds are inclusive, so a slot contains itself and any inner slot that shares its
        // start or end.
        return  (lessHours.getStartMillis() <= manyHours.getStartMillis() && lessHours.getEndMillis() >= manyHours.getEndMillis());
    }

    public boolean overlapsWith(TimeSlot other) {
        // All four part pairings are tried and overlaps is symmetric, so the result does not
        // depend on which slot is the receiver.
        return overlapsWrapped(this, other);
    }

    /*
     * Checks whether the other timeslot is contained as a whole in the current timeslot
     */
    public boolean includes(TimeSlot other) {
        return includesWrapped(this, other);
    }

    public long getStartMillis() {
        return getStartTime().getMillisOfDay();
    }

    public LocalTime getStartTime() {
        return startTime;
    }

    public long getEndMillis() {
        return getEndTime().getMillisOfDay();
    }

    public LocalTime getEndTime() {
        return endTime;
    }

    public String formatStart() {
        DecimalFormat fmt = new DecimalFormat("00");
        return fmt.format(startTime.getHourOfDay()) + ":" + fmt.format(startTime.getMinuteOfHour());
    }

    public String formatEnd() {
        DecimalFormat fmt = new DecimalFormat("00");
        return fmt.format(endTime.getHourOfDay()) + ":" + fmt.format(endTime.getMinuteOfHour());
    }

    public boolean isOvernight() {
        // Equal start and end count as same-day.
        return getStartMillis() > getEndMillis();
    }

    @Override
    public String toString() {
        // The output is unpadded and ends in OD for an overnight slot or s otherwise, e.g. "[8:5 -
        // 17:30]s".
        return "[" +
                startTime.getHourOfDay() + ":" + startTime.getMinuteOfHour() +
                " - " + endTime.getHourOfDay() + ":" + endTime.getMinuteOfHour() +
                "]" + (isOvernight() ? "OD" : "s");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Equality also needs the inherited condition fields to match; hashCode below combines the
        // same fields.
        if (!super.equals(o)) return false;

        TimeSlot timeRange = (TimeSlot) o;

        if (startTime != null ? !startTime.equals(timeRange.startTime) : timeRange.startTime != null) return false;
        return !(endTime != null ? !endTime.equals(timeRange.endTime) : timeRange.endTime != null);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        return result;
    }
}
