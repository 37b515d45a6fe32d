/*
 * Stand-in for PayU's India PG SDK (in.payu:payu-sdk, com.payu.india.Extras.PayUChecksum): builds
 * the SHA-512 hashes the gateway checks. With a command set it hashes key|command|var1|salt (the
 * web-service hash); otherwise key|txnid|amount|productinfo|firstname|email|udf1..udf5|||||||salt
 * (the payment hash). A missing key, salt or field of the chosen form gives an error PostData.
 */
package com.payu.india.Extras;

import com.payu.paymentparamhelper.PostData;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PayUChecksum {
    private String key, txnid, amount, productinfo, firstname, email, salt, command, var1;
    private String udf1, udf2, udf3, udf4, udf5;

    public void setKey(String key) { this.key = key; }
    public void setTxnid(String txnid) { this.txnid = txnid; }
    public void setAmount(String amount) { this.amount = amount; }
    public void setProductinfo(String productinfo) { this.productinfo = productinfo; }
    public void setFirstname(String firstname) { this.firstname = firstname; }
    public void setEmail(String email) { this.email = email; }
    public void setSalt(String salt) { this.salt = salt; }
    public void setCommand(String command) { this.command = command; }
    public void setVar1(String var1) { this.var1 = var1; }
    public void setUdf1(String udf1) { this.udf1 = udf1; }
    public void setUdf2(String udf2) { this.udf2 = udf2; }
    public void setUdf3(String udf3) { this.udf3 = udf3; }
    public void setUdf4(String udf4) { this.udf4 = udf4; }
    public void setUdf5(String udf5) { this.udf5 = udf5; }

    public PostData getHash() {
        if (key == null || key.isEmpty())
            return error("Mandatory param key is missing");
        if (salt == null || salt.isEmpty())
            return error("Mandatory param salt is missing");
        String text;
        if (command != null) {
            if (var1 == null)
                return error("Mandatory param var1 is missing");
            text = key + "|" + command + "|" + var1 + "|" + salt;
        } else {
            if (txnid == null || txnid.isEmpty())
                return error("Mandatory param txnid is missing");
            if (amount == null || amount.isEmpty())
                return error("Mandatory param amount is missing");
            if (productinfo == null)
                return error("Mandatory param productinfo is missing");
            if (firstname == null)
                return error("Mandatory param firstname is missing");
            if (email == null)
                return error("Mandatory param email is missing");
            text = key + "|" + txnid + "|" + amount + "|" + productinfo + "|" + firstname + "|" + email + "|"
                    + orEmpty(udf1) + "|" + orEmpty(udf2) + "|" + orEmpty(udf3) + "|" + orEmpty(udf4) + "|" + orEmpty(udf5)
                    + "||||||" + salt;
        }
        PostData postData = new PostData();
        postData.setCode(0);
        postData.setStatus("SUCCESS");
        postData.setResult(sha512(text));
        return postData;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static PostData error(String message) {
        PostData postData = new PostData();
        postData.setCode(1);
        postData.setStatus("ERROR");
        postData.setResult(message);
        return postData;
    }

    private static String sha512(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest)
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
