package com.valmerix.util;

import android.content.Context;

/**
 * AppUtils2 under the name the messaging service and a few fragments use; it adds only the
 * names they call for AppUtils2's own methods.
 */
public class CommonUtil extends AppUtils2 {

    public static void updateFcmToken(Context context, String deviceToken, String token) {
        updateDeviceToken2(context, deviceToken, token);
    }

    public static String formatUserName(String name, Context context) {
        return truncateWithDots(name, context);
    }

    public static void saveSubscriptionSource(Context context, String source) {
        logPaymentSource(context, source);
    }
}
