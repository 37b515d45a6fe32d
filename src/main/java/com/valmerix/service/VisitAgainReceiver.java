/*
 * Posts a reminder notification each time this receiver gets a broadcast, leading the user to the
 * subscription payment screen for the category last saved in default shared preferences. The
 * category id and name are read from preferences and packed, with a fixed course id and source
 * label, into the extras of an activity Intent. That Intent is wrapped in a one-shot, immutable
 * PendingIntent, which the notification fires when tapped.
 */
package com.valmerix.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.activity.SubscriptionPaymentActivity;

import java.util.Random;

public class VisitAgainReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Both keys fall back to "0" when nothing was saved, so the title then reads "Get all you
        // need for 0" and the payment screen receives "0" as the category id.
        String catId = pref.getString("catId", "0");
        String catName = pref.getString("catName", "0");

        // A random int, possibly negative, serves as both the notification id and the
        // PendingIntent request code. Reminders with different ids therefore get distinct
        // PendingIntents instead of sharing one whose extras came from an earlier reminder.
        int notificationid = new Random().nextInt();

        Bundle args = new Bundle();
        args.putString("catId", catId);
        args.putString("catName", catName);
        args.putString("courseId", "0");
        args.putString("source", "Visit Again Notification");

        Intent paymentIntent = new Intent(context, SubscriptionPaymentActivity.class);
        paymentIntent.putExtras(args);

        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                notificationid,
                paymentIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String message = "Get all you need for " + catName;
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "6432")
                        .setSmallIcon(R.drawable.ic_valmerix_notification)
                        .setContentTitle(message)
                        .setContentText("Get all Tests, Videos, Notes and Analysis unlocked with Learnly Plus plan. Unlock now with special limited period offer.")
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.notification_large_new))
                        .setContentIntent(pendingIntent);

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.setBigContentTitle(message);
        bigText.bigText("Get all Tests, Videos, Notes and Analysis unlocked with Learnly Plus plan. Unlock now with special limited period offer.");
        mBuilder.setStyle(bigText);

        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(mNotifyMgr != null) {
            try {
                // Cancelling first removes any notification already shown under the same id before
                // the new one is posted. An exception from either call is printed and swallowed,
                // so the broadcast still finishes normally.
                mNotifyMgr.cancel(notificationid);
                mNotifyMgr.notify(notificationid, mBuilder.build());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
