/*
 * Stand-in for PayU's India PG SDK (in.payu:payu-sdk, com.payu.india.Model.MerchantWebService):
 * the fields of one merchant web-service command (key, command, hash, var1..var3).
 */
package com.payu.india.Model;

public class MerchantWebService {
    private String key, command, hash, var1, var2, var3;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getCommand() { return command; }
    public void setCommand(String command) { this.command = command; }
    public String getHash() { return hash; }
    public void setHash(String hash) { this.hash = hash; }
    public String getVar1() { return var1; }
    public void setVar1(String var1) { this.var1 = var1; }
    public String getVar2() { return var2; }
    public void setVar2(String var2) { this.var2 = var2; }
    public String getVar3() { return var3; }
    public void setVar3(String var3) { this.var3 = var3; }
}
