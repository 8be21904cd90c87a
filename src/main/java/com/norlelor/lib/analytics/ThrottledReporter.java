/*
 * Rate-limits analytics events by storing the time of the last report per key in the default
 * SharedPreferences and sending again only after enough time has passed. A key with no stored time
 * reads as 0, so the first report always goes out. The timestamp is saved only after the send
 * returns, so a send that throws leaves the key free to retry.
 */
package com.norlelor.lib.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ThrottledReporter {
    /**
     * key is read exactly as given, without the prefixes the report methods add to their ids.
     */
    public static synchronized boolean wasReported(Context context, String key) {
        return getTimestamp(context, key) > 0;
    }

    /**
     * Reporta um evento no firebase, mas somente de tantos em tantos minutos
     */
    public static boolean reportFirebaseThrottled(Context context, String ignoreId, String category,
                                                  String action, long sleepInMinutes) {
        synchronized (ThrottledReporter.class) {
            // The prefix keeps Firebase timestamps apart from the Google Analytics ones that share
            // the same ignoreId.
            ignoreId = "daily-f-" + ignoreId;

            long currTime = System.currentTimeMillis();
            long lastTime = getTimestamp(context, ignoreId);
            // abs also counts a stored time in the future, such as one left after the clock was
            // set back, by its distance from now.
            long diff = Math.abs(currTime - lastTime);

            // For sleepInMinutes 30 the limit is 1,800,000 ms, so a call 20 minutes after the last
            // report returns false; 0 lets every call through.
            if (diff >= (sleepInMinutes * 60 * 1000)) {
                AnalyticsLogger.logFirebaseEvent(category, action);
                saveTimestamp(context, ignoreId);
                return true;
            }

            return false;
        }
    }

    public static boolean reportOncePerDay(Context context, String ignoreId, String category,
                                           String action, String label) {
        synchronized (ThrottledReporter.class) {
            try {
                // Uses ignoreId without a prefix and a fixed 24-hour window. Any exception,
                // including one from an uninitialized logger, is printed and yields false, with no
                // timestamp saved.
                if (Math.abs(System.currentTimeMillis() - getTimestamp(context, ignoreId))
                        >= 24L * 60 * 60 * 1000) {
                    AnalyticsLogger.logEvent(category, action, label);
                    saveTimestamp(context, ignoreId);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }
    }

    /**
     * Reporta um evento no GA, mas somente de tantos em tantos minutos
     */
    public static synchronized boolean reportWithinInterval(Context context, String ignoreId,
                                                            String category, String action, String label, long sleepInMinutes) {
        return reportThrottled(context, ignoreId, category, action, label, -1, sleepInMinutes);
    }

    public static synchronized boolean reportThrottled(Context context, String ignoreId,
                                                       String category, String action, String label,
                                                       long value, long sleepInMinutes) {
        ignoreId = "daily-" + ignoreId;
        long currTime = System.currentTimeMillis();
        long lastTime = getTimestamp(context, ignoreId);
        long diff = Math.abs(currTime - lastTime);

        if (diff >= (sleepInMinutes * 60 * 1000)) {
            AnalyticsLogger.logEvent(category, action, label, value);
            saveTimestamp(context, ignoreId);

            return true;
        }

        return false;
    }

    private static boolean saveTimestamp(Context context, String id) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(context).edit();
        ed.putLong(id, System.currentTimeMillis());

        return ed.commit();
    }

    private static long getTimestamp(Context context, String id) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong(id, 0);
    }
}
