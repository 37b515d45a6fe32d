/*
 * Stand-in for PayU's UPI SDK (in.payu:upisdk, readable name of the AAR's utilities): reading the
 * gateway post data and a UPI app's answer (a=1&b=2 form), the analytics event JSON, whether a
 * separate PayU payment module (GPay, PhonePe, Samsung Pay) is in the app, whether an app handles
 * UPI links, network type and Wi-Fi strength for the device analytics, and filling a module's
 * version fields.
 */
package com.payu.upisdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.payu.upisdk.PaymentOption;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UpiUtils {
    private static WeakReference<Activity> activityRef;

    /** The activity the current payment runs on; held weakly. */
    public static void attachActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /** True when the option's PayU module class is in the app (options without a module: false). */
    public static boolean isModuleInstalled(PaymentOption paymentOption) {
        if (paymentOption == null || paymentOption.getClassName() == null)
            return false;
        try {
            Class.forName(paymentOption.getClassName());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Splits a=1&b=2 at the first "=" of each pair; a pair without "=" maps to "". */
    public static HashMap<String, String> parsePostData(String postData) {
        HashMap<String, String> map = new HashMap<>();
        if (postData == null)
            return map;
        for (String pair : postData.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            if (eq < 0)
                map.put(pair, "");
            else
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return map;
    }

    /** A UPI app's answer ("txnId=..&Status=SUCCESS&..") has the same form as the post data. */
    public static HashMap<String, String> parseResponse(String response) {
        return parsePostData(response);
    }

    /** Sets the static String field of the named module class; a missing class or field is skipped. */
    public void putVersion(String className, String value, String fieldName) {
        try {
            Class.forName(className).getField(fieldName).set(null, value);
        } catch (Exception e) {
            UpiLogger.log("putVersion " + className + "." + fieldName + " " + e.getMessage());
        }
    }

    public static String buildAnalyticsPayload(Context context, String key, String value, String merchantKey, String txnId) {
        try {
            JSONObject json = new JSONObject();
            json.put("txnid", txnId);
            json.put("merchant_key", merchantKey);
            json.put("event_key", key);
            json.put("event_value", value);
            json.put("package_name", context.getPackageName());
            json.put("ts", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            return json.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    public static String getAnalyticsString(Context context, String key, String value, String merchantKey, String txnId) {
        return buildAnalyticsPayload(context, key, value, merchantKey, txnId);
    }

    /** True when the package has an activity for upi://pay links. */
    public static boolean isUpiEnabled(String packageName, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));
        intent.setPackage(packageName);
        List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list != null && !list.isEmpty();
    }

    /** The active network's type name (WIFI, MOBILE ...), or "NONE" without one. */
    public static String getNetworkInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The Wi-Fi signal level 0-4 when on Wi-Fi, else "". */
    public static String getNetworkStrength(Activity activity) {
        try {
            if (!"WIFI".equalsIgnoreCase(getNetworkInfo(activity)))
                return "";
            WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return String.valueOf(WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 5));
        } catch (Exception e) {
            return "";
        }
    }
}
