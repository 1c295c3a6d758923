/*
 * Plain fields filled from JSON; interstitialOrder names the networks in turn, e.g. admob,
 * mobilecore, custom.
 */
package com.pelderen.response;

/**
 * Which interstitials show and when.
 */
public class OtherSettings {
	public String interstitialOnCreate;
	public Boolean interstitialOnBack;
	public String[] interstitialOrder;
	public boolean showStickee;
}
