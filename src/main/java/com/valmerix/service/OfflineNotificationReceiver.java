/*
 * Handles taps on the notifications posted by OfflineNotificationPublisher. It reports the click
 * to the server with every forwarded extra, including the display time stamped by the publisher,
 * and logs an analytics event. For a signed-in user it opens the screen the link resolves to,
 * placing HomeActivity beneath it when the app is not in the foreground. Otherwise it starts
 * SplashActivity with the link as the intent data.
 */
package com.valmerix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valmerix.MyApplication;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.SplashActivity;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ErrorUtils;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;
import com.valmerix.util.AppUtils2;
import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfflineNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive( final Context context, Intent intent) {

        Bundle b = intent.getExtras();
        // Without extras, nothing is reported, logged or opened.
        if (b == null)
            return;

        String link = b.getString("link", "");
        String title = b.getString("title", "");
        String desc = b.getString("desc", "");
        String type = b.getString("type", "");
        String image_url = b.getString("image", "");
        String notificationTypeName = b.getString("name", "");
        // Stamped by the publisher when the notification was shown. It is empty if the extra is
        // absent.
        String receivedDateTime = b.getString("ReceivedDateTime", "");

        final UserSession userSession = new UserSession(context);
        // Read once, and used below to choose between the deep-link path and the splash path.
        UserData user = userSession.getUserData();
        final CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("title", title)
                .add("description", desc)
                .add("url", link)
                .add("imageLink", image_url)
                .add("notificationType", type)
                .add("notificationTypeName", notificationTypeName)
                .add("receivedDateTime", receivedDateTime).build();

        RestClient.getNewApiInterface().saveNotificationClick(params.getMap()).enqueue(new Callback<StatusMessage>() {
            @Override
            public void onResponse(Call<StatusMessage> call, Response<StatusMessage> response) {
                if (!response.isSuccessful())
                    AppUtils2.reportApiError(context, ErrorUtils.parseError(response), "SaveNotificationClick", params.toString());
            }

            @Override
            public void onFailure(Call<StatusMessage> call, Throwable t) {
                AppUtils2.reportApiError(context, new APIError(900, ResponseResolver.resolveNetworkError(t)), "SaveNotificationClick", params.toString());
            }
        });

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("Notification_Name", notificationTypeName);
        firebaseAnalytics.logEvent("App_Notification_Opened", bundle);

        // A user counts as signed in only with stored user data and a non-empty token.
        if (user != null && !TextUtils.isEmpty(user.getToken())) {
            Intent deepLinkIntent = AppUtils2.parseDeepLinkIntent(Uri.parse(link), context);
            // When no intent is returned for the link, a signed-in user's tap opens nothing.
            if (deepLinkIntent != null) {
                // Starting HomeActivity first with CLEAR_TASK gives the deep-linked screen a home
                // screen beneath it when the app was in the background.
                if (!MyApplication.getAppInForeground()) {
                    Intent actualIntent = new Intent(context, HomeActivity.class);
                    actualIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    actualIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(actualIntent);
                }
                // NEW_TASK is needed because the activity is started from a receiver context
                // rather than an activity.
                deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(deepLinkIntent);
            }
        } else {
            // The link is passed as ACTION_VIEW data so SplashActivity receives it along with the
            // launch.
            Intent actualIntent = new Intent(context, SplashActivity.class);
            actualIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            actualIntent.setAction(Intent.ACTION_VIEW);
            actualIntent.setData(Uri.parse(link));
            context.startActivity(actualIntent);
        }
    }
}
