/*
 * Receives Firebase Cloud Messaging data pushes and turns each one into a system notification or a
 * chat broadcast, chosen by the numeric PushNotificationType. For type 2, showNotification maps
 * NotificationTypeValue to a title, a body text and an analytics name, and writes these and a
 * receive time back into the payload map. It then either builds the notification at once or hands
 * the map to NotificationImageTask, which downloads the user and banner images off the main thread
 * and builds the notification in onPostExecute. Both paths send taps, action buttons and
 * dismissals to NotificationReceiver through broadcast PendingIntents that carry a random
 * notification id; the content and delete intents also carry the payload as JSON. The preferences
 * and analytics fields are set in onMessageReceived before showNotification runs, and the task
 * reads them again later; preferences also hold the last shown body text so repeats are
 * suppressed.
 */
package com.valmerix.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The Firebase Messaging library calls onNewToken, onMessageReceived and onDeletedMessages on this
 * service.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Default shared preferences, assigned in onMessageReceived only when the payload has data;
     * showNotification and NotificationImageTask read this field afterwards, so neither may run
     * before that assignment.
     */
    private SharedPreferences preferences;
    /**
     * Fetched at the start of every onMessageReceived; the image task's onPostExecute reads this
     * outer field when it finishes rather than holding its own copy.
     */
    private FirebaseAnalytics analytics;

    /**
     * Announces a completed purchase. In the foreground it sends an implicit broadcast with action
     * "purchased_broadcast", which only receivers registered for that action get; otherwise it
     * addresses PurchasedThroughCRMLinkReceiver directly with an explicit intent. It is static and
     * needs only a Context; showNotification calls it when NotificationTypeName equals
     * "NowInfinityMember", ignoring case.
     */
    static void sendPurchasedBroadcast(Context context) {
        if(AppUtils2.isAppInForeground(context)) {
            Intent intentPurchased = new Intent("purchased_broadcast");
            context.sendBroadcast(intentPurchased);
        } else {
            Intent intentPurchased = new Intent(context, PurchasedThroughCRMLinkReceiver.class);
            DebugLog.logInfo("Hello payment11", "hello");
            context.sendBroadcast(intentPurchased);
        }
    }

    /**
     * Called with a new registration token. The token is passed to AppUtils2.updateDeviceToken2
     * only when UserSession holds a non-empty session token, so an install with no session does
     * not forward it. Any exception is printed and swallowed, so this callback does not throw.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        DebugLog.logDebug("MyFirebaseMsgService", "Refreshed token received");


        try {
            UserSession session = new UserSession(MyFirebaseMessagingService.this);

            if (!TextUtils.isEmpty(session.getToken())) {
                AppUtils2.updateDeviceToken2(MyFirebaseMessagingService.this, token, session.getToken());
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Routes each data message by PushNotificationType: 2 builds a notification and 3 forwards a
     * chat message. Every other value, including the 0 used for a missing or empty key, is ignored
     * once the payload has been stored. A message with an empty data map does nothing beyond the
     * debug log.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Set before any branch so that showNotification and the image task can log events through
        // the field.
        analytics = FirebaseAnalytics.getInstance(this);

        DebugLog.logDebug("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {

            DebugLog.logInfo("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData().toString());
            DebugLog.logDebug("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            // The preferences field is assigned here, before showNotification, which reads it on
            // the text path and through NotificationImageTask. The raw payload is saved as
            // Map.toString(), for example "{PushNotificationType=2, ...}", and overwrites the
            // previous one.
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            preferences.edit().putString("push_notification", String.valueOf(remoteMessage.getData())).apply();

            Map<String, String> data = remoteMessage.getData();

            // The "0" default covers only an absent key; a present but null or empty value is
            // caught by the isEmpty check below, which also gives 0.
            String pushNotificationType = data.containsKey("PushNotificationType") ? data.get("PushNotificationType") : "0";
            // Integer.parseInt throws NumberFormatException for a non-numeric value, and nothing
            // here catches it.
            final int pushType = !TextUtils.isEmpty(pushNotificationType) ? Integer.parseInt(pushNotificationType) : 0;

            if (pushType == 2) {
                // On Android 8 and later the channel must exist before notify is called; it is
                // created right before each type-2 message rather than once at startup.
                ensureNotificationChannel();
                showNotification(data, MyFirebaseMessagingService.this);
            } else if (pushType == 3) {

                // Chat pushes skip the notification path; these fields are passed unchanged,
                // possibly null, to ChatMessageReceiver.
                String userName = data.get("UserName");

                String userId = data.get("UserId");
                String userImage = data.get("UserImage");
                String actionString = data.get("ActionString");
                String chatMessage = data.get("SaveMessage");

                sendChatMessageBroadcast(userId, userName, userImage, chatMessage, actionString);
            }
        }

    }

    /**
     * Called when the messaging backend has dropped pending messages; nothing is re-fetched or
     * logged here.
     */
    @Override
    public void onDeletedMessages() {

    }

    /**
     * Creates channel "6432", the ID that every builder in this class posts to, with high
     * importance, blue lights, badges and public lockscreen visibility. Before Android 8 channels
     * do not exist and nothing happens. Creating a channel whose ID already exists keeps the
     * settings the user chose, so repeating the call for each message leaves them as they are.
     */
    public void ensureNotificationChannel(){
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationManager mNotificationManager =(NotificationManager)    getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel mChannel = new NotificationChannel("6432",
                    "General Notifications", NotificationManager.IMPORTANCE_HIGH);

            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(mChannel);
            }
        }

    }

    /**
     * Derives the title, body text and analytics name from NotificationTypeValue, writes them and
     * a receive time back into data, then picks a display path. If a usable image URL exists,
     * NotificationImageTask builds the notification asynchronously; otherwise it is built and
     * posted here with BigTextStyle. When title and body are both empty, only a blank-notification
     * event is logged. The preferences and analytics fields must already be set by
     * onMessageReceived.
     */
    private void showNotification(Map<String, String> data, Context context) {


        // Same default rule as PushNotificationType: an absent, null or empty value gives 0, which
        // falls to the default case and uses the payload's own title and desc.
        String pushNotificationType = data.containsKey("NotificationTypeValue") ? data.get("NotificationTypeValue") : "0";
        String userImage;
        String bannerImage;
        String title = data.get("ContentHeading");
        // As with the push type, a non-numeric value makes parseInt throw here.
        final int notificationType = !TextUtils.isEmpty(pushNotificationType) ? Integer.parseInt(pushNotificationType) : 0;
        String link = data.get("ContentLink");
        String userName = data.get("UserName");
        // A button whose text key is missing or empty is left out below.
        String btn1_txt = data.containsKey("btn1_text") ? data.get("btn1_text") : "";
        String btn2_txt = data.containsKey("btn2_text") ? data.get("btn2_text") : "";
        String btn3_txt = data.containsKey("btn3_text") ? data.get("btn3_text") : "";
        // Link defaults are a single space rather than empty. They travel only in button extras,
        // and a button is added only when its text is non-empty.
        String btn1_link = data.containsKey("btn1_link") ? data.get("btn1_link") : " ";
        String btn2_link = data.containsKey("btn2_link") ? data.get("btn2_link") : " ";
        String btn3_link = data.containsKey("btn3_link") ? data.get("btn3_link") : " ";
        String maxScore, avgScore;
        String c_name, noViews;

        // Comma-separated names collapse to at most two bold, truncated names plus a count.
        // "Ann,Bob" gives "<b>Ann</b> & <b>Bob</b>"; "Ann,Bob,Cy,Dee" gives moreLength 2 and ends
        // in "& 2 others". "Ann," splits into one element because String.split drops trailing
        // empty strings, so it matches neither branch and stays unformatted.
        if(!TextUtils.isEmpty(userName) && userName.contains(",")){
                String[] split = userName.split(",");
                if(split.length==2)
                    userName = "<b>"+ AppUtils2.truncateWithDots(split[0], context) +"</b> & <b>"+ AppUtils2.truncateWithDots(split[1], context) +"</b>";
                else if(split.length>2){
                    int moreLength = split.length-2;
                    if(moreLength==1)
                        userName = "<b>"+ AppUtils2.truncateWithDots(split[0], context) +"</b>, <b>"+ AppUtils2.truncateWithDots(split[1], context) +"</b> &  "+moreLength+" other";
                    else
                        userName = "<b>"+ AppUtils2.truncateWithDots(split[0], context) +"</b>, <b>"+ AppUtils2.truncateWithDots(split[1], context) +"</b> & "+moreLength+" others";
                }
        }else{
            // A single name is bolded and truncated; a null or empty name passes through
            // unchanged.
            userName = TextUtils.isEmpty(userName) ? userName : "<b>"+ AppUtils2.truncateWithDots(userName, context) +"</b>";
        }

        // The link's last character selects document or video wording in case 1; for example, a
        // link ending in "v" gives "rated this video". A null or empty link counts as "t".
        String linkType = TextUtils.isEmpty(link) ? "t" : link.substring(link.length() - 1);

        String bodyText = null;
        // Case 1 never sets a name, so it keeps this default; every other case overwrites it.
        String notificationName = "Content Rating";

        // Activity notifications carry the heading inside the body text, so the title is cleared
        switch (notificationType) {


            // Only the endings t, p, c and v set bodyText; any other ending leaves it null at this
            // point.
            case 1:
                switch (linkType) {

                    case "t":
                    case "p":
                        bodyText = userName + " rated this document";
                        break;

                    case "c":
                    case "v":
                        bodyText = userName + " rated this video";
                        break;

                }

                // Appends the quoted heading, so the heading Algebra gives: rated this document:
                // "Algebra". The title is then nulled, so the notification header falls back to
                // the app name.
                if (!TextUtils.isEmpty(title))
                    bodyText = bodyText + ": \"" + title + "\"";
                title = null;
                break;

            // Following puts its message in the title instead, with the bold markup stripped by
            // toSpanned(...).toString(); bodyText stays null.
            case 4:
                title = AppUtils2.toSpanned(userName + " started following you").toString();
                notificationName = "Following";
                break;

            // These four type values share the enrolment wording and analytics name.
            case 7:
            case 9:
            case 10:
            case 11:
                bodyText = userName + " enrolled in your course";
                if (!TextUtils.isEmpty(title))
                    bodyText = bodyText + ": \"" + title + "\"";
                notificationName = "Enrolled Course";
                title = null;
                break;

            // Cases 12 to 23 repeat the same pattern: a fixed phrase after the name, the heading
            // appended in quotes when present, a fixed analytics name, and the title cleared.
            case 12:
                bodyText = userName + " attempted this test";
                if (!TextUtils.isEmpty(title))
                    bodyText = bodyText + ": \"" + title + "\"";
                notificationName = "Attempted Test";
                title = null;
                break;

            case 13:
                bodyText = userName + " uploaded";
                if (!TextUtils.isEmpty(title))
                    bodyText = bodyText + ": \"" + title + "\"";
                notificationName = "Content Uploaded";
                title = null;
                break;

            case 15:
                bodyText = userName + " published new course";
                if (!TextUtils.isEmpty(title))
                    bodyText = bodyText + ": \"" + title + "\"";
                notificationName = "Course Published";
                title = null;
                break;

            case 18:
                bodyText = userName + " asked a question";
                if (!TextUtils.isEmpty(title))
                    bodyText = bodyText + ": \"" + title + "\"";
                notificationName = "Forum Question Asked";
                title = null;
                break;

            case 19:
                bodyText = userName + " raised a request for content";
                if (!TextUtils.isEmpty(title))
                    bodyText = bodyText + ": \"" + title + "\"";
                notificationName = "Raised a Demand";
                title = null;
                break;

            case 20:
                bodyText = userName + " answered your question";
                if (!TextUtils.isEmpty(title))
                    bodyText = bodyText + ": \"" + title + "\"";
                notificationName = "Forum Answer";
                title = null;
                break;

            case 21:
                bodyText = userName + " replied to your answer";
                if (!TextUtils.isEmpty(title))
                    bodyText = bodyText + ": \"" + title + "\"";
                notificationName = "Forum Reply";
                title = null;
                break;

            case 22:
                bodyText = userName + " upvoted your answer";
                if (!TextUtils.isEmpty(title))
                    bodyText = bodyText + ": \"" + title + "\"";
                notificationName = "Answer Upvoted";
                title = null;
                break;

            case 23:
                bodyText = userName + " downvoted your answer";
                if (!TextUtils.isEmpty(title))
                    bodyText = bodyText + ": \"" + title + "\"";
                notificationName = "Answer Downvote";
                title = null;
                break;

            // Cases 43 to 46 keep the payload heading as the title and build the body from extra
            // payload keys instead of the user name.
            case 43:
                c_name = data.get("categoryName");
                bodyText = "Trending question in " + c_name + " study group";
                notificationName = "Trending Question";
                break;

            case 44:
                maxScore = data.get("maxScore");
                avgScore = data.get("avgscore");
                // For example, avgscore "7" and maxScore "10" give "Can you beat 7/10(average
                // score)?".
                bodyText = "Can you beat " + avgScore + "/" + maxScore + "(average score)?";
                notificationName = "Recommended Test";
                break;

            case 45:
                noViews = data.get("Views");
                bodyText = "Trending with " + noViews + " views";
                notificationName = "Recommended Content";
                break;

            case 46:
                c_name = data.get("categoryName");
                bodyText = "Check out " + c_name + " course recommended for you";
                notificationName = "New Course";
                break;

            // The purchase type keeps the payload heading as the title and leaves bodyText null,
            // so it is posted only when that heading is non-empty.
            case 60:
                notificationName = "Purchased Notification";
                break;
            // These types clear title, body and name, so both display paths stop at the
            // blank-notification check and nothing is posted.
            case 17:
            case 8:
            case 16:
            case 14:
            case 6:
            case 5:
            case 3:
            case 2:
                title = null;
                bodyText = null;
                notificationName = null;
                break;
            // Unlisted types, including 0, take title and body straight from the payload's title
            // and desc keys and use NotificationTypeName as the analytics name.
            default:
                String type = data.containsKey("NotificationTypeName") ? data.get("NotificationTypeName") : " ";
                // When the key is missing, type defaults to a single space and the comparison
                // fails. A match sends the purchase broadcast, and the notification is still built
                // below.
                if(type!=null && type.equalsIgnoreCase("NowInfinityMember")) {
                    sendPurchasedBroadcast(context);
                    DebugLog.logInfo("Hello payment","hello");
                }
                notificationName = data.containsKey("NotificationTypeName") ? data.get("NotificationTypeName") : null;
                title = data.get("title");
                bodyText = data.get("desc");
        }

        // The map is rewritten before it is serialized into intent extras, so NotificationReceiver
        // gets NotificationTitle, NotificationDesc and NotificationName instead of title, desc and
        // CreatedDateTime.
        data.remove("title");
        data.remove("desc");
        data.remove("CreatedDateTime");

        data.put("NotificationTitle", title);
        // The stored description is plain text, because toSpanned parses the <b> markup and
        // toString drops it; an empty body becomes "" rather than null.
        data.put("NotificationDesc", !TextUtils.isEmpty(bodyText) ? AppUtils2.toSpanned(bodyText).toString() : "");
        data.put("NotificationName", notificationName);

        // Locale.US keeps the digits and the AM/PM marker fixed whatever the device language; hh
        // is the 12-hour clock, so the marker is needed to read the time.
        DateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        data.put("ReceivedDateTime", format.format(calendar.getTime()));

        // Missing image keys become "", which the checks below treat as no image.
        bannerImage = data.containsKey("BannerImage") ? data.get("BannerImage") : "";
        userImage = data.containsKey("UserImage") ? data.get("UserImage") : "";

        // When both images are present they go to the task without a URL check; a single image
        // must pass URLUtil.isValidUrl, otherwise the text-only path below is used.
        if (!TextUtils.isEmpty(userImage) && !TextUtils.isEmpty(bannerImage)) {
            new NotificationImageTask(context, title, bodyText, notificationName, data, userImage, bannerImage).execute();
        } else if (!TextUtils.isEmpty(bannerImage) && URLUtil.isValidUrl(bannerImage)){
            new NotificationImageTask(context, title, bodyText, notificationName, data, "", bannerImage).execute();
        } else if (!TextUtils.isEmpty(userImage) && URLUtil.isValidUrl(userImage)){
            new NotificationImageTask(context, title, bodyText, notificationName, data, userImage, "").execute();
        } else {

            // The received event is logged before the blank check, so it counts blank pushes too.
            Bundle bundle = new Bundle();
            bundle.putString("Notification_Name", notificationName);
            analytics.logEvent("Push_Notification_Received", bundle);

            if (TextUtils.isEmpty(bodyText) && TextUtils.isEmpty(title)) {
                bundle = new Bundle();
                bundle.putString("Notification_Name", notificationName);
                analytics.logEvent("Blank_Notification_Received", bundle);
                return;
            } else {

                // The first-notification event fires once per preferences store, guarded by a
                // boolean flag that is set right after it.
                if(!preferences.getBoolean("first_push_notification_received", false)){
                    analytics.logEvent("Push_First_Notification_Received", null);
                    preferences.edit().putBoolean("first_push_notification_received", true).apply();
                }
                Random rnd = new Random();
                // Ids are drawn from 1 to 10000, so an earlier notification is replaced only when
                // the same id is drawn again.
                final int notification_id = rnd.nextInt(10000) + 1;

                // Gson serializes the rewritten map. It is attached to the content and delete
                // intents but not to the buttons, which carry only their link and the id.
                String strJson = new Gson().toJson(data);
                Bundle extras = new Bundle();
                extras.putString("notification_string", strJson);
                extras.putInt("notification_id", notification_id);

                Bundle extras_btn1 = new Bundle();
                extras_btn1.putString("notification_button_link_1", btn1_link);
                extras_btn1.putInt("notification_id", notification_id);

                Bundle extras_btn2 = new Bundle();
                extras_btn2.putString("notification_button_link_2", btn2_link);
                extras_btn2.putInt("notification_id", notification_id);

                Bundle extras_btn3 = new Bundle();
                extras_btn3.putString("notification_button_link_3", btn3_link);
                extras_btn3.putInt("notification_id", notification_id);

                // Every PendingIntent below gets a fresh random request code. PendingIntents that
                // differ only in extras count as the same one, and FLAG_UPDATE_CURRENT would then
                // overwrite one notification's extras with another's.
                Intent notifyIntent = new Intent(MyFirebaseMessagingService.this, NotificationReceiver.class);
                notifyIntent.setAction("notification_action_content");
                notifyIntent.putExtras(extras);

                PendingIntent pIntentContent;
                // FLAG_IMMUTABLE exists from API 23, hence the version check; FLAG_ONE_SHOT lets
                // each PendingIntent be sent only once.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pIntentContent = PendingIntent.getBroadcast(MyFirebaseMessagingService.this, rnd.nextInt(10000) + 1, notifyIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pIntentContent = PendingIntent.getBroadcast(MyFirebaseMessagingService.this, rnd.nextInt(10000) + 1, notifyIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                }

                // All three buttons share the action "notification_action_button" and differ only
                // by their extras key, notification_button_link_1 to notification_button_link_3.
                Intent notifyIntent_Btn_1 = new Intent(MyFirebaseMessagingService.this, NotificationReceiver.class);
                notifyIntent_Btn_1.setAction("notification_action_button");
                notifyIntent_Btn_1.putExtras(extras_btn1);

                Intent notifyIntent_Btn_2 = new Intent(MyFirebaseMessagingService.this, NotificationReceiver.class);
                notifyIntent_Btn_2.setAction("notification_action_button");
                notifyIntent_Btn_2.putExtras(extras_btn2);

                Intent notifyIntent_Btn_3 = new Intent(MyFirebaseMessagingService.this, NotificationReceiver.class);
                notifyIntent_Btn_3.setAction("notification_action_button");
                notifyIntent_Btn_3.putExtras(extras_btn3);

                PendingIntent pIntentButton_1, pIntentButton_2, pIntentButton_3;

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pIntentButton_1 = PendingIntent.getBroadcast(MyFirebaseMessagingService.this, rnd.nextInt(10000) + 1, notifyIntent_Btn_1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    pIntentButton_2 = PendingIntent.getBroadcast(MyFirebaseMessagingService.this, rnd.nextInt(10000) + 1, notifyIntent_Btn_2, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    pIntentButton_3 = PendingIntent.getBroadcast(MyFirebaseMessagingService.this, rnd.nextInt(10000) + 1, notifyIntent_Btn_3, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pIntentButton_1 = PendingIntent.getBroadcast(MyFirebaseMessagingService.this, rnd.nextInt(10000) + 1, notifyIntent_Btn_1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                    pIntentButton_2 = PendingIntent.getBroadcast(MyFirebaseMessagingService.this, rnd.nextInt(10000) + 1, notifyIntent_Btn_2, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                    pIntentButton_3 = PendingIntent.getBroadcast(MyFirebaseMessagingService.this, rnd.nextInt(10000) + 1, notifyIntent_Btn_3, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                }

                // Sent when the user dismisses the notification; it carries the same extras as the
                // content intent.
                Intent delIntent = new Intent(this, NotificationReceiver.class);
                delIntent.setAction("notification_action_delete");
                delIntent.putExtras(extras);

                PendingIntent pDelIntent;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pDelIntent = PendingIntent.getBroadcast(this, rnd.nextInt(10000) + 1, delIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pDelIntent = PendingIntent.getBroadcast(this, rnd.nextInt(10000) + 1, delIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                }

                Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // Built on channel "6432", with the app name shown when the title is empty.
                // setAutoCancel(false) keeps the notification after a tap; every intent carries
                // notification_id so that a receiver can cancel it.
                NotificationCompat.Builder builder =
                        new NotificationCompat.Builder(MyFirebaseMessagingService.this, "6432")
                                .setSmallIcon(R.drawable.ic_valmerix_notification)
                                .setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title)
                                .setContentText(AppUtils2.toSpanned(bodyText))
                                .setAutoCancel(false)
                                .setSound(notificationSound)
                                .setLargeIcon(BitmapFactory.decodeResource(MyFirebaseMessagingService.this.getResources(), R.drawable.notification_large_new)).setContentIntent(pIntentContent).setDeleteIntent(pDelIntent);

                // Only buttons with non-empty text are added, in the order 1 to 3, so the
                // PendingIntents of unused buttons are never attached.
                if(!TextUtils.isEmpty(btn1_txt))
                    builder.addAction(0, btn1_txt, pIntentButton_1);

                if(!TextUtils.isEmpty(btn2_txt))
                    builder.addAction(0, btn2_txt, pIntentButton_2);

                if(!TextUtils.isEmpty(btn3_txt))
                    builder.addAction(0, btn3_txt, pIntentButton_3);

                // BigTextStyle shows the full body when the notification is expanded; the
                // collapsed view uses the content text set above.
                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.setBigContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
                bigText.bigText(AppUtils2.toSpanned(bodyText));
                builder.setStyle(bigText);

                // Calling cancel before notify removes any notification that already holds this
                // random id.
                final NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    try {
                        // Skip a notification whose text equals the last one shown
                        if (!preferences.getString("notification_string", "").equalsIgnoreCase(bodyText)) {
                            manager.cancel(notification_id);
                            manager.notify(notification_id, builder.build());
                            // The marked-up bodyText is stored, the same value that was compared
                            // above. Putting null clears the key, and a null bodyText never equals
                            // the stored string, so such a notification is shown. Exceptions from
                            // notify are printed and swallowed.
                            preferences.edit().putString("notification_string", bodyText).apply();
                            // bundle is still the one built for the received event, holding
                            // Notification_Name.
                            analytics.logEvent("Push_Notification_Displayed", bundle);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Packs the chat fields into extras and sends an ordered broadcast addressed to
     * ChatMessageReceiver. chat_block_setting is always "0", and when the action string contains
     * "accepted" it is also copied under "placeholder". Send failures are printed and swallowed.
     */
    private void sendChatMessageBroadcast(String chatUserId, String chatUserName, String chatUserImage, String chatMessage, String actionType) {

        Bundle bundle = new Bundle();
        bundle.putString("chat_user_id", chatUserId);
        bundle.putString("chat_user_name", chatUserName);
        bundle.putString("chat_user_image", chatUserImage);
        bundle.putString("chat_user_message", chatMessage);
        bundle.putString("chat_user_action", actionType);
        bundle.putString("chat_block_setting", "0");

        if(actionType.contains("accepted"))
            bundle.putString("placeholder", actionType);

        try {
            Intent broadcastIntent = new Intent(MyFirebaseMessagingService.this, ChatMessageReceiver.class);
            broadcastIntent.putExtras(bundle);
            sendOrderedBroadcast(broadcastIntent, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Downloads up to two bitmaps on a background thread in doInBackground, then builds and posts
     * the notification on the main thread in onPostExecute. Each instance can be executed once, as
     * with any AsyncTask. As an inner class it reads the outer preferences and analytics fields.
     */
    private class NotificationImageTask extends AsyncTask<Void, Void, Bitmap[]> {

        Context context;
        Map<String, String> data;
        String userImage, bannerImage, title, description, notificationName;

        /**
         * title, description and notificationName arrive already resolved by showNotification; map
         * is the same rewritten payload object, not a copy.
         */
        NotificationImageTask(Context context, String title, String description, String notificationName, Map<String, String> map, String userImage, String bannerImage) {
            this.context = context;
            this.data = map;
            this.userImage = userImage;
            this.bannerImage = bannerImage;
            this.title = title;
            this.description = description;
            this.notificationName = notificationName;
        }

        /**
         * With both URLs, slot 0 gets the user image and slot 1 the banner; a failed download
         * leaves its slot null and the array is still returned. With one URL, that image goes into
         * slot 0, and an IOException returns null, which onPostExecute treats as no images.
         */
        @Override
        protected Bitmap[] doInBackground(Void... voids) {

            Bitmap[] bitmaps;

            if (!TextUtils.isEmpty(userImage) && !TextUtils.isEmpty(bannerImage)) {

                bitmaps = new Bitmap[2];

                for (int i = 0; i < 2; i++) {

                    try {
                        URL url = new URL(i == 0 ? userImage : bannerImage);
                        // Wrapped by Firebase Performance Monitoring so the request's timing is
                        // recorded.
                        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        try {
                            connection.setDoInput(true);
                            connection.connect();
                            InputStream in = connection.getInputStream();
                            try {
                                // decodeStream returns null for data it cannot decode, which also
                                // leaves the slot null.
                                bitmaps[i] = BitmapFactory.decodeStream(in);
                            } finally {
                                // The stream is closed before the connection is disconnected, even
                                // when decoding throws.
                                in.close();
                            }
                        } finally {
                            connection.disconnect();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } else {

                bitmaps = new Bitmap[2];

                try {
                    // userImage wins when non-empty; showNotification hands this branch only one
                    // non-empty URL.
                    URL url = new URL(!TextUtils.isEmpty(userImage) ? userImage : bannerImage);
                    HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    try {
                        connection.setDoInput(true);
                        connection.connect();
                        InputStream in = connection.getInputStream();
                        try {
                            bitmaps[0] = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            return bitmaps;

        }

        /**
         * Logs the received event, rebuilds the button intents, then picks a layout. Both images:
         * the user image becomes the large icon and the banner the big picture. User image only:
         * large icon with BigTextStyle. Banner only: big picture with no large icon. Null bitmaps:
         * the bundled large icon with BigTextStyle.
         */
        @Override
        protected void onPostExecute(Bitmap[] bitmaps) {
            super.onPostExecute(bitmaps);

            Bundle bundle = new Bundle();
            bundle.putString("Notification_Name", notificationName);
            analytics.logEvent("Push_Notification_Received", bundle);

            // The buttons are re-read from data with the same defaults, so the same actions
            // appear as on the text-only path.
            String btn1_txt = data.containsKey("btn1_text") ? data.get("btn1_text") : "";
            String btn2_txt = data.containsKey("btn2_text") ? data.get("btn2_text") : "";
            String btn3_txt = data.containsKey("btn3_text") ? data.get("btn3_text") : "";
            String btn1_link = data.containsKey("btn1_link") ? data.get("btn1_link") : " ";
            String btn2_link = data.containsKey("btn2_link") ? data.get("btn2_link") : " ";
            String btn3_link = data.containsKey("btn3_link") ? data.get("btn3_link") : " ";

            // The new id and request codes are independent of any drawn in showNotification.
            Random rnd = new Random();
            final int notification_id = rnd.nextInt(10000) + 1;

            Bundle extras_btn1 = new Bundle();
            extras_btn1.putString("notification_button_link_1", btn1_link);
            extras_btn1.putInt("notification_id", notification_id);

            Bundle extras_btn2 = new Bundle();
            extras_btn2.putString("notification_button_link_2", btn2_link);
            extras_btn2.putInt("notification_id", notification_id);

            Bundle extras_btn3 = new Bundle();
            extras_btn3.putString("notification_button_link_3", btn3_link);
            extras_btn3.putInt("notification_id", notification_id);

            Intent notifyIntent_Btn_1 = new Intent(context, NotificationReceiver.class);
            notifyIntent_Btn_1.setAction("notification_action_button");
            notifyIntent_Btn_1.putExtras(extras_btn1);

            Intent notifyIntent_Btn_2 = new Intent(context, NotificationReceiver.class);
            notifyIntent_Btn_2.setAction("notification_action_button");
            notifyIntent_Btn_2.putExtras(extras_btn2);

            Intent notifyIntent_Btn_3 = new Intent(context, NotificationReceiver.class);
            notifyIntent_Btn_3.setAction("notification_action_button");
            notifyIntent_Btn_3.putExtras(extras_btn3);

            PendingIntent pIntentButton_1, pIntentButton_2, pIntentButton_3;

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pIntentButton_1 = PendingIntent.getBroadcast(context, rnd.nextInt(10000) + 1, notifyIntent_Btn_1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                pIntentButton_2 = PendingIntent.getBroadcast(context, rnd.nextInt(10000) + 1, notifyIntent_Btn_2, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                pIntentButton_3 = PendingIntent.getBroadcast(context, rnd.nextInt(10000) + 1, notifyIntent_Btn_3, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pIntentButton_1 = PendingIntent.getBroadcast(context, rnd.nextInt(10000) + 1, notifyIntent_Btn_1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                pIntentButton_2 = PendingIntent.getBroadcast(context, rnd.nextInt(10000) + 1, notifyIntent_Btn_2, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                pIntentButton_3 = PendingIntent.getBroadcast(context, rnd.nextInt(10000) + 1, notifyIntent_Btn_3, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // The blank check follows the received event, in the same order as on the text-only
            // path.
            if (TextUtils.isEmpty(description) && TextUtils.isEmpty(title)) {

                bundle = new Bundle();
                bundle.putString("Notification_Name", notificationName);
                analytics.logEvent("Blank_Notification_Received", bundle);
                return;

            } else {

                String strJson = new Gson().toJson(data);
                Bundle extras = new Bundle();
                extras.putString("notification_string", strJson);
                extras.putInt("notification_id", notification_id);

                PendingIntent pIntentContent;

                Intent notifyIntent = new Intent(context, NotificationReceiver.class);
                notifyIntent.setAction("notification_action_content");
                notifyIntent.putExtras(extras);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pIntentContent = PendingIntent.getBroadcast(context, rnd.nextInt(10000) + 1, notifyIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pIntentContent = PendingIntent.getBroadcast(context, rnd.nextInt(10000) + 1, notifyIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                }

                Intent delIntent = new Intent(context, NotificationReceiver.class);
                delIntent.setAction("notification_action_delete");
                delIntent.putExtras(extras);

                PendingIntent pDelIntent;

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pDelIntent = PendingIntent.getBroadcast(context, rnd.nextInt(10000) + 1, delIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pDelIntent = PendingIntent.getBroadcast(context, rnd.nextInt(10000) + 1, delIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                }


                NotificationCompat.Builder builder = null;

                // bitmaps is null only when a single-URL download threw an IOException.
                if (bitmaps != null) {

                    if (!TextUtils.isEmpty(userImage) && !TextUtils.isEmpty(bannerImage)) {

                        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                        // If the user-image download failed, the bundled large icon is used
                        // instead.
                        builder = new NotificationCompat.Builder(context, "6432")
                                .setSmallIcon(R.drawable.ic_valmerix_notification)
                                .setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title)
                                .setContentText(AppUtils2.toSpanned(description))
                                .setAutoCancel(false)
                                .setSound(notificationSound)
                                .setLargeIcon(bitmaps[0] != null ? bitmaps[0] : BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new)).setContentIntent(pIntentContent).setDeleteIntent(pDelIntent);

                        if(!TextUtils.isEmpty(btn1_txt))
                            builder.addAction(0, btn1_txt, pIntentButton_1);

                        if(!TextUtils.isEmpty(btn2_txt))
                            builder.addAction(0, btn2_txt, pIntentButton_2);

                        if(!TextUtils.isEmpty(btn3_txt))
                            builder.addAction(0, btn3_txt, pIntentButton_3);

                        NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle();
                        bigPicture.setBigContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
                        // Slot 1 holds the banner image.
                        bigPicture.bigPicture(bitmaps[1]);
                        builder.setStyle(bigPicture);

                    } else if (!TextUtils.isEmpty(userImage)) {
                        // Reached when userImage is set and bannerImage is empty.
                        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                        builder = new NotificationCompat.Builder(context, "6432")
                                .setSmallIcon(R.drawable.ic_valmerix_notification)
                                .setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title)
                                .setContentText(AppUtils2.toSpanned(description))
                                .setAutoCancel(false)
                                .setSound(notificationSound)
                                .setLargeIcon(bitmaps[0]!=null?bitmaps[0]: BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new)).setContentIntent(pIntentContent).setDeleteIntent(pDelIntent);

                        if(!TextUtils.isEmpty(btn1_txt))
                            builder.addAction(0, btn1_txt, pIntentButton_1);

                        if(!TextUtils.isEmpty(btn2_txt))
                            builder.addAction(0, btn2_txt, pIntentButton_2);

                        if(!TextUtils.isEmpty(btn3_txt))
                            builder.addAction(0, btn3_txt, pIntentButton_3);

                        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                        bigText.setBigContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
                        bigText.bigText(AppUtils2.toSpanned(description));
                        builder.setStyle(bigText);

                    } else {

                        // Banner only: showNotification passed "" as userImage, so slot 0 holds
                        // the banner.
                        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                        builder = new NotificationCompat.Builder(context, "6432")
                                .setSmallIcon(R.drawable.ic_valmerix_notification)
                                .setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title)
                                .setContentText(AppUtils2.toSpanned(description))
                                .setAutoCancel(false)
                                .setSound(notificationSound).setContentIntent(pIntentContent).setDeleteIntent(pDelIntent);

                        if(!TextUtils.isEmpty(btn1_txt))
                            builder.addAction(0, btn1_txt, pIntentButton_1);

                        if(!TextUtils.isEmpty(btn2_txt))
                            builder.addAction(0, btn2_txt, pIntentButton_2);

                        if(!TextUtils.isEmpty(btn3_txt))
                            builder.addAction(0, btn3_txt, pIntentButton_3);

                        NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle();
                        bigPicture.setBigContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
                        bigPicture.bigPicture(bitmaps[0]);
                        DebugLog.logInfo("mess", "" + bitmaps[0]);
                        builder.setStyle(bigPicture);

                    }
                } else {

                    // The download failed, so this uses the same layout as the text-only path.
                    Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    builder = new NotificationCompat.Builder(context, "6432")
                            .setSmallIcon(R.drawable.ic_valmerix_notification)
                            .setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title)
                            .setContentText(AppUtils2.toSpanned(description))
                            .setAutoCancel(false)
                            .setSound(notificationSound)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new)).setContentIntent(pIntentContent).setDeleteIntent(pDelIntent);

                    if(!TextUtils.isEmpty(btn1_txt))
                        builder.addAction(0, btn1_txt, pIntentButton_1);

                    if(!TextUtils.isEmpty(btn2_txt))
                        builder.addAction(0, btn2_txt, pIntentButton_2);

                    if(!TextUtils.isEmpty(btn3_txt))
                        builder.addAction(0, btn3_txt, pIntentButton_3);

                    NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                    bigText.setBigContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
                    bigText.bigText(AppUtils2.toSpanned(description));
                    builder.setStyle(bigText);

                }

                // getSystemService resolves on the outer service, not on the context passed in.
                final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                if (manager != null) {
                    try {

                        // Uses the same duplicate suppression as showNotification and shares its
                        // "notification_string" preference, so a repeat is suppressed whichever
                        // path showed the earlier one.
                        if (!preferences.getString("notification_string", "").equalsIgnoreCase(description)) {
                            manager.cancel(notification_id);
                            manager.notify(notification_id, builder.build());
                            preferences.edit().putString("notification_string", description).apply();
                            analytics.logEvent("Push_Notification_Displayed", bundle);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }


    }

}
