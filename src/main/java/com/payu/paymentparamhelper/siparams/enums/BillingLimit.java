/*
 * Three billing limit values, ON, BEFORE and AFTER, with no extra data.
 */
package com.payu.paymentparamhelper.siparams.enums;

public enum BillingLimit {
    ON ,
    BEFORE ,
    AFTER
}
