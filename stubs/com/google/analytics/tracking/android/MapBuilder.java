/*
 * Stand-in for the analytics hit builder, which is not served here: a hit is a plain map of the
 * values it is given.
 */
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> hit = new LinkedHashMap<String, String>();

	private MapBuilder(String type, String... pairs) {
		// Keys are plain words here, unlike the library's hit maps, whose keys are field names
		// such as &t and &ec.
		hit.put("type", type);
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] != null) {
				hit.put(pairs[i], pairs[i + 1]);
			}
		}
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return new MapBuilder("event", "category", category, "action", action, "label", label,
				"value", value == null ? null : value.toString());
	}

	public static MapBuilder createTiming(String category, Long interval, String name, String label) {
		return new MapBuilder("timing", "category", category, "interval", String.valueOf(interval),
				"name", name, "label", label);
	}

	public static MapBuilder createException(String description, Boolean fatal) {
		return new MapBuilder("exception", "description", description, "fatal", String.valueOf(fatal));
	}

	public Map<String, String> build() {
		return hit;
	}
}
