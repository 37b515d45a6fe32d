/*
 * Stand-in for PhonePe's intent SDK (com.phonepe.intent.sdk.api.ShowPhonePeCallback): told whether
 * PhonePe should be offered as a payment option.
 */
package com.phonepe.intent.sdk.api;

public interface ShowPhonePeCallback {
    void onResponse(boolean shouldShow);
}
