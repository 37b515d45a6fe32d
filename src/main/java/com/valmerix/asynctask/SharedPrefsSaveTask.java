/*
 * Uploads a snapshot of the app's preferences to the server. A DemoSharedPrefs is built from the
 * activity, serialized to JSON with Gson, and sent as JSONValues together with the session token.
 * The response is not read.
 */
package com.valmerix.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.valmerix.datamodels.DemoSharedPrefs;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class SharedPrefsSaveTask extends AsyncTask<Void, Void, Void> {

    private WeakReference<Activity> activityRef;

    public SharedPrefsSaveTask(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected Void doInBackground(Void... voids) {

        if (activityRef == null || activityRef.get() == null) return null;
        UserSession session = new UserSession(activityRef.get());
        DemoSharedPrefs prefs = new DemoSharedPrefs(activityRef.get());
        Gson gson = new Gson();
        // Gson serializes DemoSharedPrefs' own fields, so the uploaded JSON contains exactly what
        // that class holds.
        String prefData = gson.toJson(prefs);
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("JSONValues", prefData)
                .build();

        try {
            // The response is discarded, so the caller gets no feedback whether the upload
            // succeeds or returns an HTTP error. Exceptions are only printed.
            RestClient.getNewApiInterface().saveSharedPreferences(commonParams.getMap()).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
