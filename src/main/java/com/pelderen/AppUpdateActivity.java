/*
 * Update screen that loads its layout through the shared interstitial manager; back closes a
 * showing custom interstitial, and otherwise goes to the manager as
 * "AppUpdateActivityonBackPressed".
 */
package com.pelderen;

import android.os.Bundle;

import com.pelderen.blueneonlivewallpaper.R;

public class AppUpdateActivity extends TmeActivity {

	@Override
	public void onBackPressed() {
	    //Check if the interstitial is showing
    	if (interstitialManager.interstitialShowing){
    		interstitialManager.hideCustomInterstitial();
    	} else {
    		interstitialManager.onButtonPressed( this.getClass().getSimpleName() + "onBackPressed", null);
    	}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialManager.loadLayout(R.layout.appupdate_layout);
    }
}
