/*
 * Holds the fields of a completed payment response. There are no setters and no constructor, so
 * values arrive only by reflection, such as a Gson parse matching JSON keys to these field names.
 */
package com.valmerix.datamodels;

public class RazorPayPaymentCompleteResponse {

    private String orderId;
    private String amount;
    private int paymentStatus;
    private String paymentId;
    private String status;
    private String valmerixTransactionId;

    public String getAmount() {
        return amount;
    }

    public String getValmerixTransactionId() {
        return valmerixTransactionId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public String getStatus() {
        return status;
    }
}
