package com.norlelor.smartwallpaper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * This is the actual class that AlarmManager will send a Broadcast to
 */
public class AlarmManagerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The static entry point can also be called directly, outside a broadcast.
        AlarmManagerReceiver.onAlarmReceived(context);
    }

    public static void onAlarmReceived(Context context) {
    }

}
