/*
 * Stand-in for the AdMob ad listener, which is not served here: what InterstitialAd reports.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	/**
	 * Only the load and close callbacks are here; the SDK's listener also has failed-to-load,
	 * opened and left-application callbacks.
	 */
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
