/*
 * This receiver posts a notification built from the title and description extras, then schedules
 * itself for the next entry in a JSON list of LoginAlarmNotifications kept in "login_alarm_prefs".
 * A stored index tracks the entry that was last scheduled. Each run moves the index forward by one
 * and, while entries remain, sets an exact RTC_WAKEUP alarm that delivers that entry's title and
 * description back to this same receiver. The chain ends once the index reaches the length of the
 * list.
 */
package com.valmerix.service;

import android.app.AlarmManager;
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
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.valmerix.R;
import com.valmerix.activity.SliderActivity;
import com.valmerix.datamodels.LoginAlarmNotifications;
import com.valmerix.util.AppUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

public class LoginReminder extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras();
        // With no extras there is nothing to show, so the method returns and the alarm chain does
        // not advance either.
        if(b == null) return;
        String title = b.getString("title");
        String description = b.getString("description");

        Random random = new Random();
        // The notification ID falls in 1..10000 and is used for both cancel and notify.
        int notificationId = random.nextInt(10000) + 1;
        // create channel
        if (!AppUtils2.isNotificationChannelEnabled(context, "6432"))
            AppUtils2.createNotificationChannel(context);

        Intent resultIntent = new Intent(context, SliderActivity.class);

        // The request code falls in 1..50 and is drawn separately from the notification ID.
        int id = random.nextInt(50) + 1;
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, id,
                resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "6432")
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle(title)
                .setContentText(description)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setLargeIcon(bitmap)
                .setContentIntent(resultPendingIntent);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(description);
        builder.setStyle(bigTextStyle);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            try {
                // Cancelling first replaces any notification that already uses this random ID. A
                // failure to post is only logged, and scheduling still continues below.
                notificationManager.cancel(notificationId);
                notificationManager.notify(notificationId, builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Gson gson = new Gson();
        SharedPreferences prefs = context.getSharedPreferences("login_alarm_prefs", Context.MODE_PRIVATE);
        // The stored value is the entry already scheduled, so adding 1 picks the next one. With
        // nothing stored, the index becomes 1, so this receiver first schedules entry 1.
        int index = prefs.getInt("login_alarm_index", 0) + 1;
        // If nothing is saved, the default is the JSON for an empty list, which deserializes to an
        // empty list. The size check then fails and nothing is scheduled.
        String json = prefs.getString("login_alarm_notifications", gson.toJson(new ArrayList<LoginAlarmNotifications>()));
        // Deserialize JSON to ArrayList<LoginAlarmNotifications>
        Type type = new TypeToken<ArrayList<LoginAlarmNotifications>>() {}.getType();
        ArrayList<LoginAlarmNotifications> notifications = gson.fromJson(json, type);
        // For example, with three entries and a stored index of 1, the index becomes 2, which is
        // less than 3, so entry 2 is scheduled and 2 is saved. On the next run the index is 3,
        // which is not less than 3, so the chain stops.
        if(index < notifications.size()) {
            LoginAlarmNotifications notification = notifications.get(index);
            // Set Next Alarm
            Intent newIntent = new Intent(context, LoginReminder.class);
            newIntent.putExtra("title", notification.getTitle());
            newIntent.putExtra("description", notification.getDescription());

            // The request code is fixed and FLAG_UPDATE_CURRENT is set, so every run reuses the
            // same PendingIntent with its extras replaced. The cancel below therefore removes any
            // earlier alarm from this chain before the new one is set.
            int requestCode = 334435;
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, newIntent, flags);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // From Android 12 (S), exact alarms need explicit permission, which
            // canScheduleExactAlarms checks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                    alarmManager.cancel(pendingIntent);
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, notification.getTimeInMillis(), pendingIntent);
                } else {
                    // This branch runs when the permission is missing or there is no AlarmManager.
                    // It opens the system screen for granting exact alarms and, when an AlarmManager
                    // exists, sets an inexact alarm for this run instead.
                    Intent settingsIntent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                    // a receiver context can only start an activity in a new task
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(settingsIntent);
                    if (alarmManager != null) {
                        alarmManager.cancel(pendingIntent);
                        alarmManager.set(AlarmManager.RTC_WAKEUP, notification.getTimeInMillis(), pendingIntent);
                    }
                }
            } else {
                if (alarmManager != null) {
                    alarmManager.cancel(pendingIntent);
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, notification.getTimeInMillis(), pendingIntent);
                }
            }
            // The index is saved only when an entry existed, so the stored value always points at
            // the last entry handled.
            prefs.edit().putInt("login_alarm_index", index).apply();
        }
    }
}
