/*
 * Shows the preferences from the wallpaper_settings XML and stores them in the file that
 * applyAllSettings later reads.
 */
package com.pelderen.livewallpaper;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.pelderen.blueneonlivewallpaper.R;

/**
 * The live wallpaper's settings, kept in the "wallpaper_settings" preferences.
 */
public class WallpaperSettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before addPreferencesFromResource, or the preferences would bind to the
		// default file.
		getPreferenceManager().setSharedPreferencesName("wallpaper_settings");
		addPreferencesFromResource(R.xml.wallpaper_settings);
	}
}
