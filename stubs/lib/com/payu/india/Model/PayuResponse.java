/*
 * Stand-in for PayU's India PG SDK (in.payu:payu-sdk, com.payu.india.Model.PayuResponse): what a
 * gateway call answered. Only the wallet (cash card) options are read by the app; null when the
 * gateway offered none or could not be reached.
 */
package com.payu.india.Model;

import java.util.ArrayList;

public class PayuResponse {
    private ArrayList<PaymentDetails> cashCard;

    public ArrayList<PaymentDetails> getCashCard() { return cashCard; }
    public void setCashCard(ArrayList<PaymentDetails> cashCard) { this.cashCard = cashCard; }
}
