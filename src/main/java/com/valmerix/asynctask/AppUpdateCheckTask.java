/*
 * Asks the server for the latest app version, sending version 349 and vendor "50", and records the
 * answer in the default shared preferences. The keys update_found, update_version,
 * forceUpdateResponse (the whole response as Gson JSON) and force_update are either all written
 * together or have their extra keys removed, so readers never see a mix of old and new values.
 */
package com.valmerix.asynctask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.preference.PreferenceManager;

import com.valmerix.datamodels.ForceUpdateResponse;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import retrofit2.Response;

public class AppUpdateCheckTask extends AsyncTask<Void, Void, Void> {

    private final WeakReference<Activity> activityRef;

    public AppUpdateCheckTask(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * commit() writes synchronously. That is acceptable here because doInBackground runs off the
     * main thread, and it guarantees the values are stored before the task ends.
     */
    @SuppressLint("ApplySharedPref")
    @Override
    protected Void doInBackground(Void... voids) {
        if (activityRef == null || activityRef.get() == null) return null;
        Context appContext = activityRef.get().getApplicationContext();
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("AppVersion", 349)
                .add("VendorId", "50")
                .build();
        try {
            Response<ForceUpdateResponse> forceUpdateResponse = RestClient.getNewApiInterface().checkAppUpdates(commonParams.getMap()).execute();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
            SharedPreferences.Editor editor = prefs.edit();
            if (forceUpdateResponse.isSuccessful() && forceUpdateResponse.body() != null) {
                ForceUpdateResponse updateResponse = forceUpdateResponse.body();
                // Only a strictly newer version counts. A reply of 350 sets update_found true and
                // stores 350, while 349 or lower clears the update keys.
                if (updateResponse.getVersion() > 349) {
                    editor.putBoolean("update_found", true);
                    editor.putInt("update_version", updateResponse.getVersion());
                    editor.putString("forceUpdateResponse", new Gson().toJson(updateResponse));
                    editor.putBoolean("force_update", updateResponse.isForce());
                } else {
                    editor.putBoolean("update_found", false);
                    editor.remove("forceUpdateResponse");
                    editor.remove("force_update");
                    editor.remove("update_version");

                }
                editor.commit();
            } else {
                editor.putBoolean("update_found", false);
                editor.remove("forceUpdateResponse");
                editor.remove("force_update");
                editor.remove("update_version");
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
