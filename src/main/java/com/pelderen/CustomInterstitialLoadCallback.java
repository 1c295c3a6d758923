/*
 * Picasso callback for the custom interstitial's image: success sets customState ready and reports
 * ready, while failure only sets it failed and reports nothing.
 */
package com.pelderen;

import com.squareup.picasso.Callback;

class CustomInterstitialLoadCallback implements Callback {
	final InterstitialManager manager;

	CustomInterstitialLoadCallback(InterstitialManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess() {
		manager.customState = "ready";
		manager.onReady("customInterstitial", null);
	}

	@Override
	public void onError() {
		manager.customState = "failed";
	}
}
