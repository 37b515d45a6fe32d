/*
 * Logs in again with the stored session token, sending app version 349, to fetch fresh user data.
 * If the result is a valid user, it saves the data to the session and sends a local
 * "profile_updated" broadcast with switchTab set to false. Nothing runs on the main thread
 * afterwards.
 */
package com.valmerix.asynctask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;

import java.io.IOException;
import java.lang.ref.WeakReference;

import retrofit2.Response;

public class RefreshCoursesTask extends AsyncTask<Void, Void, Void> {

    private WeakReference<Activity> activityRef;

    public RefreshCoursesTask(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (activityRef == null || activityRef.get() == null) return null;
        Context appContext = activityRef.get().getApplicationContext();
        UserSession session = new UserSession(appContext);
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("AppVersion", 349)
                .build();
        try {
            Response<UserData> response = RestClient.getNewApiInterface().tokenLogin(commonParams.getMap()).execute();
            if (response.isSuccessful() && response.body() != null) {
                UserData userData = response.body();
                // Only a positive user id is taken as a valid login. A response with an id of zero
                // or below changes nothing.
                if (userData.getUserId() > 0) {
                    // The data is saved before the broadcast, so receivers that read the session
                    // see the new values.
                    session.saveUserData(userData);
                    Intent intent = new Intent("profile_updated");
                    intent.putExtra("switchTab", false);
                    LocalBroadcastManager.getInstance(appContext)
                            .sendBroadcast(intent);

                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
