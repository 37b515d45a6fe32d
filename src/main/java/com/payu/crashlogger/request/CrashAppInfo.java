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
    /**
     * One stack frame: class (module and file) and method, set by CrashReporter.buildExceptionEntry.
     */
    public String icon = "";
    public String system = "";
    public String target = "";

}
