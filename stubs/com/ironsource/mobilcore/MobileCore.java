/*
 * Stand-in for the MobileCore ad SDK, which is not served here: the slider only sets the content
 * view, the offerwall and the stickee report ready on the main thread once a listener is set, and
 * a shown offerwall closes at once. Nothing is drawn.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MobileCore {

	public enum LOG_TYPE {
		DEBUG, PRODUCTION
	}

	public enum AD_UNITS {
		ALL_UNITS, OFFERWALL, STICKEEZ
	}

	public interface OnReadyListener {
		void onReady(AD_UNITS adUnit);
	}

	public interface OnClosedListener {
		void onClosed();
	}

	public static class Slider {

		public void setContentViewWithSlider(Activity activity, int layoutResID) {
			activity.setContentView(layoutResID);
		}
	}

	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static boolean stickeeReady;

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS adUnits) {
	}

	public static Slider getSlider() {
		return new Slider();
	}

	public static void setOfferwallReadyListener(OnReadyListener listener) {
		reportReady(listener, AD_UNITS.OFFERWALL);
	}

	public static void setStickeezReadyListener(OnReadyListener listener) {
		reportReady(listener, AD_UNITS.STICKEEZ);
	}

	public static void showOfferWall(Activity activity, final OnClosedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onClosed();
			}
		});
	}

	public static boolean isStickeeReady() {
		return stickeeReady;
	}

	public static void showStickee(Activity activity) {
	}

	private static void reportReady(final OnReadyListener listener, final AD_UNITS adUnit) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (adUnit == AD_UNITS.STICKEEZ) {
					stickeeReady = true;
				}
				listener.onReady(adUnit);
			}
		});
	}
}
