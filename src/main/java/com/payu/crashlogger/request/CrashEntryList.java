/*
 * Public CrashAppInfo list, which the constructor starts as an empty ArrayList.
 */
package com.payu.crashlogger.request;

import java.util.ArrayList;
import java.util.List;

public final class CrashEntryList {

	public List<CrashAppInfo> entries;

	public CrashEntryList() {
		entries = new ArrayList<>();
	}

}
