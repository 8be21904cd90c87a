/*
 * Sends log messages and caught exceptions to the debug log, Crashlytics and analytics, and
 * swallows the IllegalStateException that Crashlytics throws when Fabric was not started.
 */
package com.norlelor.smartwallpaper;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.lib.log.Logger;

/**
 * Logger of non-fatal crashes to Crashlytics
 */
@SuppressWarnings({"WeakerAccess", "UnusedParameters"})
public class CrashLogger {

    // The context is accepted but neither stored nor used.
    public CrashLogger(Context context) {
    }

    public void log(String message) {
        Logger.logDebug(message);

        try {
          Crashlytics.log(message);
        }
        catch(IllegalStateException e){
          e.printStackTrace(); // No crashlytics configured
        }
    }

    public void logError(Throwable throwable) {
        // Passes on the throwable's own message, or null when the throwable is null.
        logError(throwable, throwable != null ? throwable.getMessage() : null);
    }

    public void logError(Throwable throwable, String message) {
        if (throwable != null) {
            throwable.printStackTrace();

             try {
              log(message);
              Crashlytics.logException(throwable);
            }
            catch(IllegalStateException e){
              e.printStackTrace(); // No crashlytics configured
            }
        }
        // A null throwable still reaches AnalyticsLogger with the given message; only the stack
        // trace and the Crashlytics steps need a non-null one.
        AnalyticsLogger.logException(throwable, message);
    }
}
