/*
 * Stand-in for PayU's India PG SDK (in.payu:payu-sdk,
 * com.payu.india.PostParams.MerchantWebServicePostParams): turns a MerchantWebService into the
 * form post of the web-service call (key=..&command=..&hash=..&var1=..). Key, command and hash are
 * required; a missing one gives an error PostData naming it.
 */
package com.payu.india.PostParams;

import com.payu.india.Model.MerchantWebService;
import com.payu.paymentparamhelper.PostData;

public class MerchantWebServicePostParams {
    private final MerchantWebService merchantWebService;

    public MerchantWebServicePostParams(MerchantWebService merchantWebService) {
        this.merchantWebService = merchantWebService;
    }

    public PostData getMerchantWebServicePostParams() {
        PostData postData = new PostData();
        String missing = null;
        if (isEmpty(merchantWebService.getKey()))
            missing = "key";
        else if (isEmpty(merchantWebService.getCommand()))
            missing = "command";
        else if (isEmpty(merchantWebService.getHash()))
            missing = "hash";
        if (missing != null) {
            postData.setCode(1);
            postData.setStatus("ERROR");
            postData.setResult("Mandatory param " + missing + " is missing");
            return postData;
        }
        StringBuilder post = new StringBuilder();
        post.append("key=").append(merchantWebService.getKey());
        post.append("&command=").append(merchantWebService.getCommand());
        post.append("&hash=").append(merchantWebService.getHash());
        if (merchantWebService.getVar1() != null)
            post.append("&var1=").append(merchantWebService.getVar1());
        if (merchantWebService.getVar2() != null)
            post.append("&var2=").append(merchantWebService.getVar2());
        if (merchantWebService.getVar3() != null)
            post.append("&var3=").append(merchantWebService.getVar3());
        postData.setCode(0);
        postData.setStatus("SUCCESS");
        postData.setResult(post.toString());
        return postData;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
