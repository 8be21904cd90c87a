// Stand-in for Crashlytics (crash reporting service, not served here): writes to logcat only.
// Like the real kit, its static calls throw IllegalStateException before Fabric.with started it.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static Crashlytics instance;

    public Crashlytics() {
        instance = this;
    }

    private static void check() {
        if (instance == null || !instance.started) {
            throw new IllegalStateException("Crashlytics must be initialized by calling Fabric.with(Context) prior to calling Crashlytics.getInstance()");
        }
    }

    public static void log(String message) {
        check();
        Log.d("Crashlytics", message);
    }

    public static void logException(Throwable throwable) {
        check();
        Log.w("Crashlytics", throwable);
    }

    public static void setString(String key, String value) {
        check();
        Log.d("Crashlytics", key + "=" + value);
    }
}
