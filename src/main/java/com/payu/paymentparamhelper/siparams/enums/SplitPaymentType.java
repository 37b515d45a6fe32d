/*
 * Split payment kinds; the constants are lower-case, so name() returns absolute or percentage.
 */
package com.payu.paymentparamhelper.siparams.enums;

public enum SplitPaymentType {
    absolute,
    percentage
}
