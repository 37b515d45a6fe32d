package com.payu.crashlogger.request;

public final class CrashEvent {

	public String message = "";
	public String source = "";
	/**
	 * Defaults to -1 rather than 0, so an unset level is not mistaken for level 0.
	 */
	public int level = -1;
	public long durationMs;
	public boolean foreground;
	public boolean handled;
	public boolean anr;
	/**
	 * One thread of the report, as CrashReporter.toJson writes it under "threads".
	 */
	public boolean crashed;
	public boolean current;
	public boolean daemon;
	public long id;
	public String name = "";
	public int priority;
	public String state = "";

}
