/*
 * Report root: empty-default id, message, type and platform strings plus nested device, exception,
 * breadcrumb, user, extras and thread objects, initially null.
 */
package com.payu.crashlogger.request;

public final class CrashReport {

	public String reportId = "";
	public String sessionId = "";
	public String message = "";
	public String type = "";
	public String platform = "";
	public Contexts device;
	public ExceptionValues exception;
	public CrashEvents breadcrumbs;
	public CrashUser user;
	public CrashExtras extras;
	public CrashThreadInfo thread;

}
