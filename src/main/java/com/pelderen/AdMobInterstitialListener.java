/*
 * Relays AdMob interstitial events to the InterstitialManager: a load sets admobState ready and
 * reports "admob" ready, and a close sets it closed and finishes the interstitial with false.
 */
package com.pelderen;

import com.google.android.gms.ads.AdListener;

class AdMobInterstitialListener extends AdListener {
	final InterstitialManager manager;

	AdMobInterstitialListener(InterstitialManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAdLoaded() {
		manager.admobState = "ready";
		manager.onReady("admob", null);
	}

	@Override
	public void onAdClosed() {
		manager.admobState = "closed";
		manager.onInterstitialFinished(false);
	}
}
