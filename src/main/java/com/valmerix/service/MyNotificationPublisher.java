/*
 * This receiver builds a notification from a bundle of extras: a title, text, an optional large
 * icon, a target Intent and a clearTask flag. It posts the notification only when a target is
 * present. Tapping forwards the caller's remaining extras to that target. If the app is not in the
 * foreground, the tap opens a fresh task with HomeActivity under the target; otherwise it opens
 * the target alone. Two recognised kinds of notification are also logged to Firebase Analytics.
 */
package com.valmerix.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.util.AppUtils2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Random;

public class MyNotificationPublisher extends BroadcastReceiver {
    /**
     * This public key is stripped from the extras before they are forwarded to the target.
     */
    public static String notificationIdKey = "notification_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras();
        if(b == null) return;

        if (!AppUtils2.isNotificationChannelEnabled(context, "6432"))
            AppUtils2.createNotificationChannel(context);
        Intent nIntent = b.getParcelable("intent");
        // A value of 0 means no icon was given, and the builder then falls back to the default
        // large icon.
        int icon = b.getInt("icon",0);
        boolean clearTask = b.getBoolean("clearTask",false);

        Random random = new Random();
        // A single random int serves as both the notification ID and the PendingIntent request
        // code. Separate notifications therefore rarely share a PendingIntent that
        // FLAG_UPDATE_CURRENT would overwrite.
        int notificationId = random.nextInt();

        String title = b.getString("title");
        String text = b.getString("text");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "6432")
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), (icon == 0)? R.drawable.notification_large_new : icon))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(text);
        builder.setStyle(bigTextStyle);

        // These keys were only needed to build the notification, so they are removed. Everything
        // else, including "icon" and "clearTask", is copied into the target intent.
        b.remove(notificationIdKey);
        b.remove("title");
        b.remove("text");
        b.remove("intent");
        // Without a target intent, nothing is posted and nothing is logged.
        if(nIntent != null) {
            nIntent.putExtra("source", "Infinity In-App Notifications");
            nIntent.putExtra("ad_text", title + "_notif");
            // The remaining extras are added after "source" and "ad_text", so a caller value under
            // either of those keys replaces the one set here.
            nIntent.putExtras(b);

            PendingIntent resultPendingIntent = null;
            if(!AppUtils2.isAppInForeground(context)){
                Intent resultIntent = new Intent(context, HomeActivity.class);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Combining NEW_TASK with CLEAR_TASK discards the existing task, leaving a back
                // stack of just HomeActivity with the target on top.
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                nIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                resultPendingIntent = PendingIntent.getActivities(context, notificationId, new Intent[]{resultIntent, nIntent},
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                // The clearTask extra is honoured only in this foreground branch.
                if(clearTask) {
                    nIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                nIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                resultPendingIntent = PendingIntent.getActivity(context, notificationId,
                        nIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            }
            builder.setContentIntent(resultPendingIntent);

            Notification notification = builder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
                notificationManager.notify(notificationId, notification);
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle eventParams = null;
                // Only two cases produce an event. The first is an exact title match that ignores
                // case; otherwise, the second is text containing "streak" in any case. A non-null
                // title that matches neither case leaves the bundle empty, and no event is logged.
                if (title != null) {
                    eventParams = new Bundle();
                    if(title.equalsIgnoreCase("Smarter Learning = Smarter You \uD83D\uDE0E")){
                        eventParams.putString("Notification_Name", "Payment Reminder");
                    } else if(text != null && text.toLowerCase().contains("streak")){
                        eventParams.putString("Notification_Name", "Streak Complete Reminder");
                    }
                }
                if(eventParams != null && !eventParams.isEmpty()) {
                    mFirebaseAnalytics.logEvent("App_Notification_Displayed", eventParams);
                }
            }
        }
    }
}
