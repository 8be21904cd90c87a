package com.norlelor.lib.log;

import android.util.Log;

import com.norlelor.smartwallpaper.BuildFlags;

/**
 * Logger with a common style.
 */
public class Logger {
    private static String TAG = "SmartWallpaper";

    /**
     * Logs the following message.
     */
    public static void logMessage(String message) {
        logTagged("*WS*", message);
    }

    /**
     * Logs the message prefixed by the specified tag.
     */
    public static void logTagged(String tag, String message) {
        // Nothing is logged unless this is a debug build, so these calls cost almost nothing in
        // release builds.
        if (!BuildFlags.isDebug()) {
            return;
        }

        // Log.d needs a non-null message, so null is replaced by the visible text "<null>".
        message = nullToPlaceholder(message);

        Log.d(TAG, "[" + tag + "] " + message);
    }

    /**
     * Logs a message for debugging.
     */
    public static void logDebug(String message) {
        logTagged("##DEBUG##", message);
    }

    /**
     * Logs an information.
     */
    public static void logInfo(String message) {
        // This check is repeated here because logInfo writes at info level and does not go through
        // logTagged.
        if (!BuildFlags.isDebug()) {
            return;
        }

        message = nullToPlaceholder(message);

        Log.i(TAG, "[###] " + message);
    }

    private static String nullToPlaceholder(String message) {
        if (message == null) {
            return "<null>";
        }
        return message;
    }
}
