/*
 * Stand-in for PayU's custom browser (in.payu:payu-custom-browser; readable name of an obfuscated
 * wrapper): checks a VPA through the UPI SDK's collect page check (UpiSdkHolder's IValidityCheck),
 * when a payment has registered one.
 */
package com.payu.custombrowser.wrapper;

import com.payu.upisdk.UpiSdkHolder;
import com.payu.upisdk.upi.IValidityCheck;

public class VpaVerifier {
    public void verify(String vpa) {
        IValidityCheck check = UpiSdkHolder.SINGLETON.validityCheck;
        if (check != null)
            check.verifyVpa(vpa);
    }
}
