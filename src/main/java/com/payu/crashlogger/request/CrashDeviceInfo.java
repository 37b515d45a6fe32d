/*
 * Mutable holder of device and session data for a crash; strings default to empty, boxed Long and
 * Boolean fields to null.
 */
package com.payu.crashlogger.request;

public final class CrashDeviceInfo {

	public boolean enabled;
	public Long timestamp;
	public Long duration;
	public Boolean crashed;
	public String deviceId = "";
	public String osVersion = "";
	public String model = "";
	public String appVersion = "";
	public String buildNumber = "";
	public String locale = "";
	public String carrier = "";
	public String networkType = "";
	public String stackTrace = "";

}
