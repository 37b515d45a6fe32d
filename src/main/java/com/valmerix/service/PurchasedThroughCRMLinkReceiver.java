/*
 * On any broadcast, refreshes the stored user profile from the server on a background thread and
 * saves it through UserSession. Failures are printed and leave the stored data unchanged.
 */
package com.valmerix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.lifecycle.LifecycleObserver;

import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;

import java.lang.ref.WeakReference;

import retrofit2.Response;

public class PurchasedThroughCRMLinkReceiver extends BroadcastReceiver implements LifecycleObserver {

    /**
     * A static nested class holding the context through a WeakReference, so the running task keeps
     * neither the receiver nor the context alive.
     */
    static class SyncUserInfoTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> contextRef;

        SyncUserInfoTask(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(Void... ignored) {
            // The token returned by this call is discarded; the builder below fetches it again.
            UserSession.getInstance(contextRef.get()).getToken();

            CommonParams params = new CommonParams.Builder()
                    .add("token", UserSession.getInstance(contextRef.get()).getToken())
                    .add("apiKey", "YOUR_API_KEY")
                    .add("userid", UserSession.getInstance(contextRef.get()).getUserId())
                    .build();
            try {
                // execute() blocks, which is acceptable here because it runs in doInBackground.
                final Response<UserData> response = RestClient.getNewApiInterface().getUserInfo(params.getMap()).execute();
                // Only a successful response with a body overwrites the stored user data.
                if (response.isSuccessful() && response.body() != null) {
                    final UserData user = response.body();
                    UserSession.getInstance(contextRef.get()).saveUserData(user);
                }
            } catch (Exception e) {
                // Any exception, including a network error, is printed and the task ends without
                // saving anything.
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.log("Hello paymentBackground111", "hello");
        SyncUserInfoTask syncUserInfoTask = new SyncUserInfoTask(context);
        syncUserInfoTask.execute();
    }
}
