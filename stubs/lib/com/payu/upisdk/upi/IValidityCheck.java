/*
 * Stand-in for PayU's UPI SDK (in.payu:upisdk, com.payu.upisdk.upi.IValidityCheck): checks a VPA
 * the user entered on the collect page.
 */
package com.payu.upisdk.upi;

public interface IValidityCheck {
    void verifyVpa(String vpa);
}
