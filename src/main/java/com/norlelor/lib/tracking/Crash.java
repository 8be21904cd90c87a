/*
 * Reports an exception to three sinks in turn: its printed stack trace, Crashlytics, then
 * GaReporter along with a message. The one-argument form uses the exception's own message.
 */
package com.norlelor.lib.tracking;

import com.crashlytics.android.Crashlytics;
import com.norlelor.lib.eventreport.GaReporter;

public class Crash {

    public static void report(Exception exception) {
        String message = (exception != null ? exception.getMessage() : null);

        report(exception, message);
    }

    public static void report(Exception exception, String message) {
        exception.printStackTrace();

        try {
            // An IllegalStateException from Crashlytics is printed and swallowed, so the
            // GaReporter call still runs.
            Crashlytics.logException(exception);
        }
        catch (IllegalStateException ex) {
            ex.printStackTrace();
        }

        GaReporter.logException(exception, message);
    }
}
