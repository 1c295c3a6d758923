/*
 * Shows the splash layout through its InterstitialManager and sends back presses to it as an
 * action named after the class. openLiveWallpaperPicker opens the system live wallpaper chooser
 * with this app's LiveWallpaperService preselected.
 */
package com.pelderen;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.pelderen.blueneonlivewallpaper.R;
import com.pelderen.wallpapers.LiveWallpaperService;

/**
 * The launcher screen.
 */
public class splashactivity extends TmeActivity {

	@Override
	public void onBackPressed() {
		// The action reads "splashactivityonBackPressed", which ButtonActionHandler matches by its
		// suffix.
		interstitialManager.onButtonPressed(this.getClass().getSimpleName() + "onBackPressed", null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		interstitialManager.loadLayout(R.layout.splash_layout);
	}

	public void openLiveWallpaperPicker() {
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				new ComponentName(this, LiveWallpaperService.class));
		startActivity(intent);
	}
}
