/*
 * Maps a frequency option index to a refresh interval and to its display label. Positions in
 * values and keys in the label map line up, so both must change together.
 */
package com.norlelor.smartwallpaper.ui.preference;

import android.content.Context;

import com.norlelor.smartwallpaper.R;

import java.util.HashMap;

public class FrequencySettingOptions {
    /**
     * Intervals in minutes, indexed by option; index 0 is the option labelled disabled.
     */
    public static Integer[] values = {
        0,
        60, // 1h
        60 * 2, // 2h
        60 * 3, //3h
        60 * 6, //6h
        60 * 12, // 12h
        60 * 24, // 24h
    };

    /**
     * Option 2 gives 120 minutes, which is 7,200,000 ms; the largest, 1440 minutes, gives
     * 86,400,000 ms, which still fits an int.
     */
    public static int getMillisecFromOption(int pos) {
        return getMinutesFromOption(pos) * 60 * 1000;
    }

    /**
     * An index past the end falls back to index 3, so position 9 yields 180 minutes.
     */
    public static int getMinutesFromOption(int pos) {
        return values.length > pos ? values[pos] : values[3];
    }

    public static HashMap<Integer, String> getMultipleChoicesPickerMap(Context context) {
        String disabled = context.getString(R.string.w_disabled);
        String hours = context.getString(R.string.w_hours);
        String hour = context.getString(R.string.w_hour);
        HashMap<Integer, String> map = new HashMap<>();

        map.put(0, "" + disabled);
        map.put(1, "1 " + hour);
        map.put(2, "2 " + hours);
        map.put(3, "3 " + hours);
        map.put(4, "6 " + hours);
        map.put(5, "12 " + hours);
        map.put(6, "24 " + hours);

        return map;
    }
}
