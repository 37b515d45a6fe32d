/*
 * Stand-in for PhonePe's intent SDK (com.phonepe.intent.sdk.api.PhonePeInitException): thrown
 * when the SDK is used before PhonePe.init.
 */
package com.phonepe.intent.sdk.api;

public class PhonePeInitException extends Exception {
    public PhonePeInitException(String message) {
        super(message);
    }
}
