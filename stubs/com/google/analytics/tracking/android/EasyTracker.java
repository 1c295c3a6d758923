/*
 * Stand-in for the analytics tracker, which is not served here: each hit is written to the log
 * under the tag EasyTracker instead of being sent.
 */
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {

	private static final EasyTracker instance = new EasyTracker();

	public static EasyTracker getInstance(Context context) {
		return instance;
	}

	public void send(Map<String, String> hit) {
		Log.i("EasyTracker", hit.toString());
	}
}
