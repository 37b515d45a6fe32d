/*
 * Stand-in for PayU's India PG SDK (in.payu:payu-sdk, com.payu.india.Model.PaymentDetails): one
 * payment option the gateway offers (a bank or wallet), by code and name.
 */
package com.payu.india.Model;

public class PaymentDetails {
    private String bankCode;
    private String bankName;

    public String getBankCode() { return bankCode; }
    public void setBankCode(String bankCode) { this.bankCode = bankCode; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
}
