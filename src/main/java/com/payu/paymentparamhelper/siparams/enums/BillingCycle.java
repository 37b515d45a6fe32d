/*
 * Names the billing cycle choices, from daily to yearly, plus once and ad hoc.
 */
package com.payu.paymentparamhelper.siparams.enums;

public enum BillingCycle {
    DAILY ,
    WEEKLY ,
    MONTHLY ,
    YEARLY ,
    ONCE ,
    ADHOC
}
