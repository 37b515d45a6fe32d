/*
 * Gathers static helpers shared by the SDK: alert and progress dialogs, timestamped event JSON,
 * device analytics logging, and parsing of query strings and JSON responses. loadPaymentUrls reads
 * the host app's manifest meta-data and stores the resulting endpoints in GPayConfig.SINGLETON for
 * later readers. showProgressDialog and dismissProgressDialog share the static progressDialog
 * field, so they should be called in pairs: show reuses any existing dialog, and dismiss always
 * clears it. The cookie, POST and platform-info helpers are instance methods and need a GPayUtils
 * object. appendPlatformInfo parses with parseQueryString and rebuilds with buildQueryString.
 */
package com.payu.gpay.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.payu.gpay.GPay;
import com.payu.gpay.PaymentResponse;
import com.payu.gpay.R;
import com.payu.payuanalytics.analytics.factory.AnalyticsFactory;
import com.payu.payuanalytics.analytics.model.AnalyticsType;
import com.payu.payuanalytics.analytics.model.PayUDeviceAnalytics;
import com.payu.socketverification.widgets.PayUProgressDialog;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
    UTILS CLASS:
    Contains all the frequently used methods which can be used across Application.
 */
public class GPayUtils {
    /**
     * Shared by show and dismiss; a non-null value is reused by the next show, so a custom view
     * passed later has no effect until dismiss has cleared this field.
     */
    public static PayUProgressDialog progressDialog;

    /**
     * Returns an alert builder with Ok & cancel buttons & messages passed
     */

    public static AlertDialog.Builder createAlertDialog(Activity context, DialogInterface.OnClickListener listener, String ok, String cancel, String title, String message) {
        // When listener is null, no text or button is applied and only the styled, empty builder
        // is returned; otherwise each null argument just skips its own part.
        AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.payu_network_dialog);
        if (listener != null) {
            if (title != null)
                alert.setTitle(title);
            if (message != null)
                alert.setMessage(message);
            if (ok != null)
                alert.setPositiveButton(ok, listener);
            if (cancel != null)
                alert.setNegativeButton(cancel, listener);
        }
        return alert;
    }

    public static String currentTimestamp() {

        try {
            Date date = new Date(System.currentTimeMillis());
            // Uses the device's default locale and time zone; any failure yields an empty string
            // rather than null.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    private static String getScreenDensity(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Returns the density as text, e.g. a densityDpi of 440 becomes "440", which device
        // analytics sends as the resolution field.
        return metrics.densityDpi + "";
    }

    private static String getAppVersionName(Context context) {
        try {
            // Flag 0 requests no extra package data; if the package is not found, an empty string
            // is returned.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    public static String buildEventJson(Context context, String eventKey, String eventValue, String mKey, String txnid) {

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("txnid", txnid);
            jsonObject.put("merchant_key", mKey);
            jsonObject.put("event_key", eventKey);
            // The event value is URL-encoded as UTF-8, so "a b" is sent as "a+b"; any exception
            // here or below drops the whole event and the method returns "{}".
            jsonObject.put("event_value", URLEncoder.encode(eventValue, "UTF-8"));
            jsonObject.put("package_name", context.getPackageName());
            jsonObject.put("ts", GPayUtils.currentTimestamp());
            jsonObject.put("gpay_sdk_version", "1.4.0");

            // The optional version fields are added only when non-empty, so the JSON may lack
            // cb_version_name or upi_sdk_version.
            if (!TextUtils.isEmpty(GPay.cb_version_name)) {
                jsonObject.put("cb_version_name", GPay.cb_version_name);
            }

            if (!TextUtils.isEmpty(GPay.upi_sdk_version))
                jsonObject.put("upi_sdk_version", GPay.upi_sdk_version + "");

            //merchant app version name
            jsonObject.put("application_version", GPayUtils.getAppVersionName(context));
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "{}";
    }

    private String buildQueryString(HashMap<String, String> paramsMap) {

        StringBuilder stringBuilder = new StringBuilder();
        for (String s : paramsMap.keySet()) {
            stringBuilder.append(s);
            stringBuilder.append("=");
            stringBuilder.append(paramsMap.get(s));
            stringBuilder.append("&");
        }

        // Each pair is followed by '&' and the final one is cut off, so {a=1, b=2} gives "a=1&b=2"
        // or "b=2&a=1", because the order follows HashMap iteration; keys and values are joined as
        // they are, without encoding.
        return stringBuilder.toString().substring(0, stringBuilder.lastIndexOf("&"));

    }


    public static ArrayList splitToList(String input) {

        if (input != null && input.length() > 0) {
            // Splitting on commas keeps inner empty entries but drops trailing ones, so "a,,b,"
            // becomes [a, "", b]; null or empty input returns null, not an empty list.
            String values[] = input.split(",");
            ArrayList<String> valuesList = new ArrayList<>(Arrays.asList(values));
            for (int i = 0; i < valuesList.size(); i++) {
                GPayLogger.logDebug("Value " + valuesList.get(i));
            }
            return valuesList;
        }
        return null;
    }

    public static void showProgressDialog(Activity activity, View customDialogView) {

        WeakReference<Activity> context = new WeakReference<>(activity);
        // Does nothing when the activity is null, finishing or destroyed, because no window can be
        // shown for it.
        if (context.get() != null && !context.get().isFinishing() && !context.get().isDestroyed()) {
            if (progressDialog == null) {
                progressDialog = new PayUProgressDialog(context.get(), customDialogView);
            }

            if (customDialogView == null) {
                // Default dialog settings are applied on every show without a custom view,
                // including when the dialog is reused.
                progressDialog.setPayUDialogSettings(context.get());
            }

            progressDialog.setCancelable(false);
            try {
                progressDialog.show();
            } catch (WindowManager.BadTokenException e) {
                if (e.getMessage() != null) {
                    GPayLogger.logDebug("Catched Exception " + e.getMessage());
                }

            }
        }
    }

    public static void logDeviceAnalytics(String mKey, Activity activity, String txnId) {


        WeakReference<Activity> context = new WeakReference<>(activity);

        // Device data is gathered only for a live activity; otherwise nothing is logged.
        if (context.get() == null || context.get().isDestroyed() || context.get().isFinishing())
            return;

        JSONObject deviceDetails = new JSONObject();
        try {


            deviceDetails.put("txnid", txnId);
            deviceDetails.put("merchant_key", mKey);
            // os_version carries the numeric API level as text, e.g. 33 becomes "33", not the
            // release name.
            deviceDetails.put("os_version", Build.VERSION.SDK_INT + "");
            deviceDetails.put("resolution", GPayUtils.getScreenDensity(context.get()));
            deviceDetails.put("device_manufacturer", Build.MANUFACTURER);
            deviceDetails.put("device_model", Build.MODEL);

            if (!TextUtils.isEmpty(GPay.upi_sdk_version))
                deviceDetails.put("upi_sdk_version", GPay.upi_sdk_version);

            deviceDetails.put("gpay_sdk_version", "1.4.0");

            if (!TextUtils.isEmpty(GPay.cb_version_name)) {
                deviceDetails.put("cb_version_name", GPay.cb_version_name);
            }

            deviceDetails.put("package_name", context.get().getPackageName());
            // The analytics logger is built from the application context rather than the activity;
            // any failure here or while filling the fields is printed and swallowed.
            PayUDeviceAnalytics payUDeviceAnalytics = ((PayUDeviceAnalytics) new AnalyticsFactory(context.get().getApplicationContext()).getAnalyticsClass(AnalyticsType.PAYU_DEVICE_ANALYTICS));
            payUDeviceAnalytics.log(deviceDetails.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isPaymentSuccessful(PaymentResponse paymentResponse) {
        // A null response counts as not successful.
        return paymentResponse != null && paymentResponse.getSuccess();
    }


    public static void dismissProgressDialog(Activity activity) {
        WeakReference<Activity> context = new WeakReference<>(activity);
        if (context.get() != null && !context.get().isFinishing() && !context.get().isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
        // Cleared even when the activity is gone and the dialog was not dismissed, so the next
        // show always builds a new dialog.
        progressDialog = null;
    }

    public static boolean isGooglePayInstalled(Context context) {
        try {
            android.content.pm.PackageManager pm = context.getPackageManager();
            // Presence is tested by looking up the package by name; only NameNotFoundException
            // maps to false.
            pm.getPackageInfo("com.google.android.apps.nbu.paisa.user", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String base64Decode(String data) {
        try {
            // Input that is not valid Base64 returns null; the decoded bytes are read with the
            // platform default charset.
            byte[] decbytes = Base64.decode(data, Base64.DEFAULT);
            return new String(decbytes);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Bundle getMetaData(Activity activity) throws PackageManager.NameNotFoundException {
        // Returns the manifest meta-data bundle of the host app's own package.
        return activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;

    }

    public static void loadPaymentUrls(Activity activity) {

        final String WEB_SERVICE_URL = "/merchant/postservice.php?form=2";
        final String POST_URL = "/_payment";
        try {

            Bundle bundle = getMetaData(activity);
            if (bundle == null)
                bundle = new Bundle();
            // web url
            final String PAYU_WEB_DOMAIN = "payu_web_service_url";
            final String PAYU_POST_DOMAIN = "payu_post_url";

            final String webDumainString;
            final String postDomainString;

            // Each domain comes from its meta-data key or falls back to the built-in default, and
            // the fixed path above is always appended, so a configured post domain gets
            // "/_payment" added to form the post URL stored in GPayConfig.
            webDumainString = bundle.getString(PAYU_WEB_DOMAIN, "https://info.gateway.example");
            postDomainString = bundle.getString(PAYU_POST_DOMAIN, "https://secure.gateway.example");

            final String WEB_SERVICE_URL_LIVE = webDumainString + WEB_SERVICE_URL;
            final String POST_URL_LIVE = postDomainString + POST_URL;

            /**
             * Set different web & post urls
             */

            GPayConfig gPayConfig = GPayConfig.SINGLETON;

            gPayConfig.setWebServiceUrl(WEB_SERVICE_URL_LIVE);
            gPayConfig.setPostUrl(POST_URL_LIVE);

        } catch (PackageManager.NameNotFoundException e) {
            GPayLogger.logDebug("Exception metadata " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static HashMap<String, String> parseQueryString(String postTransactionString) {

        StringTokenizer stringTokenizer;
        HashMap<String, String> response = new HashMap<>();
        if (postTransactionString != null) {
            // Splits on '&' and then on '=' without URL-decoding, so "a=1&b=&c" yields a=1, b=""
            // and c=""; a repeated key keeps its last value, and null input gives an empty map.
            stringTokenizer = new StringTokenizer(postTransactionString, "&");
            GPayLogger.logDebug("Tokens count " + stringTokenizer.countTokens());
            while (stringTokenizer.hasMoreTokens()) {
                String nextToken = stringTokenizer.nextToken();
                String keyValue[] = nextToken.split("=", 2);
                if (keyValue != null && keyValue.length > 0 && keyValue[0] != null) {
                    response.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
                }
            }
        }
        return response;
    }

    public static String parseResultStatus(String postTransactionApiResponse) {
        // Returns the string "failure" for null, empty or non-JSON input, or when the check on
        // "result" or on the lowercase "status" does not pass.
        if (postTransactionApiResponse != null && !postTransactionApiResponse.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(postTransactionApiResponse);
                if (jsonObject.has("result")) {
                    JSONObject result = jsonObject.getJSONObject("result");
                    if (result.has("Status".toLowerCase())) {
                        return result.getString("Status".toLowerCase());
                    }
                }

            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
        return "failure";
    }

    public static boolean isTezAvailable(String getOfferApiResponse) {

        // Returns true only when the nested checks on "ibiboCodes", then "upi", then "TEZ" all
        // pass; a parse error returns false.
        try {
            GPayLogger.logDebug("Json response " + getOfferApiResponse);
            JSONObject jsonObject = new JSONObject(getOfferApiResponse);
            if (jsonObject.has("ibiboCodes")) {
                JSONObject ibiboCodes = jsonObject.getJSONObject("ibiboCodes");
                if (ibiboCodes.has("upi") && ibiboCodes.getJSONObject("upi").has("TEZ".toUpperCase())) {
                    return true;
                }
            }
            return false;

        } catch (JSONException ignored) {
        }
        return false;
    }

    public String getCookies(Context mCtx, String url) {
        StringBuilder cookiesList = new StringBuilder();
        try {
            // Reads the WebView cookie store for the URL and rebuilds it as name=value pairs, each
            // followed by ';', so "a=1; b=2" first becomes "a=1; b=2;" with the second pair's
            // leading space kept, and the final ';' is then dropped.
            String cookies = CookieManager.getInstance().getCookie(url);
            if (cookies != null) {
                String tempCookies[] = cookies.split(";");
                for (String cookie : tempCookies) {
                    String cookieName[] = cookie.split("=", 2);
                    cookiesList.append(cookieName[0]).append("=").append(cookieName.length > 1 ? cookieName[1] : "").append(";");
                }
            }

            if (cookiesList.length() > 0) {
                cookiesList = new StringBuilder(cookiesList.substring(0, cookiesList.length() - 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cookiesList.toString();
    }

    public HttpsURLConnection openPostConnection(String url, String postData, int timeout, String cookies) {

        HttpsURLConnection urlConnection;
        URL connectUrl;

        try {
            connectUrl = new URL(url);
            // Wrapped for Firebase Performance monitoring; because of the cast, a non-HTTPS URL
            // fails and, like any other error here, makes the method return null.
            urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(connectUrl.openConnection());
            urlConnection.setRequestMethod("POST");

            // A timeout of -1 keeps the connection's default connect timeout.
            if (timeout != -1) {
                urlConnection.setConnectTimeout(timeout);
            }

            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            if (postData != null) {
                urlConnection.setRequestProperty("Content-Length", String.valueOf(postData.length()));
            }

            if (cookies != null) {
                urlConnection.setRequestProperty("Cookie", cookies);
            }
            urlConnection.setDoOutput(true);

            if (postData != null) {
                byte[] mPostData = postData.getBytes();
                // The body is already written when the connection is returned, so callers only
                // need to read the response.
                urlConnection.getOutputStream().write(mPostData);
            }
        } catch (Exception e) {
            urlConnection = null;
            e.printStackTrace();
        }
        return urlConnection;
    }

    public String appendPlatformInfo(String basePostData) {

        JSONObject platformObject;
        JSONArray platformInfoArray;
        HashMap<String, String> basePostHashMap = parseQueryString(basePostData);
        // If present, sdk_platform must be JSON array text. A new platform object with android,
        // gpay and 1.4.0 is built, and the array's resulting text is stored back under
        // sdk_platform. A JSONException, for example from a value that is not an array, returns
        // the parameters rebuilt unchanged, though the order of pairs may differ from the input
        // because the map is a HashMap.
        String sdkPlatform = basePostHashMap.containsKey("sdk_platform") ? basePostHashMap.get("sdk_platform") : "";
        try {
            if (!TextUtils.isEmpty(sdkPlatform)) {
                platformInfoArray = new JSONArray(sdkPlatform);
            } else {
                platformInfoArray = new JSONArray();
            }

            platformObject = new JSONObject();
            platformObject.put("platform", "android");
            platformObject.put("name", "gpay");
            platformObject.put("version", "1.4.0");
            platformInfoArray.put(platformObject);

        } catch (JSONException e) {
            return buildQueryString(basePostHashMap);
        }
        basePostHashMap.put("sdk_platform", platformInfoArray.toString());
        return buildQueryString(basePostHashMap);
    }
}
