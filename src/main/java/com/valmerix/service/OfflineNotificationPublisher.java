/*
 * Shows a scheduled local notification from the extras of an alarm broadcast, then arms the alarm
 * for the next one. The extras are either turned into a notification at once with a resource icon,
 * or, when an image URL is present, passed to NotificationImageTask, which downloads the banner
 * and posts the notification later. Each receipt is reported to the server. Scheduling reads a
 * JSON list kept in the "offline_notifications" preferences and a position kept in the default
 * preferences, and sets one alarm that targets this receiver again. When the list is used up, a
 * new list is fetched from the server. The preference fields are set at the top of onReceive, so
 * the scheduling and fetch methods must run after that.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ErrorUtils;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.OfflineNotification;
import com.valmerix.util.OfflineNotificationObject;
import com.valmerix.util.UserSession;
import com.valmerix.util.AppUtils2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfflineNotificationPublisher extends BroadcastReceiver {
    /**
     * Both are assigned at the start of every onReceive and are then read by
     * scheduleNextOfflineNotification and by the fetch callbacks, which would fail on null if
     * reached before onReceive.
     */
    private SharedPreferences offlinePrefs, defaultPrefs;
    /**
     * Position in the stored list of the item to schedule next, read once per broadcast. It is -1
     * when nothing is stored, and that value sends scheduling to a fresh fetch.
     */
    private int nextNotificationIndex;
    /**
     * Parses each item's scheduled time and stamps the display time. It uses a 12-hour clock with
     * an AM/PM marker, and the fixed US locale keeps the marker text independent of the device
     * language.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);


    @Override
    public void onReceive(final Context context, Intent intent) {
        offlinePrefs = context.getSharedPreferences("offline_notifications", Context.MODE_PRIVATE);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The value read here is the one used later in the same broadcast.
        // scheduleNextOfflineNotification writes back this value plus one, not a fresh read.
        nextNotificationIndex = defaultPrefs.getInt("next_notification_index", -1);

        Bundle b = intent.getExtras();
        // Returning here also skips scheduleNextOfflineNotification at the end, so a broadcast
        // without extras stops the alarm chain.
        if (b == null)
            return;
        // Creates channel "6432" if needed before anything is posted on it.
        if (!AppUtils2.isNotificationChannelEnabled(context, "6432"))
            AppUtils2.createNotificationChannel(context);

        // Missing or null extras become empty strings, so the contains and switch calls below
        // never see null.
        String link = b.getString("link", "");
        String title = b.getString("title", "");
        String desc = b.getString("desc", "");
        String type = b.getString("type", "");
        String bannerUrl = b.getString("image", "");
        String notificationTypeName = b.getString("name", "");
        UserSession userSession = new UserSession(context);

        // Tells the server this notification was sent. The call runs asynchronously, and its
        // outcome does not affect whether the notification is shown.
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("notifHeading", title)
                .add("notifDesc", desc)
                .add("notifType", type).build();

        RestClient.getNewApiInterface().saveNotificationSent_Offline(params.getMap()).enqueue(new Callback<StatusMessage>() {
            @Override
            public void onResponse(Call<StatusMessage> call, Response<StatusMessage> response) {
                // Only unsuccessful responses are reported; a successful body is not read.
                if (!response.isSuccessful())
                    AppUtils2.reportApiError(context, ErrorUtils.parseError(response), "SaveNotificationSent_Offline", params.toString());
            }

            @Override
            public void onFailure(Call<StatusMessage> call, Throwable t) {
                // Network failures are reported under code 900 with the message resolved from the
                // throwable.
                AppUtils2.reportApiError(context, new APIError(900, ResponseResolver.resolveNetworkError(t)), "SaveNotificationSent_Offline", params.toString());
            }
        });
        // Picks the path. An empty banner, or one that contains no "http" (every "https" value
        // also contains "http"), is built here synchronously. Any other value is downloaded in the
        // background first.
        if (TextUtils.isEmpty(bannerUrl) || (!bannerUrl.contains("https") && !bannerUrl.contains("http"))) {
            Random random = new Random();
            // The random id serves as both the notification id and the PendingIntent request code.
            // Separate notifications therefore get separate PendingIntents, and
            // FLAG_UPDATE_CURRENT does not overwrite an earlier notification's extras.
            int notification_id = random.nextInt();
            Calendar C = Calendar.getInstance();
            C.setTimeInMillis(System.currentTimeMillis());
            // Adds the display time to the same bundle, which is forwarded to the click receiver
            // so it can report when the notification was received.
            b.putString("ReceivedDateTime", dateFormat.format(C.getTime()));
            Intent intentClick = new Intent(context, OfflineNotificationReceiver.class);
            // The tap goes to OfflineNotificationReceiver as a broadcast carrying all the original
            // extras plus the timestamp.
            intentClick.putExtras(b);

            PendingIntent pendingIntentClick = PendingIntent.getBroadcast(
                    context, notification_id,
                    intentClick, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "6432")
                    .setSmallIcon(R.drawable.ic_valmerix_notification)
                    .setContentTitle(title)
                    .setContentText(desc)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntentClick);

            // Chooses the large icon from the type. An empty type and any value other than "1" to
            // "6" both get the generic icon.
            if (TextUtils.isEmpty(type))
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new));
            else {
                switch (type) {
                    case "1":
                        // For type "1", a link containing "_t" or "_p" gets the document icon and
                        // any other link gets the video icon. For example, a link ending in
                        // "abc_p" shows the document icon.
                        if (link.contains("_t") || link.contains("_p"))
                            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.document_noti));
                        else
                            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.video_noti));
                        break;
                    case "2":
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.test_noti));
                        break;
                    case "3":
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.search_noti));
                        break;
                    case "4":
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.group_noti));
                        break;
                    case "5":
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.course_noti));
                        break;
                    case "6":
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.question_noti));
                        break;
                    default:
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new));
                        break;
                }
            }
            // The big-text style lets the expanded notification show the whole description instead
            // of a single truncated line.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle
                    .setBigContentTitle(title);
            bigTextStyle
                    .bigText(desc);
            builder.setStyle(bigTextStyle);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                try {
                    // Cancels anything already posted under this id, then posts the new
                    // notification under it.
                    notificationManager.cancel(notification_id);
                    notificationManager.notify(notification_id, builder.build());
                    //Firebase
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    Bundle bundle = new Bundle();
                    bundle.putString("Notification_Name", notificationTypeName);
                    firebaseAnalytics.logEvent("App_Notification_Displayed", bundle);
                } catch (Exception e) {
                    // Errors from posting or from analytics are swallowed, so the scheduling call
                    // below still runs.
                    e.printStackTrace();
                }
            }
        } else {
            // The task posts the notification when its download finishes. onReceive does not wait
            // for it and goes straight on to scheduling.
            NotificationImageTask ni = new NotificationImageTask(context, title, desc, link, type, bannerUrl, notificationTypeName);
            ni.execute();
        }

        // Reached on both display paths, so the next alarm is armed whether or not the image
        // download has finished.
        scheduleNextOfflineNotification(context);
    }

    /**
     * Downloads the banner off the main thread, then builds and posts the notification on the main
     * thread with the image as the large icon. If no image is obtained, it falls back to the same
     * type-based icons as the synchronous path. It keeps its own copies of the extras because the
     * original bundle is not passed in.
     */
    private class NotificationImageTask extends AsyncTask<Void, Void, Bitmap> {

        Context context;
        String title, desc, link, type, imageUrl, notificationTypeName;

        NotificationImageTask(Context context, String title, String desc, String link, String type, String imageUrl, String notificationTypeName) {
            this.context = context;
            this.title = title;
            this.desc = desc;
            this.link = link;
            this.type = type;
            this.imageUrl = imageUrl;
            this.notificationTypeName = notificationTypeName;
        }

        @Override
        protected Bitmap doInBackground(Void... ignored) {
            try {
                URL url = new URL(imageUrl);
                // Wraps the connection with Firebase Performance so the request is recorded.
                HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                try {
                    connection.setDoInput(true);
                    connection.connect();
                    // The stream is closed by try-with-resources, and the finally block
                    // disconnects even when connecting or decoding throws.
                    try (InputStream in = connection.getInputStream()) {
                        // decodeStream returns null when the data is not a decodable image, which
                        // leads to the same fallback icon as a failed download.
                        return BitmapFactory.decodeStream(in);
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            Random random = new Random();
            int notification_id = random.nextInt();
            // Rebuilds the extras under the same keys that onReceive read, so the click receiver
            // gets the same fields as on the synchronous path.
            Bundle b = new Bundle();
            b.putString("link", link);
            b.putString("type", type);
            b.putString("title", title);
            b.putString("desc", desc);
            b.putString("image", imageUrl);
            b.putString("name", notificationTypeName);
            Calendar C = Calendar.getInstance();
            C.setTimeInMillis(System.currentTimeMillis());
            b.putString("ReceivedDateTime", dateFormat.format(C.getTime()));

            Intent intentClick = new Intent(context, OfflineNotificationReceiver.class);

            intentClick.putExtras(b);

            PendingIntent pendingIntentClick = PendingIntent.getBroadcast(context, notification_id, intentClick, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "6432")
                    .setSmallIcon(R.drawable.ic_valmerix_notification)
                    .setContentTitle(title)
                    .setContentText(desc)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntentClick);

            // A downloaded bitmap takes priority. Otherwise the icon choice repeats the
            // synchronous path exactly.
            if (result != null)
                builder.setLargeIcon(result);
            else if (TextUtils.isEmpty(type))
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new));
            else {
                switch (type) {
                    case "1":
                        if (link.contains("_t") || link.contains("_p"))
                            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.document_noti));
                        else
                            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.video_noti));
                        break;
                    case "2":
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.test_noti));
                        break;
                    case "3":
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.search_noti));
                        break;
                    case "4":
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.group_noti));
                        break;
                    case "5":
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.course_noti));
                        break;
                    case "6":
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.question_noti));
                        break;
                    default:
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new));
                        break;
                }
            }

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle
                    .setBigContentTitle(title);
            bigTextStyle
                    .bigText(desc);
            builder.setStyle(bigTextStyle);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                try {
                    // Uses the same cancel-then-notify pattern and the same swallowing of errors
                    // as the synchronous path.
                    notificationManager.cancel(notification_id);
                    notificationManager.notify(notification_id, builder.build());
                    //Firebase
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    Bundle bundle = new Bundle();
                    bundle.putString("Notification_Name", notificationTypeName);
                    firebaseAnalytics.logEvent("App_Notification_Displayed", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches a new list for category "0" and stores it as JSON. It then schedules item 0 and sets
     * the index to 1. Trace with three items: fetch arms item 0 (index 1); item 0 fires and arms
     * item 1 (index 2); item 1 fires and arms item 2 (index 3); item 2 fires, 3 is not below 3, so
     * the list is fetched again.
     */
    private void fetchOfflineNotifications(final Context context) {
        CommonParams params = new CommonParams.Builder()
                .add("token", UserSession.getInstance(context).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("catId", "0").build();
        RestClient.getNewApiInterface().getOfflineNotifications(params.getMap()).enqueue(new Callback<OfflineNotificationObject>() {
            @Override
            public void onResponse(Call<OfflineNotificationObject> call, Response<OfflineNotificationObject> response) {
                OfflineNotificationObject offlineNotificationObject = response.body();
                // A missing body or an empty list leaves the stored data untouched and arms no
                // alarm, so the chain stops until another broadcast arrives.
                if (offlineNotificationObject != null && offlineNotificationObject.getOfflineNotifications().size() != 0) {
                    Gson gson = new Gson();
                    String data = gson.toJson(offlineNotificationObject.getOfflineNotifications());

                    // The new list replaces the stored one completely.
                    offlinePrefs.edit().putString("offline_data", data).apply();

                    ArrayList<OfflineNotification> offlineNotificationArrayList = offlineNotificationObject.getOfflineNotifications();
                    try {
                        OfflineNotification offlineNotification = offlineNotificationArrayList.get(0);
                        // The index is written before the time is parsed. If parsing fails, no
                        // alarm is set, but the next scheduling still starts at item 1.
                        defaultPrefs.edit().putInt("next_notification_index", 1).apply();
                        Intent intent = new Intent(context, OfflineNotificationPublisher.class);
                        intent.putExtra("link", offlineNotification.getLinks());
                        intent.putExtra("desc", offlineNotification.getDescription());
                        intent.putExtra("title", offlineNotification.getTitle());
                        intent.putExtra("image", offlineNotification.getImg());
                        intent.putExtra("type", offlineNotification.getType());
                        intent.putExtra("name", offlineNotification.getNotificationTypeName());
                        Date date = dateFormat.parse(offlineNotification.getTime());
                        // Every alarm uses request code 600 and targets this receiver.
                        // PendingIntent matching ignores extras, so the cancel call removes any
                        // earlier pending alarm and only one alarm is pending at a time.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                                context, 600,
                                intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        if (alarmManager != null) {
                            alarmManager.cancel(pendingIntent);
                            // RTC_WAKEUP takes a wall-clock time and wakes the device. A time
                            // already in the past makes AlarmManager deliver the alarm
                            // immediately.
                            alarmManager.set(AlarmManager.RTC_WAKEUP,
                                    date.getTime(), pendingIntent);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // A non-successful response has no parsed body, so the block above is skipped and
                // only the error report runs.
                if (!response.isSuccessful()) {
                    AppUtils2.reportApiError(context, ErrorUtils.parseError(response), "GetNotification_offline", params.toString());
                }
            }

            @Override
            public void onFailure(Call<OfflineNotificationObject> call, Throwable t) {
                // On a network failure, the stored list and index are cleared so the next
                // scheduling fetches again. No alarm is armed here.
                offlinePrefs.edit().clear().apply();
                defaultPrefs.edit().remove("next_notification_index").apply();
                AppUtils2.reportApiError(context, new APIError(900, ResponseResolver.resolveNetworkError(t)), "GetNotification_offline", params.toString());
            }
        });
    }

    /**
     * Arms the alarm for the item at nextNotificationIndex and stores the index plus one. If there
     * is no valid item, it fetches a new list instead.
     */
    private void scheduleNextOfflineNotification(final Context context) {
        Gson gson = new Gson();
        // The default is the JSON of an empty list. With nothing stored, the parsed list is empty,
        // the size check fails, and a fetch runs.
        String data = offlinePrefs.getString("offline_data", gson.toJson(new ArrayList<OfflineNotification>()));

        ArrayList<OfflineNotification> offlineNotificationArrayList = gson.fromJson(data, new TypeToken<ArrayList<OfflineNotification>>() {
        }.getType());
        // Only indices from 1 to size minus 1 are scheduled here. Item 0 is armed only by the
        // fetch, and the default of -1 always leads to a fetch.
        if (offlineNotificationArrayList != null && nextNotificationIndex > 0 && nextNotificationIndex < offlineNotificationArrayList.size()) {
            try {
                OfflineNotification offlineNotification = offlineNotificationArrayList.get(nextNotificationIndex);
                Intent intent = new Intent(context, OfflineNotificationPublisher.class);
                intent.putExtra("link", offlineNotification.getLinks());
                intent.putExtra("desc", offlineNotification.getDescription());
                intent.putExtra("title", offlineNotification.getTitle());
                intent.putExtra("image", offlineNotification.getImg());
                intent.putExtra("type", offlineNotification.getType());
                intent.putExtra("name", offlineNotification.getNotificationTypeName());
                Date date = dateFormat.parse(offlineNotification.getTime());
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                        context, 600,
                        intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                    alarmManager.cancel(pendingIntent);
                    alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Written even when no alarm was set, as when the alarm service is null.
            defaultPrefs.edit().putInt("next_notification_index", nextNotificationIndex + 1).apply();
        } else {
            fetchOfflineNotifications(context);
        }
    }
}
