/*
 * Holds a list of CrashEvent; the empty constructor leaves it null until assigned.
 */
package com.payu.crashlogger.request;

import java.util.List;

public final class CrashEvents {

	public List<CrashEvent> events;

	public CrashEvents() {
	}

}
