/*
 * Plain mapping of the server's JSON; any field the answer omits stays null, as in the bare new
 * SettingsResponse that one test passes.
 */
package com.pelderen.response;

import java.util.List;

/**
 * The settings server's answer, for both the launcher's settings and the update screen.
 */
public class SettingsResponse {
	public List<ButtonResponse> buttons;
	public ButtonResponse banner;
	public ButtonResponse customInterstitial;
	public OtherSettings othersettings;
	public List<String> thumbWallpapers;
	public List<String> newWallpapers;
}
