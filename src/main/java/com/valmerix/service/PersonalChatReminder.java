/*
 * Posts a fixed announcement notification about chats and records "dontaskagain" in the
 * "personal_chat_alarm" preferences. Tapping the notification opens HomeActivity with the extra
 * current_tab set to 2.
 */
package com.valmerix.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.util.AppUtils2;

import java.util.Random;

public class PersonalChatReminder extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is written before anything else, so it is stored even if posting the
        // notification fails.
        context.getSharedPreferences("personal_chat_alarm", Context.MODE_PRIVATE).edit().putBoolean("dontaskagain", true).apply();
        Random random = new Random();
        // The id falls between 1 and 100. Cancel-then-notify below replaces any notification
        // already posted under the same id.
        int notification_id = random.nextInt(100) + 1;
        if (!AppUtils2.isNotificationChannelEnabled(context, "6432"))
            AppUtils2.createNotificationChannel(context);
        String title = "Feature Update: Learnly Chats";
        String desc = "Now you can also discuss your problems over direct chats on Learnly. So say hello to a friend today!";
        Intent homeIntent = new Intent(context, HomeActivity.class);
        // NEW_TASK is required when starting from a receiver, and CLEAR_TASK clears any existing
        // task so HomeActivity starts fresh.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle b = new Bundle();
        b.putInt("current_tab", 2);
        homeIntent.putExtras(b);
        // The request code is random between 1 and 50. FLAG_ONE_SHOT lets the PendingIntent be
        // sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, random.nextInt(50) + 1, homeIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        //Android notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "6432")
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle(title)
                .setContentText(desc)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new))
                .setContentIntent(pendingIntent);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle
                .setBigContentTitle(title);
        bigTextStyle
                .bigText(desc);
        builder.setStyle(bigTextStyle);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            try {
                notificationManager.cancel(notification_id);
                notificationManager.notify(notification_id, builder.build());
            } catch (Exception e) {
                // Posting errors are printed and ignored. The preference flag has already been
                // written by this point.
                e.printStackTrace();
            }
        }
    }
}
