/*
 * Static and instance helpers for the payment flow. They cover query-string parsing and
 * rebuilding, endpoint resolution from manifest metadata, analytics and device-detail JSON, the
 * SDK availability check, and raw HTTPS POST and cookie handling. showProgressDialog and
 * dismissProgressDialog share one static progress dialog, so a show must be followed by a dismiss
 * before a dialog can be built for another activity. Several helpers catch their own exceptions
 * and fall back to an empty or default value instead of throwing.
 */
package com.payu.phonepe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.CookieManager;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.payu.payuanalytics.analytics.factory.AnalyticsFactory;
import com.payu.payuanalytics.analytics.model.AnalyticsType;
import com.payu.payuanalytics.analytics.model.PayUDeviceAnalytics;
import com.payu.phonepe.callbacks.ShowPhonePeListener;
import com.payu.socketverification.widgets.PayUProgressDialog;
import com.phonepe.intent.sdk.api.PhonePeInitException;
import com.phonepe.intent.sdk.api.ShowPhonePeCallback;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;

public class PhonePeUtils {
    /**
     * Shared across calls and activities; created lazily by showProgressDialog and cleared by
     * dismissProgressDialog.
     */
    private static PayUProgressDialog progressDialog;

    /**
     * eventValue is URL-encoded as UTF-8, so success stays success while a space would become +.
     * Any exception, such as a null context or null eventValue, drops the whole event and returns
     * {}. The two optional version fields are added only when the static values are non-empty.
     */
    public static String buildAnalyticsEvent(Context context, String event, String eventValue, String key, String txnid) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            json.put("txnid", txnid);
            json.put("merchant_key", key);
            json.put("event_key", event);
            json.put("event_value", URLEncoder.encode(eventValue, "UTF-8"));
            json.put("package_name", context.getPackageName());
            json.put("ts", currentTimestamp());
            json.put("application_version", getAppVersionName(context));
            if (!TextUtils.isEmpty(PhonePe.upi_sdk_version))
                json.put("upi_sdk_version", PhonePe.upi_sdk_version);
            json.put("phonepe_sdk_version", "1.6.2");
            if (!TextUtils.isEmpty(PhonePe.cb_version_name))
                json.put("cb_version_name", PhonePe.cb_version_name);

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "{}";
    }

    /**
     * Values are not URL-decoded, and a repeated key keeps its last value. For example,
     * key=abc&txnid=t1&note gives key abc, txnid t1 and note as an empty string. a=b=c gives a the
     * value b=c.
     */
    static HashMap<String, String> parseQueryString(String data) {
        HashMap<String, String> map = new HashMap<>();
        if (data != null) {
            // StringTokenizer skips empty tokens, so a&&b or a trailing & adds no empty key; null
            // data gives an empty map.
            StringTokenizer token = new StringTokenizer(data, "&");
            while (token.hasMoreTokens()) {
                String[] split = token.nextToken().split("=", 2);
                if (split != null && split.length > 0 && split[0] != null) {
                    map.put(split[0], split.length > 1 ? split[1] : "");
                }
            }
        }
        return map;
    }

    /**
     * Each URL is a base plus a fixed path. A payu_web_service_url value B becomes
     * B/merchant/postservice.php?form=2, and a payu_post_url value P becomes P/_payment. Missing
     * metadata uses the built-in bases. If the package lookup fails, the config URLs keep their
     * previous values.
     */
    static void configureEndpoints(Activity activity) {
        try {
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle config = ai.metaData != null ? ai.metaData : new Bundle();
            String web_url = config.getString("payu_web_service_url", "https://info.gateway.example") + "/merchant/postservice.php?form=2";
            String post_url = config.getString("payu_post_url", "https://secure.gateway.example") + "/_payment";
            PhonePeConfig.SINGLETON.setWebServiceUrl(web_url);
            PhonePeConfig.SINGLETON.setPostUrl(post_url);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reference is cleared even when the dialog is skipped because the activity is finishing
     * or destroyed. The next showProgressDialog then builds a fresh dialog for its own activity.
     */
    static void dismissProgressDialog(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Uses the device's default time zone and locale at second precision, with no zone in the
     * text; on failure the event gets an empty ts.
     */
    private static String currentTimestamp() {
        try {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reports display density in dots per inch, such as 420, not pixel dimensions.
     */
    private static String getScreenResolution(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi + "";
    }

    /**
     * Empty when the package is not found; versionName itself may be null.
     */
    private static String getAppVersionName(Context context) {
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * shouldShow answers through the callback, so the listener may run after this method returns.
     * A PhonePeInitException reports false at once, so the listener gets an answer either way.
     */
    static void checkPhonePeAvailability(WeakReference<Activity> activityRef, ShowPhonePeListener listener)  {
        try {
            com.phonepe.intent.sdk.api.PhonePe.shouldShow(new ShowPhonePeCallback() {
                @Override
                public void onResponse(boolean shouldShow) {
                    if(shouldShow){
                        listener.onShouldShowResult(true);
                    }
                    else listener.onShouldShowResult(false);
                }
            });
        } catch (PhonePeInitException e) {
            listener.onShouldShowResult(false);
            e.printStackTrace();
        }
    }

    /**
     * Reuses a held dialog even if it was built for another activity; a new one is made only after
     * dismissProgressDialog has cleared the reference. With no view the dialog applies default
     * settings for the activity. The user cannot cancel it, so it stays until
     * dismissProgressDialog.
     */
    static void showProgressDialog(Activity activity, View view) {
        if (progressDialog == null) {
            progressDialog = new PayUProgressDialog(activity, view);
        }
        if (view == null) {
            progressDialog.setPayUDialogSettings(activity);
        }
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * txnid is parsed again from the post data rather than passed in. Any failure, JSON or
     * analytics, is printed and the record is dropped.
     */
    static void logDeviceDetails(String key, Activity activity, String postData) {
        org.json.JSONObject deviceDetails = new org.json.JSONObject();
        try {
            deviceDetails.put("txnid", parseQueryString(postData).get("txnid"));
            deviceDetails.put("merchant_key", key);
            deviceDetails.put("os_version", Build.VERSION.SDK_INT + "");
            deviceDetails.put("resolution", getScreenResolution(activity));
            deviceDetails.put("device_manufacturer", Build.MANUFACTURER);
            deviceDetails.put("device_model", Build.MODEL);
            deviceDetails.put("SDK_Name", "PHONEPE");

            if (!TextUtils.isEmpty(PhonePe.upi_sdk_version))
                deviceDetails.put("upi_sdk_version", PhonePe.upi_sdk_version);
            deviceDetails.put("phonepe_sdk_version", "1.6.2");

            if (!TextUtils.isEmpty(PhonePe.cb_version_name))
                deviceDetails.put("cb_version_name", PhonePe.cb_version_name);

            deviceDetails.put("package_name", activity.getPackageName());

            PayUDeviceAnalytics analytics = (PayUDeviceAnalytics) new AnalyticsFactory(activity.getApplicationContext()).getAnalyticsClass(AnalyticsType.PAYU_DEVICE_ANALYTICS);
            analytics.log(deviceDetails.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows nothing when the listener is null. Both buttons share the listener, which tells them
     * apart by the which argument (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE). A null
     * title, message or button text leaves that part out.
     */
    static void showAlertDialog(Activity activity, DialogInterface.OnClickListener alertButtonClickListener, String positiveButtonText, String negativeButtonText, String title, String message) {
        if (alertButtonClickListener != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.payu_network_dialog);
            if (title != null) {
                builder.setTitle(title);
            }
            if (message != null) {
                builder.setMessage(message);
            }
            if (positiveButtonText != null) {
                builder.setPositiveButton(positiveButtonText, alertButtonClickListener);
            }
            if (negativeButtonText != null) {
                builder.setNegativeButton(negativeButtonText, alertButtonClickListener);
            }
            builder.show();
        }
    }

    /**
     * An existing sdk_platform value must be a JSON array string, and a platform/name/version
     * object is appended to it. With no sdk_platform the result gains
     * sdk_platform=[{"platform":"android","name":"phonepe","version":"1.6.2"}]. If the existing
     * value is not valid JSON, the parameters are rebuilt with it unchanged. The array text is not
     * URL-encoded.
     */
    public String addSdkPlatformInfo(String postData) {
        HashMap<String, String> params = parseQueryString(postData);
        String sdkPlatformInfo = "";

        if (params.containsKey("sdk_platform")) {
            sdkPlatformInfo = params.get("sdk_platform");
        }
        org.json.JSONArray sdkPlatform;
        try {
            if (!TextUtils.isEmpty(sdkPlatformInfo)) {
                sdkPlatform = new org.json.JSONArray(sdkPlatformInfo);
            } else {
                sdkPlatform = new org.json.JSONArray();
            }
            org.json.JSONObject platformPhonePe = new org.json.JSONObject();
            platformPhonePe.put("platform", "android");
            platformPhonePe.put("name", "phonepe");
            platformPhonePe.put("version", "1.6.2");
            sdkPlatform.put(platformPhonePe);
        } catch (JSONException e) {
            return mapToQueryString(params);
        }
        params.put("sdk_platform", sdkPlatform.toString());
        return mapToQueryString(params);
    }

    /**
     * Joins entries as key=value with &, in HashMap iteration order and without encoding. The map
     * must not be empty: lastIndexOf would return -1 and substring would throw.
     */
    private String mapToQueryString(HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();

        for (String key : params.keySet()) {
            sb.append(key).append("=").append(params.get(key)).append("&");
        }

        return sb.toString().substring(0, sb.lastIndexOf("&"));
    }

    /**
     * The same timeout applies to connect and read, and -1 keeps the connection defaults. The body
     * is written before returning. Any exception, including a non-HTTPS URL failing the cast,
     * returns null.
     */
    public HttpsURLConnection openPostConnection(String url, String postParams, int readTimeout, String cookies) {
        try {
            HttpsURLConnection connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument((new URL(url)).openConnection());
            connection.setRequestMethod("POST");
            if (readTimeout != -1) {
                connection.setConnectTimeout(readTimeout);
                connection.setReadTimeout(readTimeout);
            }
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (postParams != null)
                connection.setRequestProperty("Content-Length", String.valueOf(postParams.length()));
            if (cookies != null)
                connection.setRequestProperty("Cookie", cookies);
            connection.setDoOutput(true);
            if (postParams != null)
                connection.getOutputStream().write(postParams.getBytes());
            return connection;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds the cookie header for cookieUrl from the WebView CookieManager, keeping each
     * name=value pair. A part with no = gains one, so a=1;flag becomes a=1;flag=. The trailing ;
     * is removed, and no cookies or an error give an empty string.
     */
    public String getCookies(Context context, String cookieUrl) {
        String cookieString = "";
        try {
            String cookies = CookieManager.getInstance().getCookie(cookieUrl);

            if (cookies != null) {
                String[] prelim = cookies.split(";");
                for (String value : prelim) {
                    String[] split = value.split("=", 2);
                    cookieString += split[0] + "=" + (split.length > 1 ? split[1] : "") + ";";
                }
            }

            if (cookieString.length() > 0)
                cookieString = cookieString.substring(0, cookieString.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cookieString;
    }
}
