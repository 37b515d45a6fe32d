/*
 * Stand-in for PayU's UPI SDK (in.payu:upisdk, com.payu.upisdk.PaymentOption): the UPI ways to pay,
 * each with the payment name the gateway uses (the "bankcode"), the payment app's package, the
 * analytics key, and, for the ones paid through a separate PayU module, that module's entry class.
 */
package com.payu.upisdk;

public enum PaymentOption {
    UPI_INTENT("INTENT", null, "upi_intent", null),
    UPI_INTENT_TPV("INTTPV", null, "upi_intent_tpv", null),
    UPI_COLLECT("upi", null, "upi_collect", null),
    UPI_COLLECT_TPV("UPITPV", null, "upi_collect_tpv", null),
    UPI_COLLECT_GENERIC("upi_generic", null, "upi_collect_generic", null),
    TEZ("TEZ", "com.google.android.apps.nbu.paisa.user", "tez", "com.payu.gpay.GPay"),
    TEZ_TPV("TEZTPV", "com.google.android.apps.nbu.paisa.user", "tez_tpv", null),
    PHONEPE("PPINTENT", "com.phonepe.app", "phonepe", "com.payu.phonepe.PhonePe"),
    SAMSUNGPAY("SAMPAY", "com.samsung.android.spay", "samsungpay", "com.payu.samsungpay.SamsungPay");

    private final String paymentName;
    private final String packageName;
    private final String analyticsKey;
    private final String className;

    PaymentOption(String paymentName, String packageName, String analyticsKey, String className) {
        this.paymentName = paymentName;
        this.packageName = packageName;
        this.analyticsKey = analyticsKey;
        this.className = className;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAnalyticsKey() {
        return analyticsKey;
    }

    public String getClassName() {
        return className;
    }
}
