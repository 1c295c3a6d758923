/*
 * When the MobileCore offerwall closes, sets offerwallState closed and finishes the interstitial
 * with false, as an AdMob close does.
 */
package com.pelderen;

import com.ironsource.mobilcore.MobileCore;

class OfferwallClosedListener implements MobileCore.OnClosedListener {
	final InterstitialManager manager;

	OfferwallClosedListener(InterstitialManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClosed() {
		manager.offerwallState = "closed";
		manager.onInterstitialFinished(false);
	}
}
