/*
 * Maps a payment order reply. Four flat text fields sit beside a nested object, and the
 * transaction token lies two levels down. Reading it takes
 * getPaytmResponse().getBody().getTxnToken(), and either step returns null when the reply lacks
 * that object.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A Paytm order prepared by the server: order id, merchant id, amount, callback and the
 * transaction token reply.
 */
public class NewPaymentData implements Serializable {
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("mid")
    @Expose
    private String mid;
    /**
     * Text, not a number, so the amount keeps the exact form the server sent.
     */
    @SerializedName("txnAmount")
    @Expose
    private String txnAmount;
    @SerializedName("callbackUrl")
    @Expose
    private String callbackUrl;
    @SerializedName("paytmResponse")
    @Expose
    private PaytmResponse paytmResponse;

    public String getOrderId() {
        return orderId;
    }

    public String getMid() {
        return mid;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public PaytmResponse getPaytmResponse() {
        return paytmResponse;
    }

    /**
     * Maps the paytmResponse object, of which only its body is read. Being static, it needs no
     * outer NewPaymentData instance to be built or serialized.
     */
    public static class PaytmResponse implements Serializable {
        @SerializedName("body")
        @Expose
        private Body body;

        public Body getBody() {
            return body;
        }

        /**
         * Maps the body object, keeping only its txnToken key.
         */
        public static class Body implements Serializable {
            @SerializedName("txnToken")
            @Expose
            private String txnToken;

            public String getTxnToken() {
                return txnToken;
            }
        }
    }
}
