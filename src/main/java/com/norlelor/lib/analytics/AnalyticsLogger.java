/*
 * Static facade that sends events to Google Analytics through a Tracker and to Firebase Analytics,
 * with all methods sharing one lock on the class. init2 must succeed before any log call, because
 * every logging path reaches checkInitialized. The narrower logEvent, logAnomaly and logException
 * overloads all funnel into the four-argument logEvent.
 */
package com.norlelor.lib.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {
    private static boolean initialized = false;
    private static Tracker tracker;
    private static FirebaseAnalytics firebaseAnalytics;

    /**
     * Requires both services even for a call that uses only one, so passing a null
     * FirebaseAnalytics to init2 also makes every Google Analytics event throw.
     */
    private static void checkInitialized() {
        if (!initialized)
            throw new RuntimeException("Reporter is not initialized. Call init(...)");

        if (tracker == null)
            throw new RuntimeException("The analytics Tracker is null");

        if (firebaseAnalytics == null)
            throw new RuntimeException("The firebaseAnalytics Tracker is null");
    }

    public static void init2(Context context, Tracker tracker, FirebaseAnalytics analytics) {
        synchronized (AnalyticsLogger.class) {
            // A failed permission check throws before any field changes, so earlier state is left
            // as it was.
            if (!AppUtils.hasInternetPermission(context)) {
                throw new RuntimeException("Event Reporter need 'android.permission.INTERNET'");
            }

            if (!AppUtils.hasNetworkStatePermission(context)) {
                throw new RuntimeException("Event Reporter need 'android.permission.ACCESS_NETWORK_STATE'");
            }

            AnalyticsLogger.firebaseAnalytics = analytics;
            AnalyticsLogger.tracker = tracker;
            // A null tracker fails here with NullPointerException after the fields are assigned
            // but before initialized is set.
            AnalyticsLogger.tracker.enableAdvertisingIdCollection(true);
            AnalyticsLogger.tracker.enableAutoActivityTracking(true);

            initialized = true;
        }
    }

    public synchronized static void logAnomaly(String reportedEvent) {
        logAnomaly(reportedEvent, null);
    }

    public synchronized static void logAnomaly(String reportedEvent, String description) {
        logEvent("ANOMALY", reportedEvent, description);
    }

    public static synchronized void logEvent(String category, String action) {
        logEvent(category, action, null);
    }

    public static void logEvent(String category, String action, String label) {
        synchronized (AnalyticsLogger.class) {
            // A value of -1 marks the event as having no value; see the value check in the
            // four-argument overload.
            logEvent(category, action, label, -1);
        }
    }

    public static synchronized void logEvent(String category, String action, String label, long value) {
        // The logcat line is written before the initialization check, so it appears even when the
        // call then throws.
        Log.d("GaEvent", "[" + category + "] [" + action + "] [" + label + "] [" + value + "]");
        checkInitialized();

        HitBuilders.EventBuilder eventTrack =
                new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label);

        // Only a value of zero or more is attached, so negative values are dropped rather than
        // sent.
        if (value >= 0)
            eventTrack.setValue(value);

        tracker.send(eventTrack.build());
    }

    public static void logException(Throwable t, String moreData) {
        synchronized (AnalyticsLogger.class) {
            // For moreData "sync" and a message "timeout", the action becomes "[sync] timeout". An
            // empty or null moreData adds no prefix, and a null throwable gives "null".
            moreData = !TextUtils.isEmpty(moreData) ? "[" + moreData + "] " : "";
            logEvent("EXCEPTION", moreData + (t != null ? t.getMessage() : "null"));
        }
    }

    public static void logFirebaseEvent(String category, String action) {
        synchronized (AnalyticsLogger.class) {
            logFirebaseEvent(category, action, null);
        }
    }

    public static void logFirebaseEvent(String category, String action, String name) {
        synchronized (AnalyticsLogger.class) {
            Log.d("FirebaseEvent", "[" + category + "] [" + action + "] [" + name + "]");
            checkInitialized();
            Bundle extras = new Bundle();
            // The category becomes the event name. Null detail values are left out of the bundle
            // rather than stored as null.
            if (action != null)
                extras.putString("detail", action);

            if (name != null)
                extras.putString("more_detail", name);

            firebaseAnalytics.logEvent(category, extras);
        }
    }
}
