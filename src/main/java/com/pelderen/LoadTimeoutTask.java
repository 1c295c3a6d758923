/*
 * When run, tells the InterstitialManager to force readiness with the reason "loadTimeout".
 */
package com.pelderen;

/**
 * Ends a load that has not completed in time with whatever settings are there.
 */
class LoadTimeoutTask implements Runnable {
	final InterstitialManager manager;

	LoadTimeoutTask(InterstitialManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.onReady("forceReady", "loadTimeout");
	}
}
