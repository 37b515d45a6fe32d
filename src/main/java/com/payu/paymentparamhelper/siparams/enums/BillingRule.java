/*
 * Two billing rule values, MAX and EXACT, carrying no fields or behaviour.
 */
package com.payu.paymentparamhelper.siparams.enums;

public enum BillingRule {
    MAX,
    EXACT
}
