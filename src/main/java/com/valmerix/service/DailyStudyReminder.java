/*
 * The daily study reminder the user sets from the drawer (HomeActivity.saveStudyReminder, request
 * code 89764, repeating every 24 hours until disableStudyReminder cancels it). Each time the alarm
 * fires it posts one notification asking the user to study; a tap opens HomeActivity in a fresh
 * task.
 */
package com.valmerix.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.util.AppUtils2;

import java.util.Random;

public class DailyStudyReminder extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppUtils2.isNotificationChannelEnabled(context, "6432"))
            AppUtils2.createNotificationChannel(context);

        Random random = new Random();
        // Id in 1..100; a reminder still showing from an earlier day with the same id is replaced.
        int notification_id = random.nextInt(100) + 1;

        String title = "Study Reminder";
        String desc = "It's your study time! Open the app and keep your learning streak going.";

        Intent homeIntent = new Intent(context, HomeActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, random.nextInt(50) + 1, homeIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "6432")
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle(title)
                .setContentText(desc)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new))
                .setContentIntent(pendingIntent);

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(title);
        style.bigText(desc);
        builder.setStyle(style);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            try {
                notificationManager.cancel(notification_id);
                notificationManager.notify(notification_id, builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
