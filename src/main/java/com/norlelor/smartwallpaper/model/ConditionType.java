/*
 * Fixed set of wallpaper types, each with a numeric id, a name, a label resource and a refresh
 * interval in milliseconds. fromId maps a stored id back to a constant, and an id outside the list
 * gives UNKNOWN. The deprecated getCurrent and setCurrent read and write the selected type through
 * the settings store on the App singleton, so they need onCreate to have run. Equality and hashing
 * use only the id.
 */
package com.norlelor.smartwallpaper.model;

import android.content.Context;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;

import java.io.Serializable;

public class ConditionType implements Serializable {

    /**
     * Intervals are in milliseconds: 60000 is one minute for weather, 30000 for most types and
     * 5000 for network.
     */
    public static final ConditionType WEATHER = new ConditionType(10, "Weather", R.string.w_weather, 60000);
    public static final ConditionType WEEKDAY = new ConditionType(20, "Weekday", R.string.w_weekdays, 30000);
    public static final ConditionType MONTH = new ConditionType(30, "Month", R.string.w_month, 30000);
    public static final ConditionType NETWORK = new ConditionType(40, "Network", R.string.w_wifi_network, 5000);
    public static final ConditionType TIME = new ConditionType(50, "Time", R.string.w_time_of_day, 30000);
    public static final ConditionType RANDOM = new ConditionType(60, "Random", R.string.w_random, 30000);
    /**
     * Built with an interval of 0, so hasInterval is false for it and for UNKNOWN.
     */
    public static final ConditionType DAY_OR_NIGHT = new ConditionType(70, "DayOrNight", R.string.w_dayornight);

    public static final ConditionType UNKNOWN = new ConditionType(0, "Unknown", R.string.w_unknown);

    /**
     * UNKNOWN is left out, so values() never offers it; fromId still returns it through the
     * matcher's fallback.
     */
    private static final ConditionType[] ALL = new ConditionType[] {
            WEATHER,
            WEEKDAY,
            MONTH,
            NETWORK,
            TIME,
            RANDOM,
            DAY_OR_NIGHT };

    private int id;
    private String name;
    private int labelRes;
    private int interval;

    private ConditionType(int id, String name, int labelRes) {
        this(id, name, labelRes, 0);
    }

    private ConditionType(int id, String name, int labelRes, int intervalMillis) {
        this.id = id;
        this.name = name;
        this.labelRes = labelRes;
        this.interval = intervalMillis;
    }

    public static ConditionType fromId(int id) {
        return new ArraySearch<ConditionType>().findFirst(
                values(),
                new ConditionTypeMatcher(id));
    }

    @Deprecated
    public static void setCurrent(ConditionType type) {
        App.getInstance().getDataManager().setWallpaperType(type);
    }

    /**
     * Returns the shared array itself, so writing into it changes the list for every caller.
     */
    public static ConditionType[] values() {
        return ALL;
    }

    @Deprecated
    public static ConditionType getCurrent() {
        return App.getInstance().getDataManager().getWallpaperType();
    }


    public String getLabel(Context context) {
        return context.getString(labelRes);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean hasInterval() {
        return interval > 0;
    }

    public int getInterval() {
        return interval;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConditionType that = (ConditionType) o;

        return id == that.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
