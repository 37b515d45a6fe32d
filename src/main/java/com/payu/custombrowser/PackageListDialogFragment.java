/*
 * Each verifyVpa call hands the string to a fresh VpaVerifier.
 */
package com.payu.custombrowser;

import com.payu.custombrowser.wrapper.VpaVerifier;

public class PackageListDialogFragment {

    public void verifyVpa(String vpa) {
        VpaVerifier verifier= new VpaVerifier();
        verifier.verify(vpa);
    }
}
