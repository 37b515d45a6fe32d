/*
 * Stand-in for PayU's custom browser (in.payu:payu-custom-browser; readable name of an obfuscated
 * interface): told when the user closes the OTP bottom sheet.
 */
package com.payu.custombrowser.cbinterface;

public interface CbBottomSheetListener {
    void onCbBottomSheetCancel();
}
