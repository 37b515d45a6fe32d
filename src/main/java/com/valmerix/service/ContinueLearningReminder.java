/*
 * Fires about a day after a test result showed the next item of a course (AppUtils2.
 * scheduleContinueLearning, request code 0) and posts one notification naming that item. A tap
 * opens the item over HomeActivity the way the result screen's "next" bar does: an item without a
 * content id is a test and opens TestInstructionsActivity by its quiz id, anything else opens
 * ContentPageActivity by conId and content type. Without extras nothing is posted.
 */
package com.valmerix.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.util.AppUtils2;

import java.util.Random;

public class ContinueLearningReminder extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras();
        if (b == null) return;

        long conId = b.getLong("conId", 0);
        String contentType = b.getString("contentType", "");
        String itemTitle = b.getString("title", "");
        String quizId = b.getString("quizId", "");
        String courseId = b.getString("courseId", "");

        if (!AppUtils2.isNotificationChannelEnabled(context, "6432"))
            AppUtils2.createNotificationChannel(context);

        // Same split as TestResultActivity's next bar: conId 0 marks a test of the content list.
        Intent target;
        if (conId == 0) {
            target = new Intent(context, TestInstructionsActivity.class);
            target.putExtra("quizId", quizId);
            target.putExtra("quizGuid", "");
            target.putExtra("courseId", courseId);
            target.putExtra("source", "Continue Learning Reminder");
        } else {
            target = new Intent(context, ContentPageActivity.class);
            Bundle extras = new Bundle();
            extras.putLong("conId", conId);
            extras.putString("contentType", contentType);
            extras.putString("click_src", "Continue Learning Reminder");
            extras.putString("click_src_name", "Continue Learning Reminder");
            target.putExtras(extras);
        }

        Intent homeIntent = new Intent(context, HomeActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The last intent is on top, so back from the item lands on HomeActivity.
        Random random = new Random();
        int notificationId = random.nextInt(100) + 1;
        PendingIntent resultPendingIntent = PendingIntent.getActivities(context, notificationId,
                new Intent[]{homeIntent, target}, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String title = "Continue where you left off";
        // The item's title follows "Next up: "; an item without a title gets a general prompt.
        String text = TextUtils.isEmpty(itemTitle) ? "Your next lesson is waiting for you."
                : "Next up: " + itemTitle;

        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "6432")
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new))
                .setContentIntent(resultPendingIntent);

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(title);
        style.bigText(text);
        notification.setStyle(style);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            try {
                notificationManager.cancel(notificationId);
                notificationManager.notify(notificationId, notification.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
