/*
 * Told whether PhonePe's own app flow can be offered (PhonePeUtils.checkPhonePeAvailability);
 * PhonePeManager then picks the intent path or the web fallback.
 */
package com.payu.phonepe.callbacks;

public interface ShowPhonePeListener {
    void onShouldShowResult(boolean shouldShow);
}
