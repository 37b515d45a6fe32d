/*
 * Finishes a category enrolment the user left unconfirmed. JoinNewCourseActivity2 schedules this
 * receiver 3 minutes ahead (request code 786) with the category id, its name and the user's token,
 * and cancels it once its own enrolment succeeds. When it fires, the same enrollCategoryCourses
 * call is made without the screen; on success the cached enrolled-course list is dropped, so the
 * next Learn screen loads the new courses, the pending "select a category" reminder is cancelled,
 * and one notification tells the user the courses are ready (a tap opens HomeActivity). A failure
 * posts nothing. The broadcast is kept alive with goAsync until the call ends.
 */
package com.valmerix.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.AppUtils2;

import java.util.Random;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AutoEnrollReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras();
        if (b == null) return;
        final String catId = b.getString("catId", "");
        final String catName = b.getString("catName", "");
        String token = b.getString("token", "");
        // Without a category or a signed-in user there is nothing to enrol in.
        if (TextUtils.isEmpty(catId) || TextUtils.isEmpty(token)) return;

        final Context appContext = context.getApplicationContext();
        final PendingResult pendingResult = goAsync();

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", token)
                .add("apiKey", "YOUR_API_KEY")
                .add("catId", catId).build();

        RestClient.getNewApiInterfaceWithRxJava().enrollCategoryCourses(commonParams.getMap())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<StatusMessage>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StatusMessage response) {
                        try {
                            // Same cache entry JoinNewCourseActivity2 deletes after its enrolment.
                            Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOfflineContract.CONTENT_URI, "enrolled_courses");
                            appContext.getContentResolver().delete(uri, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // As after every enrolment, the "select a category" reminder
                        // (MyNotificationPublisher, request code 687) is no longer needed.
                        Intent notIntent = new Intent(appContext, MyNotificationPublisher.class);
                        PendingIntent alarmIntent = PendingIntent.getBroadcast(appContext, 687, notIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
                        if (alarmManager != null)
                            alarmManager.cancel(alarmIntent);
                        showEnrolledNotification(appContext, catName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        pendingResult.finish();
                    }

                    @Override
                    public void onComplete() {
                        pendingResult.finish();
                    }
                });
    }

    private void showEnrolledNotification(Context context, String catName) {
        if (!AppUtils2.isNotificationChannelEnabled(context, "6432"))
            AppUtils2.createNotificationChannel(context);

        Random random = new Random();
        int notification_id = random.nextInt(100) + 1;

        String title = "Your courses are ready";
        // For "Physics" this reads "We have added the Physics courses to your account. ...".
        String desc = TextUtils.isEmpty(catName) ? "We have added your courses to your account. Start learning now!"
                : String.format("We have added the %s courses to your account. Start learning now!", catName);

        Intent homeIntent = new Intent(context, HomeActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeIntent.putExtra("showInfinityPopup", false);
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
