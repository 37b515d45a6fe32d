/*
 * Two strings, title and detail, each starting empty.
 */
package com.payu.crashlogger.request;

public final class CrashThreadInfo {

    public String title = "";
    public String detail = "";

}
