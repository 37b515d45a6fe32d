package com.valmerix.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the phone number and country code that the OTP requests send as ab_aa and ab_bb:
 * Base64 of the UTF-8 text, on one line, so digits and the "+" of a country code travel
 * unchanged through form encoding.
 */
public class Encoder {

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String encrypt(String text) {
        return encode(text);
    }
}
