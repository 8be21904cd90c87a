/*
 * Shows toasts from any thread by posting a runnable to the context's main looper, so the Toast is
 * built on the UI thread. The two resource-id versions catch and log failures. The text version
 * lets exceptions reach the caller.
 */
package com.norlelor.smartwallpaper.utils;

import android.content.Context;
import android.os.Handler;

import com.norlelor.smartwallpaper.App;

public class ToastManager {

    public static void showToast(final Context context, final int messageRes) {
        try {
            // post returns at once, and the toast appears later when the main thread runs the
            // runnable.
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new ShowToastResRunnable(context, messageRes));
        } catch (Exception e) {
            e.printStackTrace();
            App.getInstance().getCrashLogger().logError(e, "Crash in ToastManager.show");
        }
    }

    public static void showToast(final Context context, final CharSequence message) {
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new ShowToastRunnable(context, message));
    }

    public static void showLongToast(final Context context, final int messageRes) {
        try {
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new ShowLongToastRunnable(context, messageRes));
        } catch (Exception e) {
            e.printStackTrace();
            App.getInstance().getCrashLogger().logError(e, "Crash in ToastManager.showLong");
        }
    }

}
