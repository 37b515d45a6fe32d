/*
 * Runs as a WorkManager job that sends device and network details to checkDeviceUseAllowed
 * together with the session token. The details are the carrier name, connection type, OS release,
 * brand, model, manufacturer and the stored advertiser id. The call runs synchronously on the
 * worker's background thread. No request is made unless the app is in the foreground. The Result
 * returned depends only on whether the call threw and whether the HTTP status was successful.
 */
package com.valmerix.asynctask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.preference.PreferenceManager;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.valmerix.MyApplication;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;

import java.io.IOException;

import retrofit2.Response;

public class DeviceDataWorker extends Worker {
    private static final String TAG = "DeviceDataWorker";

    public DeviceDataWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void onStopped() {
        super.onStopped();
        DebugLog.info(TAG, "OnStopped called for this worker");
    }

    @Override
    public ListenableWorker.Result doWork() {
        Context context = getApplicationContext();
        // When the app is in the background this returns Result.failure() without any network call, the
        // same result as an I/O failure below.
        if(!MyApplication.getAppInForeground())
            return ListenableWorker.Result.failure();

        // The telephony service can be null, and then the carrier name is sent as an empty string.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operationName = "";
        if (telephonyManager != null) {
            operationName = telephonyManager.getNetworkOperatorName();
        }
        String connectionType = AppUtils2.getConnectionType(context);
        UserSession session = new UserSession(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("androidId", prefs.getString("AndroidAdvertiserId", ""))
                .add("androidVersion", android.os.Build.VERSION.RELEASE)
                .add("appVersion", "3.4.9_iitjamphysics")
                .add("carrierName", operationName)
                .add("connectionMode", connectionType)
                .add("brand", Build.BRAND)
                .add("model",Build.MODEL)
                .add("manufacturer", Build.MANUFACTURER)
                .build();
        try {
            // execute() blocks until the response arrives, which doWork allows because it runs off
            // the main thread. Only the status is checked and the body is never read: a 2xx status
            // returns Result.success() and any other status returns Result.retry().
            Response<?> checkDeviceUsage = RestClient.getNewApiInterface().checkDeviceUseAllowed(commonParams.getMap()).execute();
            if (checkDeviceUsage.isSuccessful()) {
                DebugLog.info(TAG, "Data saved successfully!");
                return ListenableWorker.Result.success();
            } else {
                return ListenableWorker.Result.retry();
            }
        } catch (IOException e) {
            e.printStackTrace();
            DebugLog.error(TAG, "Error saving data");
            return ListenableWorker.Result.failure();
        }
    }
}
