/*
 * Static facade over one Google Analytics tracker. init must run first: it requires the internet
 * and network-state permissions, creates the tracker and sets the initialized flag. event sends a
 * hit with the given category, action and label. anomaly and logException route through event
 * under the fixed categories "ANOMALY" and "EXCEPTION". Any event before init throws a
 * RuntimeException.
 */
package com.norlelor.lib.eventreport;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.norlelor.lib.analytics.AppUtils;

public class GaReporter {

    private static Tracker tracker;

    private static boolean initialized;

    public static void anomaly(String event) {
        anomaly(event, null);
    }

    public static void anomaly(String event, String context) {
        event("ANOMALY", event, context);
    }

    private static void checkEventReportInitialized() {
        if (!initialized) {
            throw new RuntimeException("Reporter is not initialized. Call init(...)");
        }
        if (tracker == null) {
            throw new RuntimeException("The analytics Tracker is null");
        }
    }

    public static void event(String category, String label) {
        event(category, label, null);
    }

    public static void event(String category, String label, String context) {
        // Logged before the initialization check, so even calls that go on to throw leave a debug
        // line.
        Log.d("GaEvent", "[" + category + "] [" + label + "] [" + context + "]");

        checkEventReportInitialized();

        // The parameter named label is sent as the hit action, and context becomes the hit label.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(label)
                .setLabel(context)
                .build());
    }

    /**
     * Calling init again replaces the tracker with a new one for the given tracking ID.
     */
    public static synchronized void init(Context context, String trackingId) {

        if (!AppUtils.hasInternetPermission(context)) {
            throw new RuntimeException("Event Reporter need '" + Manifest.permission.INTERNET + "'");
        }

        if (!AppUtils.hasNetworkStatePermission(context)) {
            throw new RuntimeException("Event Reporter need '" + Manifest.permission.ACCESS_NETWORK_STATE + "'");
        }

        // Obtain a Google Analytics tracker.
        GoogleAnalytics gAnalytics = GoogleAnalytics.getInstance(context);
        tracker = gAnalytics.newTracker(trackingId);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);

        initialized = true;
    }

    public static void logException(Exception e) {
        logException(e, null);
    }

    public static void logException(Exception e, String context) {
        String label = e.getMessage();
        if (!TextUtils.isEmpty(context)) {
            // With context "sync" and message "timeout", this sends action "[sync] timeout"; a
            // null message is concatenated as "null".
            label = "[" + context + "] " + label;
        }
        event("EXCEPTION", label);
    }
}
