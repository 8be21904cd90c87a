/*
 * Builds a big-text notification that opens DebugActivity when tapped, then posts it two seconds
 * later from a newly created single-thread scheduled executor. The id is used both as the
 * PendingIntent request code and as the notification id, so a later call with the same id replaces
 * the earlier notification rather than adding a second one.
 */
package com.norlelor.smartwallpaper.debug;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.norlelor.smartwallpaper.ui.DebugActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Debug {

    public static void showNotification(final Context context, String title, String body, final int id){
        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(body);

        //On click Intent
        Intent notificationIntent = new Intent(context, DebugActivity.class);
        // Using id as the request code keeps one PendingIntent per id; FLAG_UPDATE_CURRENT reuses
        // a matching one and replaces its extras.
        PendingIntent notificationIntentPending = PendingIntent.getActivity(context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Auto-cancel removes the notification once it is tapped.
        final Notification notif = new Notification.Builder(context)
                .setStyle(bigTextStyle)
                .setContentTitle( title )
                .setContentText( body )
                .setAutoCancel(true)
                .setContentIntent( notificationIntentPending )
                .build();

        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        ScheduledExecutorService executorService1 = Executors.newSingleThreadScheduledExecutor();
        // notify runs on the executor's thread after the two-second delay, so this method returns
        // before the notification appears.
        executorService1.schedule(new Runnable() {
            @Override
            public void run() {
                manager.notify( id, notif);
            }
        }, 2, TimeUnit.SECONDS );
    }
}
