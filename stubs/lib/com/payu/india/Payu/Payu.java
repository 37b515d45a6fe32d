/*
 * Stand-in for PayU's India PG SDK (in.payu:payu-sdk, com.payu.india.Payu.Payu): the SDK's entry
 * point, which only keeps the application context its tasks run with.
 */
package com.payu.india.Payu;

import android.content.Context;

public class Payu {
    private static Payu instance;
    private final Context context;

    private Payu(Context context) {
        this.context = context;
    }

    public static Payu setInstance(Context context) {
        instance = new Payu(context.getApplicationContext());
        return instance;
    }
}
