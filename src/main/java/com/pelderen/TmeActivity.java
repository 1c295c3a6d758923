/*
 * Base for the screens that each create their own InterstitialManager in onCreate and pass it
 * every layout click together with the clicked view.
 */
package com.pelderen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * A screen driven by an InterstitialManager.
 */
public class TmeActivity extends Activity {

	public InterstitialManager interstitialManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created right after super.onCreate, so subclasses can use it as soon as their own super
		// call returns.
		interstitialManager = new InterstitialManager(this);
	}

	/**
	 * Named in the layouts' android:onClick; the view's id name is the action, e.g. "btn1".
	 */
	public void onButtonClick(View v) {
		interstitialManager.onButtonPressed(getResources().getResourceEntryName(v.getId()), v);
	}
}
