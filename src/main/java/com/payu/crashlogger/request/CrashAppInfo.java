package com.payu.crashlogger.request;

public final class CrashAppInfo {

    public boolean fatal;
    public boolean debuggable;
    /**
     * Boxed, so it stays null until set rather than reading as 0.
     */
    public Integer sdkVersion;
    public String packageName = "";
    public String versionName = "";
    public String label = "";
    public String installer = "";

}
