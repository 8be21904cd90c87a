/*
 * Maps interval ids, which are indexes into a fixed table, to minutes, to milliseconds and to
 * display labels keyed by the same ids.
 */
package com.norlelor.smartwallpaper.ui.preference;

import android.content.Context;

import com.norlelor.smartwallpaper.R;

import java.util.HashMap;

public class IntervalOptions {
    /**
     * Values are minutes, as getIntervalMillis shows. The short intervals sit at ids 7 to 9, so
     * the hour-based ids 0 to 6 keep their positions.
     */
    public static Integer[] intervals = new Integer[]{Integer.valueOf(0), Integer.valueOf(60), Integer.valueOf(120), Integer.valueOf(180), Integer.valueOf(360), Integer.valueOf(720), Integer.valueOf(1440), Integer.valueOf(5), Integer.valueOf(15), Integer.valueOf(30)};

    /**
     * Ids at or beyond the table length fall back to index 3, which is 180 minutes. A negative id
     * is not caught here and throws.
     */
    public static int getInterval(int intervalId) {
        if (intervals.length > intervalId) {
            return intervals[intervalId].intValue();
        }
        return intervals[3].intValue();
    }

    public static HashMap<Integer, String> intervalLabels(Context context, boolean includeMinutes) {
        String hours = context.getString(R.string.w_hours);
        String minutes = context.getString(R.string.w_minutes);
        HashMap<Integer, String> labels = new HashMap<>();
        labels.put(Integer.valueOf(0), "" + context.getString(R.string.w_disabled));
        labels.put(Integer.valueOf(1), "1 " + context.getString(R.string.w_hour));
        labels.put(Integer.valueOf(2), "2 " + hours);
        labels.put(Integer.valueOf(3), "3 " + hours);
        labels.put(Integer.valueOf(4), "6 " + hours);
        labels.put(Integer.valueOf(5), "12 " + hours);
        labels.put(Integer.valueOf(6), "24 " + hours);
        // Without minutes the map has only keys 0 to 6, which keeps them contiguous for
        // labelsAsArray.
        if (includeMinutes) {
            labels.put(Integer.valueOf(7), "5 " + minutes);
            labels.put(Integer.valueOf(8), "15 " + minutes);
            labels.put(Integer.valueOf(9), "30 " + minutes);
        }
        return labels;
    }

    /**
     * Example: id 4 gives 360 minutes, and 360 * 60 * 1000 = 21,600,000 ms; id 0 gives 0.
     */
    public static int getIntervalMillis(int intervalId) {
        return (getInterval(intervalId) * 60) * 1000;
    }
}
