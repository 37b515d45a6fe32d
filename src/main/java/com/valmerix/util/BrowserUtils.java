/*
 * Opens a URL with ACTION_VIEW, and does nothing for null or empty input.
 */
package com.valmerix.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Opens a web page (a payment page the server hands out) in the device's browser.
 */
public class BrowserUtils {

    public static void openUrl(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://" + url;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No browser found to open the page.", Toast.LENGTH_LONG).show();
        }
    }
}
