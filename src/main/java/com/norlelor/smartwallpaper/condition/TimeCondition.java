/*
 * Models a daily time range as a condition whose end may come before its start, meaning the range
 * runs past midnight (over-day). Ranges are built from stored millis-of-day columns or from two
 * LocalTimes, and a zero end is turned into the last millisecond of the day. Overlap, covering and
 * difference checks split an over-day range into a half before midnight and a half after it, then
 * compare halves with the simple same-day checks, which throw on over-day input. A static helper
 * fills the gaps between a set of ranges so the returned list covers the whole day, sorted by
 * start.
 */
package com.norlelor.smartwallpaper.condition;

import android.database.Cursor;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalTime;

public class TimeCondition extends Condition implements ConditionInterface<TimeCondition>
{
    /**
     * Inclusive start of the range, as a time of day.
     */
    private LocalTime start;
    /**
     * Exclusive end; earlier than start when the range crosses midnight, and never 00:00 after
     * construction because a zero end becomes getEndOfDay().
     */
    private LocalTime end;

    // ---- constructors

    private TimeCondition(LocalTime start, LocalTime end)
    {
        // Id and description are computed from the arguments as passed, before the zero-end
        // substitution below.
        super(ConditionType.Time, getConditionId(start, end), getConditionDescription(start, end) );

        // fromCursor passes stored values straight in, so this check also covers ranges read from
        // a cursor that end at midnight.
        if(end.getMillisOfDay() == 0)
            end = getEndOfDay();

        this.start = start;
        this.end = end;
    }

    public static TimeCondition fromCursor(Cursor cursor)
    {

        // param_1 is the start and param_2 the end, both in milliseconds since midnight.
        return new TimeCondition( LocalTime.fromMillisOfDay(cursor.getLong(cursor.getColumnIndex("param_1")) ),
                                  LocalTime.fromMillisOfDay(cursor.getLong(cursor.getColumnIndex("param_2")) ) );
    }

    public static TimeCondition fromTimeRange( LocalTime startTime, LocalTime endTime)
    {
        // Done before the constructor so id and description see the end-of-day time, 23:59 (id
        // part 2359), rather than 00:00.
        if(endTime.getMillisOfDay() == 0)
            endTime = getEndOfDay();

        return new TimeCondition( startTime, endTime);
    }

    /**
     * Sorts the given list in place by start, appends the ranges missing from the day and returns
     * that same list sorted again. For 08:00-12:00 and 14:00-18:00 the loop adds 12:00-14:00 and
     * the wrap-around check adds 18:00-08:00, giving 08-12, 12-14, 14-18, 18-08. An empty list
     * comes back unchanged.
     */
    public static List<TimeCondition> getCompleteDayTimeConditionsListFromDbImages(List<TimeCondition> list)
    {
        Collections.sort(list, new TimeConditionOrderComparator());

        TimeCondition prec = null;
        // New ranges are kept apart and added only after the loop, because list is being iterated.
        List<TimeCondition> news = new ArrayList<>();

        for (TimeCondition item : list)
        {
            // A gap between neighbours only counts when the end is before the next start;
            // overlapping or touching neighbours produce no range here.
            if (prec != null && prec.getEndMillisec() < item.getStartMillisec())
               news.add(fromTimeRange( prec.getEnd(), item.getStart() ));

            prec = item;

        }

        // With two or more ranges, the one gap left to check runs from the last range's end, past
        // midnight, to the first range's start.
        if(list.size() > 1)
        {
            // Se sono passato per il 23:59 bisogna controllare se tra first.start() e last.end() c'è un buco

            final TimeCondition first = list.get(0);
            final TimeCondition last = list.get(list.size() - 1);

            // No gap when the last range ends exactly where the first starts, or when it is
            // over-day and already reaches past the first start.
            if (last.getEndMillisec() != first.getStartMillisec() && !(last.isOverDay() && last.getEndMillisec() > first.getStartMillisec()))
            {
                // C'è un buco!

                if(first.getStartMillisec() != getStartOfDay().getMillisOfDay() && last.getEndMillisec() != getEndOfDay().getMillisOfDay())
                    news.add(fromTimeRange(last.getEnd(), first.getStart()) );
                else
                {
                    // Here the first range starts at 00:00 or the last ends at end of day. An end
                    // within one minute of end of day counts as reaching it: 23:59:00 is
                    // 86,340,000 ms, plus 60,000 is 86,400,000, not below 86,399,999, so no tail
                    // is added.
                    if(last.getEndMillisec() + 60000 < getEndOfDay().getMillisOfDay())
                        news.add(fromTimeRange(last.getEnd(), getEndOfDay()) );
                    else if(last.getEndMillisec() == getEndOfDay().getMillisOfDay() && first.getStartMillisec() != getStartOfDay().getMillisOfDay())
                        news.add(fromTimeRange(getStartOfDay(), first.getStart()) );
                }
            }
        }
        else if(list.size() == 1)
        {
            TimeCondition item = list.get(0);

            // A same-day range may leave a head from 00:00 and a tail to end of day, so
            // 08:00-20:00 adds 00:00-08:00 and 20:00-end of day; an over-day range such as
            // 22:00-06:00 gets the single complement 06:00-22:00.
            if(!item.isOverDay())
            {
                if(item.getStart().getMillisOfDay() > getStartOfDay().getMillisOfDay())
                    news.add(fromTimeRange(getStartOfDay(), item.getStart()) );

                if(item.getEnd().getMillisOfDay() + (60 * 1000) < getEndOfDay().getMillisOfDay())
                    news.add(fromTimeRange(item.getEnd(), getEndOfDay()) );
            }
            else
                news.add(fromTimeRange(item.getEnd(), item.getStart()) );
        }

        // The caller's list is changed: new ranges are appended and it is re-sorted, so the
        // argument and the return value are the same object.
        list.addAll(news);

        Collections.sort(list, new TimeConditionOrderComparator());
        return list;
    }

    /**
     * Zero-padded HH:mm - HH:mm, e.g. 9:05 to 13:30 gives 09:05 - 13:30; seconds are dropped.
     */
    private static String getConditionDescription(LocalTime start, LocalTime end)
    {
        DecimalFormat f = new DecimalFormat("00");

        return f.format(start.getHourOfDay()) + ":" + f.format(start.getMinuteOfHour()) + " - " +
               f.format(end.getHourOfDay()) + ":" + f.format(end.getMinuteOfHour());
    }

    /**
     * Seconds are left out, so ranges that differ only in seconds share an id.
     */
    private static long getConditionId(LocalTime start, LocalTime end)
    {
        // Concatenates two-digit hour and minute, for example 9:05 to 13:30 gives "0905" + "1330" =
        // 9051330, so distinct ranges get distinct ids.
        String id = start.toString("HHmm").concat( end.toString("HHmm"));
        return Long.parseLong(id);
    }

    /**
     * Returns the parts of t2 lying outside t1 where they overlap. When either range is over-day,
     * each is split into start..end of day and 00:00..end, a same-day range being used unchanged
     * as both halves, and every half of t1 is compared with every half of t2.
     */
    private List<TimeCondition> getDifference(TimeCondition t1, TimeCondition t2)
    {
        final boolean t1OverDay = t1.isOverDay();
        final boolean t2OverDay = t2.isOverDay();

        if(!t1OverDay && !t2OverDay )
            return getSimpleDifference(t1, t2);

        List<TimeCondition> results = new ArrayList<>();

        LocalTime startOfDay = LocalTime.fromMillisOfDay(0);
        LocalTime endOfDay = LocalTime.fromMillisOfDay(TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS));

        //todo: forse si puo' non creare tutti nuovi Times

        TimeCondition parte1of2_part1of2 = fromTimeRange(t1.getStart(), t1OverDay ? endOfDay : t1.getEnd());
        TimeCondition parte1of2_part2of2 = fromTimeRange( t1OverDay ? startOfDay : t1.getStart(), t1OverDay ? t1.getEnd() : t1.getEnd() );

        TimeCondition parte2of2_part1of2 = fromTimeRange( t2.getStart(), t2OverDay ? endOfDay : t2.getEnd());
        TimeCondition parte2of2_part2of2 = fromTimeRange( t2OverDay ? startOfDay : t2.getStart(), t2OverDay ? t2.getEnd() : t2.getEnd() );

        results.addAll(getSimpleDifference(parte1of2_part1of2, parte2of2_part1of2));
        results.addAll(getSimpleDifference(parte1of2_part1of2, parte2of2_part2of2));

        results.addAll(getSimpleDifference(parte1of2_part2of2, parte2of2_part1of2));
        results.addAll(getSimpleDifference(parte1of2_part2of2, parte2of2_part2of2));

        return results;
    }

    /**
     * One day is 86,400,000 ms, so this is 86,399,999 ms, 23:59:59.999, standing for the end of a
     * range that ends at midnight.
     */
    public static LocalTime getEndOfDay()
    {
        long MIllisDayEndTimeUnit = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
        return LocalTime.fromMillisOfDay(MIllisDayEndTimeUnit - 1);
    }

    private TimeCondition getEndTimeDifference(TimeCondition item, TimeCondition tofrom)
    {
        return fromTimeRange(item.getEnd(), tofrom.getEnd());
    }

    /**
     * Disjoint ranges give an empty list, not t2. For t1 10:00-12:00 and t2 09:00-13:00 it returns
     * 12:00-13:00 then 09:00-10:00; if t1 covers t2 it returns nothing.
     */
    private List<TimeCondition> getSimpleDifference(TimeCondition t1, TimeCondition t2)
    {
        List<TimeCondition> results = new ArrayList<>();

        if(overlap(t1, t2))
        {
            if(t1.getEndMillisec() < t2.getEndMillisec())
                results.add(getEndTimeDifference(t1, t2));

            if(t2.getStartMillisec() < t1.getStartMillisec())
                results.add(getStartTimeDifference(t1, t2));
        }

        return results;
    }

    public static LocalTime getStartOfDay()
    {
        return LocalTime.fromMillisOfDay(0);
    }

    /**
     * The part of tofrom before item starts.
     */
    private TimeCondition getStartTimeDifference(TimeCondition item, TimeCondition tofrom)
    {
        return fromTimeRange(tofrom.getStart(), item.getStart());
    }

    /**
     * True when some half of t1 covers some half of t2, after splitting over-day ranges at
     * midnight as in overlap.
     */
    private boolean isCovering(TimeCondition t1, TimeCondition t2)
    {
        final boolean t1OverDay = t1.isOverDay();
        final boolean t2OverDay = t2.isOverDay();

        if(!t1OverDay && !t2OverDay )
            return simpleIsCovering(t1, t2);

        long MIllisDayEndTimeUnit = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);

        TimeCondition parte1of2_part1of2 = fromTimeRange(LocalTime.fromMillisOfDay(t1.getStartMillisec()),
                LocalTime.fromMillisOfDay(t1OverDay ? MIllisDayEndTimeUnit : t1.getEndMillisec()));

        TimeCondition parte1of2_part2of2 = fromTimeRange(LocalTime.fromMillisOfDay( t1OverDay ? 0 : t1.getStartMillisec()),
                LocalTime.fromMillisOfDay(t1.getEndMillisec()));

        TimeCondition parte2of2_part1of2 =
                fromTimeRange(LocalTime.fromMillisOfDay(t2.getStartMillisec()),
                        LocalTime.fromMillisOfDay( t2OverDay ? MIllisDayEndTimeUnit : t2.getEndMillisec() )
                );

        TimeCondition parte2of2_part2of2 =
                fromTimeRange(LocalTime.fromMillisOfDay( t2OverDay ? 0 : t2.getStartMillisec()),
                        LocalTime.fromMillisOfDay(t2.getEndMillisec()));



        return simpleIsCovering(parte1of2_part1of2, parte2of2_part1of2)  ||
               simpleIsCovering(parte1of2_part1of2, parte2of2_part2of2)  ||
               simpleIsCovering(parte1of2_part2of2, parte2of2_part1of2)  ||
               simpleIsCovering(parte1of2_part2of2, parte2of2_part2of2);
    }

    private boolean overlap(TimeCondition t1, TimeCondition t2)
    {
        final boolean t1OverDay = t1.isOverDay();
        final boolean t2OverDay = t2.isOverDay();

        if(!t1OverDay && !t2OverDay )
            return simpleOverlap(t1, t2);

        long MIllisDayEndTimeUnit = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);

        TimeCondition parte1of2_part1of2 = fromTimeRange(LocalTime.fromMillisOfDay(t1.getStartMillisec()),
                LocalTime.fromMillisOfDay(t1OverDay ? MIllisDayEndTimeUnit : t1.getEndMillisec()) );

        TimeCondition parte1of2_part2of2 = fromTimeRange(LocalTime.fromMillisOfDay( t1OverDay ? 0 : t1.getStartMillisec()),
                LocalTime.fromMillisOfDay(t1.getEndMillisec()));

        TimeCondition parte2of2_part1of2 =
                fromTimeRange(LocalTime.fromMillisOfDay(t2.getStartMillisec()),
                              LocalTime.fromMillisOfDay( t2OverDay ? MIllisDayEndTimeUnit : t2.getEndMillisec() )
                             );

        TimeCondition parte2of2_part2of2 =
                fromTimeRange( LocalTime.fromMillisOfDay( t2OverDay ? 0 : t2.getStartMillisec() ),
                               LocalTime.fromMillisOfDay(t2.getEndMillisec()));



       return (simpleOverlap(parte1of2_part1of2, parte2of2_part1of2) ||
            simpleOverlap(parte1of2_part1of2, parte2of2_part2of2) ||
            simpleOverlap(parte1of2_part2of2, parte2of2_part1of2) ||
            simpleOverlap(parte1of2_part2of2, parte2of2_part2of2) );
    }

    /**
     * Inclusive bounds, so 08:00-12:00 covers itself and 08:00-10:00. Over-day ranges must be
     * split first, as the check throws on them.
     */
    private boolean simpleIsCovering(TimeCondition item, TimeCondition tofrom)
    {
        if(item.isOverDay() || tofrom.isOverDay())
            throw new RuntimeException("One of the two times is OverDay: " + item.toString() + " " + tofrom.toString());

        return (item.getStartMillisec() <= tofrom.getStartMillisec()  && item.getEndMillisec()  >= tofrom.getEndMillisec());
    }

    private boolean simpleOverlap(TimeCondition item, TimeCondition tofrom)
    {
        if(item.isOverDay() || tofrom.isOverDay())
            throw new RuntimeException("One of the two times is OverDay: " + item.toString() + " " + tofrom.toString());

        // Strict comparisons, so ranges that only touch do not overlap: 10:00-12:00 and
        // 12:00-14:00 give false.
        return (item.getStartMillisec() < tofrom.getEndMillisec()  && item.getEndMillisec()  > tofrom.getStartMillisec());
    }

    // ---- Public methods

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TimeCondition that = (TimeCondition) o;

        if (start != null ? !start.equals(that.start) : that.start != null)
            return false;
        return !(end != null ? !end.equals(that.end) : that.end != null);

    }

    /**
     * this is t1, so the result is the parts of condition outside this range.
     */
    public List<TimeCondition> getDifference(TimeCondition condition)
    {
        return getDifference(this, condition);
    }

    public LocalTime getEnd()
    {
        return end;
    }

    public long getEndMillisec()
    {
        return getEnd().getMillisOfDay();
    }

    public String getEndStringDesc()
    {
        DecimalFormat f = new DecimalFormat("00");

        return f.format(end.getHourOfDay()) + ":" + f.format(end.getMinuteOfHour());
    }

    public LocalTime getStart()
    {
        return start;
    }

    public long getStartMillisec()
    {
        return getStart().getMillisOfDay();
    }

    public String getStartStringDesc()
    {
        DecimalFormat f = new DecimalFormat("00");

        return f.format(start.getHourOfDay()) + ":" + f.format(start.getMinuteOfHour());
    }

    /**
     * Built from the base hash and the same start and end that equals compares, so equal
     * conditions hash alike.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (start != null ? start.hashCode() : 0);
        result = 31 * result + (end != null ? end.hashCode() : 0);
        return result;
    }

    /**
     * Start after end means the range crosses midnight, e.g. 22:00-06:00; equal start and end is
     * not over-day.
     */
    public boolean isOverDay()
    {
        return getStartMillisec() > getEndMillisec();
    }

    public boolean isTimeCovering(TimeCondition condition)
    {
        return isCovering(this, condition);
    }

    /**
     * Half-open test: start is inside and end is not, so 12:00 is outside 08:00-12:00.
     */
    public boolean isTimeInRange(LocalTime time)
    {
        final long millis = time.getMillisOfDay();
        boolean ret = false;

        // An over-day range is checked as start up to midnight and midnight up to end, so 23:00
        // and 05:00 are in 22:00-06:00 and 07:00 is not.
        if(isOverDay())
        {
            long MIllisDayEndTimeUnit = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
            TimeCondition part1of2 = fromTimeRange(LocalTime.fromMillisOfDay(getStartMillisec()), LocalTime.fromMillisOfDay(MIllisDayEndTimeUnit));
            TimeCondition part2of2 = fromTimeRange(LocalTime.fromMillisOfDay(MIllisDayEndTimeUnit), LocalTime.fromMillisOfDay(getEndMillisec()));

            ret = (millis >= part1of2.getStartMillisec() && millis < part1of2.getEndMillisec()) ||
                  (millis >= part2of2.getStartMillisec() && millis < part2of2.getEndMillisec());
        }
        else
        {
            ret = !(millis < getStartMillisec() || millis >= getEndMillisec());
        }

        return ret;
    }

    public boolean isTimeOverlapping(TimeCondition condition)
    {
        return overlap(this, condition);
    }

    /**
     * Milliseconds: end - start for a same-day range (08:00-12:00 gives 14,400,000), and one day -
     * start + end over midnight (22:00-06:00 gives 28,800,000, eight hours).
     */
    public long timeRangeLength()
    {
        return isOverDay() ?  TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS) - getStartMillisec() + getEndMillisec() :
                              TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS) - getStartMillisec() - ( TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS) - getEndMillisec() );
    }

    @Override
    public String toString()
    {
        // Unpadded debug form ending in OD for over-day and s otherwise, e.g. [9:5 - 13:30]s.
        return "[" + start.getHourOfDay() + ":" + start.getMinuteOfHour() + " - " +
               end.getHourOfDay() + ":" + end.getMinuteOfHour() + "]" +
               (isOverDay() ? "OD" : "s");
    }

    /**
     * Orders by start time only; ranges with equal starts compare as equal.
     */
    public static class TimeConditionOrderComparator implements Comparator<TimeCondition>
    {
        @Override
        public int compare(TimeCondition t1, TimeCondition t2)
        {
            // Millis of day lie in 0..86,399,999, so the int subtraction cannot overflow.
            return t1.getStart().getMillisOfDay() - t2.getStart().getMillisOfDay();
        }
    }
}
