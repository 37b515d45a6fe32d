/*
 * Receives the chat pushes (type 3) that MyFirebaseMessagingService passes on as an explicit
 * ordered broadcast, and posts one notification for them: the sender's name as the title, the
 * message as the text, or the action string when it carries a "placeholder" (an accepted chat
 * request). A tap opens ContactChatActivity for that sender, with the same chat_user_* extras the
 * contacts list passes, over HomeActivity. The notification id follows the sender, so a newer
 * message from the same person replaces the older one. A broadcast without a sender posts nothing.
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
import com.valmerix.activity.ContactChatActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.util.AppUtils2;

public class ChatMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras();
        if (b == null) return;
        String chatUserId = b.getString("chat_user_id");
        if (TextUtils.isEmpty(chatUserId)) return;
        String chatUserName = b.getString("chat_user_name", "");
        String chatUserImage = b.getString("chat_user_image", "");
        String chatMessage = b.getString("chat_user_message", "");
        String placeholder = b.getString("placeholder");

        if (!AppUtils2.isNotificationChannelEnabled(context, "6432"))
            AppUtils2.createNotificationChannel(context);

        Bundle chatBundle = new Bundle();
        chatBundle.putString("chat_user_id", chatUserId);
        chatBundle.putString("chat_user_name", chatUserName);
        chatBundle.putString("chat_user_image", chatUserImage);
        chatBundle.putString("chat_block_setting", b.getString("chat_block_setting", "0"));
        Intent chatIntent = new Intent(context, ContactChatActivity.class);
        chatIntent.putExtras(chatBundle);

        Intent homeIntent = new Intent(context, HomeActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // One id per sender: the same user always maps to the same notification and request code.
        int notification_id = chatUserId.hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivities(context, notification_id,
                new Intent[]{homeIntent, chatIntent}, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        String title = TextUtils.isEmpty(chatUserName) ? "New message" : chatUserName;
        String text = !TextUtils.isEmpty(placeholder) ? placeholder : chatMessage;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "6432")
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new))
                .setContentIntent(pendingIntent);

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(title);
        style.bigText(text);
        builder.setStyle(style);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            try {
                notificationManager.notify(notification_id, builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
