/*
 * When its broadcast arrives, this receiver posts a "payment pending" notification and logs the
 * display to Firebase Analytics. The bundleId and bundleTitle extras feed both the message text
 * and a tap target, which opens SubscriptionPaymentActivity along with the category ID and name
 * read from default preferences. Posting and the analytics event share one try block, so the event
 * is logged only when notify did not throw.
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
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Random;

public class FailureStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields 0, which is passed on unchanged to the payment screen.
        int bundleId = intent.getIntExtra("bundleId", 0);
        String bundleTitle = intent.getStringExtra("bundleTitle");

        // A null or empty title falls back to the fixed name, so the message text never contains
        // "null".
        if(TextUtils.isEmpty(bundleTitle)) bundleTitle = "ValmeRix Infinity";

        Random random = new Random();
        // The ID is drawn from the full int range, including negative values and zero, and any of
        // these is accepted as a notification ID.
        int notificationId = random.nextInt();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Both values default to the string "0" when no category has been saved.
        String catId = prefs.getString("catId", "0");
        String catName = prefs.getString("catName", "0");

        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", "0");
        bundle.putString("source", "Failed Payment Notification");
        bundle.putString("ad_text", "Your payment is pending");
        bundle.putInt("bundleId", bundleId);

        Intent resultIntent = new Intent(context, SubscriptionPaymentActivity.class);
        resultIntent.putExtras(bundle);
        // The request code is the notification ID. FLAG_ONE_SHOT lets the PendingIntent fire only once,
        // and FLAG_IMMUTABLE keeps its extras from being altered by the sender.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, notificationId,
        resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new);
        String title = "Your payment is pending";
        // For example, with an empty bundleTitle the text reads "Complete payment for ValmeRix
        // Infinity now and start studying!".
        String text = "Time is of the essence. Complete payment for " + bundleTitle + " now and start studying!";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "6432")
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setLargeIcon(bitmap)
                .setContentIntent(resultPendingIntent);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(text);
        builder.setStyle(bigTextStyle);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            try {
                // Cancelling first replaces any notification already shown under the same random
                // ID before the new one is posted.
                notificationManager.cancel(notificationId);
                notificationManager.notify(notificationId, builder.build());

                // This line is reached only if cancel and notify completed without throwing.
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle eventParams = new Bundle();
                eventParams.putString("Notification_Name", "Payment Failure");
                mFirebaseAnalytics.logEvent("App_Notification_Displayed", eventParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
