/*
 * Shows the MobileCore stickee on the manager's activity as soon as any ad unit reports ready.
 */
package com.pelderen;

import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.MobileCore.AD_UNITS;

class StickeeLoadedListener implements MobileCore.OnReadyListener {
	final InterstitialManager manager;

	StickeeLoadedListener(InterstitialManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReady(AD_UNITS adUnit) {
		MobileCore.showStickee(manager.activity);
	}
}
