/*
 * Stand-in for the analytics exception parser, which is not served here: describes an exception
 * by its text and the thread it was caught on.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {

	/**
	 * Both arguments are ignored here; the library uses the packages to choose which stack frame
	 * the description names.
	 */
	public StandardExceptionParser(Context context, Collection<String> packages) {
	}

	public String getDescription(String threadName, Throwable t) {
		return t + " (thread " + threadName + ")";
	}
}
