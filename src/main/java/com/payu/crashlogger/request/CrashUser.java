/*
 * Carries a single username string, empty until set.
 */
package com.payu.crashlogger.request;

public final class CrashUser {

	public String username = "";

	public CrashUser() {
	}

}
