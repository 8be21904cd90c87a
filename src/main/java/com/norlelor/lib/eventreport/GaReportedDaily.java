/*
 * Throttles analytics events using timestamps kept in the default shared preferences, keyed by a
 * tag. Daily events send again only once a full day has passed since the stored time. Single-time
 * events send only while no time is stored for their tag. Both paths call GaReporter.event before
 * saving the time, so the time is saved only after the event call returns.
 */
package com.norlelor.lib.eventreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Event will be reported at most once a day (86400 seconds)
 */
public class GaReportedDaily {

    public synchronized static boolean isSingleTimeEventReported(Context ctx, String actionTag) {
        long lastTime = loadTime(ctx, actionTag);
        // The preference default is 0, so any stored timestamp counts as reported.
        return lastTime > 0;
    }

    private static long loadTime(Context ctx, String actionTag) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        return preferences.getLong(actionTag, 0);
    }

    /**
     * @return true if the event was recorded; false otherwise
     */
    public synchronized static boolean reportEventMaxOnceADay(Context ctx, String category,
                                                              String action, String label) {

        // The label is not part of the key, so labels share one throttle: category "ui", action
        // "open" gives key "daily-ui-open".
        String actionTag = "daily-" + category + "-" + action;

        long lastTime = loadTime(ctx, actionTag);
        long now = System.currentTimeMillis();

        // With no stored time, lastTime is 0 and the gap is the whole epoch time, so the first
        // call reports. The absolute value also lets a stored time more than a day in the future
        // (clock moved back) trigger a report.
        if (Math.abs(now - lastTime) >= 24 * 60 * 60 * 1000L) {
            GaReporter.event(category, action, label);
            saveCurrentTime(ctx, actionTag);
            return true;
        }
        return false;
    }

    /**
     * @return true if the event was recorded; false otherwise
     */
    public synchronized static boolean reportSingleTimeEvent(Context ctx, String actionTag,
                                                             String category, String action, String label) {
        try {
            if (isSingleTimeEventReported(ctx, actionTag)) {
                return false;
            }
            GaReporter.event(category, action, label);
            saveCurrentTime(ctx, actionTag);
            return true;
        } catch (Exception e) {
            // Errors here, including GaReporter not being initialized, are swallowed and the
            // method returns false; the daily method lets them propagate instead.
            e.printStackTrace();
        }
        return false;
    }

    private static boolean saveCurrentTime(Context ctx, String actionTag) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(actionTag, System.currentTimeMillis());
        // commit writes synchronously and reports success; the callers ignore the result.
        return editor.commit();
    }
}
