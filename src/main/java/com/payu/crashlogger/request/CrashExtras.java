/*
 * String-to-string map of extra values, left null by the empty constructor.
 */
package com.payu.crashlogger.request;

import java.util.HashMap;

public final class CrashExtras {

	public HashMap<String, String> values;

	public CrashExtras() {
	}

}
