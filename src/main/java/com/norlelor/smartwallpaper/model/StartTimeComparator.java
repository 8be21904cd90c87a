/*
 * Orders time slots by start time of day. The millisecond difference always fits an int, because
 * each value is below one day's 86,400,000. Any argument that is not a TimeSlot fails the cast.
 */
package com.norlelor.smartwallpaper.model;

import java.util.Comparator;

public class StartTimeComparator implements Comparator {
    public int compareStart(TimeSlot a, TimeSlot b) {
        return a.getStartTime().getMillisOfDay() - b.getStartTime().getMillisOfDay();
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareStart((TimeSlot) o1, (TimeSlot) o2);
    }
}
