/*
 * Stand-in for PhonePe's intent SDK (com.phonepe.intent.sdk.api.PhonePe): initialised with a
 * context, then says whether PhonePe should be offered. The PhonePe app can't be had, so
 * shouldShow answers false; before init it throws PhonePeInitException, as the SDK does.
 */
package com.phonepe.intent.sdk.api;

import android.content.Context;

public class PhonePe {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void shouldShow(ShowPhonePeCallback callback) throws PhonePeInitException {
        if (appContext == null)
            throw new PhonePeInitException("PhonePe SDK is not initialised: call PhonePe.init(context) first");
        callback.onResponse(false);
    }
}
