/*
 * Stand-in for PayU's custom browser (in.payu:payu-custom-browser; readable name the bundled CB
 * sources use for the obfuscated util classes): analytics events of the payment pages, keyboard,
 * colours, page-data flags, URL domain and hand-off of links meant for other apps, SSL error texts,
 * and the CB's stored values.
 */
package com.payu.custombrowser.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.payu.custombrowser.Bank;
import com.payu.payuanalytics.analytics.factory.AnalyticsFactory;
import com.payu.payuanalytics.analytics.model.AnalyticsType;
import com.payu.payuanalytics.analytics.model.PayUAnalytics;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BrowserUtils {
    private static final String PREFS = "com.payu.custombrowser.payucustombrowser";

    /** Logs one event of the bank page to PayU analytics under the merchant key Bank.keyAnalytics. */
    public static void logEvent(Bank bank, String key, String value) {
        if (bank == null || bank.getContext() == null)
            return;
        Context context = bank.getContext().getApplicationContext();
        try {
            JSONObject json = new JSONObject();
            json.put("merchant_key", Bank.keyAnalytics);
            json.put("event_key", key);
            json.put("event_value", value);
            json.put("package_name", context.getPackageName());
            json.put("ts", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            ((PayUAnalytics) new AnalyticsFactory(context).getAnalyticsClass(AnalyticsType.PAYU_ANALYTICS)).log(json.toString());
        } catch (Exception ignored) {
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** "#rrggbb" with alpha 0..1 gives "#aarrggbb"; anything else comes back unchanged. */
    public static String getColorWithAlpha(String color, double alpha) {
        if (color == null || !color.matches("#[0-9a-fA-F]{6}"))
            return color;
        int a = (int) Math.round(Math.max(0, Math.min(1, alpha)) * 255);
        return String.format("#%02x%s", a, color.substring(1));
    }

    /** The key's boolean in the page data JSON; false when absent or unreadable. */
    public static boolean getBooleanFromJson(String json, String key) {
        try {
            return new JSONObject(json).optBoolean(key, false);
        } catch (Exception e) {
            return false;
        }
    }

    /** The host of the URL, or null when it has none. */
    public static String getDomain(String url) {
        if (url == null)
            return null;
        return Uri.parse(url).getHost();
    }

    /** Links the page can't load itself: upi:, tel:, mailto:, sms:, market: and the like. */
    public static boolean isExternalAppUrl(String url) {
        if (url == null)
            return false;
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")
                && !scheme.equalsIgnoreCase("intent") && !scheme.equalsIgnoreCase("javascript")
                && !scheme.equalsIgnoreCase("about") && !scheme.equalsIgnoreCase("data");
    }

    public static boolean shouldHandleExternally(String url) {
        return isExternalAppUrl(url);
    }

    /** Opens the link in the app that handles it; without such an app nothing happens. */
    public static void launchExternalUrl(Context context, String url, String userAgent) {
        if (context == null)
            return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static void handleExternally(Context context, String url, String webViewInfo) {
        launchExternalUrl(context, url, webViewInfo);
    }

    public static String getUserAgent(WebView webView) {
        return webView == null ? null : webView.getSettings().getUserAgentString();
    }

    public static String getWebViewInfo(WebView webView) {
        return getUserAgent(webView);
    }

    public static String getSslErrorMessage(int primaryError) {
        switch (primaryError) {
            case SslError.SSL_NOTYETVALID:
                return "The certificate is not yet valid.";
            case SslError.SSL_EXPIRED:
                return "The certificate has expired.";
            case SslError.SSL_IDMISMATCH:
                return "The certificate Hostname mismatch.";
            case SslError.SSL_UNTRUSTED:
                return "The certificate authority is not trusted.";
            case SslError.SSL_DATE_INVALID:
                return "The date of the certificate is invalid.";
            default:
                return "A generic error occurred.";
        }
    }

    /** A value the custom browser stored for itself (e.g. the SurePay function name), or "". */
    public String getStoredValue(Context context, String key) {
        if (context == null)
            return "";
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }
}
