/*
 * When its broadcast arrives, this receiver records in the "profile_alarm" preferences that the
 * reminder has been shown, then posts one notification asking the user to update their profile.
 * Tapping the notification opens a two-activity stack, with HomeActivity underneath and
 * EditProfileActivity on top carrying a "focus" extra. The notification ID and the PendingIntent
 * request code are drawn at random and independently of each other.
 */
package com.valmerix.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.valmerix.R;
import com.valmerix.activity.EditProfileActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.util.AppUtils2;

import java.util.Random;

public class EditProfileReminder extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Mark that the notification has been shown
        SharedPreferences prefs = context.getSharedPreferences("profile_alarm", Context.MODE_PRIVATE);
        // The flag is written before the notification is built, so it is set even if posting fails
        // later. apply() writes it asynchronously.
        prefs.edit().putBoolean("profile_alarm_dont_show_again", true).apply();

        Random random = new Random();
        // The notification ID falls in 1..100. For example, nextInt(100) returning 41 gives ID 42,
        // and that same value is used by both cancel and notify below.
        int notificationId = random.nextInt(100) + 1;
        // create channel
        if (!AppUtils2.isNotificationChannelEnabled(context, "6432"))
            AppUtils2.createNotificationChannel(context);

        // Intent for opening profile edit
        Intent profileIntent = new Intent(context, EditProfileActivity.class);
        profileIntent.putExtra("focus",true);

        Intent homeIntent = new Intent(context, HomeActivity.class);
        // The array order matters: getActivities puts the last intent on top, so pressing back
        // from the profile screen lands on HomeActivity.
        Intent[] intentArray = {homeIntent, profileIntent};

        // The request code falls in 1..50. FLAG_ONE_SHOT lets the PendingIntent fire only once,
        // and FLAG_IMMUTABLE stops senders from filling in the intents.
        int requestCode = random.nextInt(50) + 1;
        PendingIntent resultPendingIntent = PendingIntent.getActivities(
                context, requestCode, intentArray, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new);

        String title = "Improve Your Profile";
        String text = "People are viewing your profile. Update and present yourself better!";

        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "6432")
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setLargeIcon(bitmap)
                .setContentIntent(resultPendingIntent);

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(title);
        style.bigText(text);
        notification.setStyle(style);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            try {
                // Cancelling the same ID first replaces any earlier notification that drew the
                // same random ID. Any exception from posting is only logged.
                notificationManager.cancel(notificationId);
                notificationManager.notify(notificationId, notification.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
