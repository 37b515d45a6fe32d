/*
 * Names the two account types a beneficiary account can have.
 */
package com.payu.paymentparamhelper.siparams.enums;

public enum BeneficiaryAccountType {
    CURRENT ,
    SAVINGS
}
