/*
 * Fills the process-wide static fields once at startup, and the screens and the network code read
 * them. It gives NetService the application context and records the version, OS level and screen
 * pixels. It then builds the fallback settings, whose OtherSettings is the current one until
 * remote settings replace it.
 */
package com.pelderen;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.util.DisplayMetrics;

import com.pelderen.net.NetService;
import com.pelderen.response.ButtonResponse;
import com.pelderen.response.OtherSettings;
import com.pelderen.response.SettingsResponse;

import java.util.ArrayList;

/**
 * Holds what every screen reads: the app, OS and screen facts sent with each settings request,
 * and the remote, default and current other settings.
 */
public class BasicApplication extends Application {

	public static int appVersionCode;
	public static String appVersionName;
	public static int osVersionCode;
	public static int screenWidth;
	public static int screenHeight;

	public static SettingsResponse remoteSettings;
	public static SettingsResponse defaultSettings;
	public static OtherSettings otherSettings;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, since NetService builds its REST adapters and Picasso from this context and
		// has no other source for one.
		NetService.context = this;
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			appVersionCode = info.versionCode;
			appVersionName = info.versionName;
		} catch (NameNotFoundException e) {
			// A missing package leaves appVersionCode at 0 and makes the name empty rather than
			// null.
			appVersionName = "";
		}
		osVersionCode = Build.VERSION.SDK_INT;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// Used when the settings server cannot be reached: no remote buttons, an AdMob onCreate
		// interstitial and no interstitial on back.
		defaultSettings = new SettingsResponse();
		defaultSettings.buttons = new ArrayList<ButtonResponse>();
		defaultSettings.othersettings = new OtherSettings();
		defaultSettings.othersettings.interstitialOnCreate = "admob";
		defaultSettings.othersettings.interstitialOnBack = false;
		defaultSettings.othersettings.interstitialOrder = new String[] { "admob", "mobilecore", "custom" };
		// The same object, not a copy: changing otherSettings, as the tests do with
		// interstitialOrder, also changes defaultSettings.othersettings.
		otherSettings = defaultSettings.othersettings;
	}
}
