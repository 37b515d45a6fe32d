package com.valmerix.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Links of the form /ap/&lt;package name&gt; (or /ap?id=&lt;package name&gt;) point at another app:
 * the app opens when it is installed, otherwise its store listing. A link without a package name
 * resolves to null.
 */
public class AppLinkResolver {

    /**
     * The id query parameter wins over the path; otherwise the last path segment is used, but only
     * when there are at least two, so /ap/com.example.app gives com.example.app and a bare /ap
     * gives null.
     */
    static String packageName(String url) {
        Uri uri = Uri.parse(url);
        String id = uri.getQueryParameter("id");
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        List<String> segments = uri.getPathSegments();
        if (segments.size() > 1) {
            return segments.get(segments.size() - 1);
        }
        return null;
    }

    public static Intent resolveLink(Context context, String url) {
        String packageName = packageName(url);
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // Null when the package is not installed; NEW_TASK lets a non-Activity Context start it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return launch;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }

    public static void openApp(Activity activity, String url) {
        Intent intent = resolveLink(activity, url);
        if (intent == null) {
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName(url))));
        }
    }
}
