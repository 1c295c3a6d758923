/*
 * Dispatches the actions named by the InterstitialManager's buttons. A back press finishes the
 * screen, and on the launcher it first asks for a rating. The set-wallpaper button applies the
 * gallery's current page on a background thread.
 */
package com.pelderen;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;

import com.pelderen.blueneonlivewallpaper.R;
import com.pelderen.net.NetService;

import java.io.IOException;

/**
 * Runs the actions that InterstitialManager does not handle itself.
 */
public class ButtonActionHandler {

	public static void handleAction(Context context, String actionName) {
		// Back actions arrive as the screen's simple class name plus "onBackPressed", so one
		// suffix match covers every screen.
		if (actionName.endsWith("onBackPressed")) {
			// Leaving the launcher asks for a rating.
			if (context instanceof splashactivity) {
				((splashactivity) context).interstitialManager.showRateNotification();
			}
			((Activity) context).finish();
		} else if (actionName.equals("set_wallpaper_button")) {
			setWallpaper((wallpaper) context);
		}
	}

	/**
	 * Sets the page shown as the device wallpaper; off the main thread, where a network image
	 * must be fetched.
	 */
	static void setWallpaper(final wallpaper screen) {
		// Read on the calling thread before the worker starts, so the page applied is the one
		// shown when the button was pressed.
		final int position = ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Picasso's get() loads synchronously, which is why this runs on its own
					// thread rather than the main one.
					Bitmap bitmap = screen.fromNetwork
							? NetService.getPicasso().load(screen.wallpaperUrls[position]).get()
							: BitmapFactory.decodeResource(screen.getResources(), screen.wallpaperIds.get(position));
					WallpaperManager.getInstance(screen).setBitmap(bitmap);
				} catch (IOException e) {
					screen.interstitialManager.reportException(e);
				}
			}
		}).start();
	}
}
