/*
 * Identifying strings, default empty, plus a nullable timestamp and a CrashEntryList.
 */
package com.payu.crashlogger.request;

public final class CrashPayload {

	public String id = "";
	public String name = "";
	public String tag = "";
	public Long timestamp;
	public CrashEntryList entries;

}
