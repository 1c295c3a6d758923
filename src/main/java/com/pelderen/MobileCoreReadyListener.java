/*
 * When MobileCore reports any ad unit ready, sets mobileCoreState ready and reports "mobilecore"
 * ready to the InterstitialManager; the unit itself is ignored.
 */
package com.pelderen;

import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.MobileCore.AD_UNITS;

class MobileCoreReadyListener implements MobileCore.OnReadyListener {
	final InterstitialManager manager;

	MobileCoreReadyListener(InterstitialManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReady(AD_UNITS adUnit) {
		manager.mobileCoreState = "ready";
		manager.onReady("mobilecore", null);
	}
}
