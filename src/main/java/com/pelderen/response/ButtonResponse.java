/*
 * Plain fields filled from the server's JSON; url is where a press on the item leads.
 */
package com.pelderen.response;

/**
 * A remote button, the banner or the custom interstitial: its image, label and link.
 */
public class ButtonResponse {
	public String id;
	public String label;
	public String src;
	public String url;
}
