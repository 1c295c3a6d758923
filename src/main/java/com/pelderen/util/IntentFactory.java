/*
 * Builds a view intent so that the system opens the given URL.
 */
package com.pelderen.util;

import android.content.Intent;
import android.net.Uri;

public class IntentFactory {

	public static Intent forUrl(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}
}
