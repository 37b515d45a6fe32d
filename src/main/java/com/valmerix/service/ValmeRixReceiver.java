/*
 * This receiver saves the "referrer" extra of a broadcast into default shared preferences. A value
 * that is a valid URL goes to "clicked_link" and clears "install_referrer"; any other value is
 * stored as "install_referrer".
 */
package com.valmerix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.preference.PreferenceManager;

import com.valmerix.datamodels.DemoSharedPrefs;

public class ValmeRixReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (!TextUtils.isEmpty(referrer)) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            // The value is trimmed only for this check, and the untrimmed string is what gets
            // stored.
            if(URLUtil.isValidUrl(referrer.trim())) {
                prefs.edit().remove("install_referrer").apply();
                prefs.edit().putString("clicked_link",referrer).apply();
            }
            else{
                // This is a case-insensitive match that also sets the demo prefs flag. A null or
                // empty referrer skips every write but is still logged below.
                if(referrer.equalsIgnoreCase("GOTIT")){
                    new DemoSharedPrefs().setSharedPrefsTrue(context);
                }
                prefs.edit().putString("install_referrer", referrer).apply();
            }
        }
        Log.v("ValmeRixReceiver", "Install Referrer: " + referrer);
    }
}
