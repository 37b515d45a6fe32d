/*
 * Names the payment methods offered: cards and UPI, UPI only, or cards only.
 */
package com.payu.gpay.utils;

public enum PaymentType {

    CARDS_UPI_BOTH,

    UPI_ONLY,

    CARDS_ONLY

}
