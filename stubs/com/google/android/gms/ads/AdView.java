/*
 * Stand-in for the AdMob banner view, which is not served here: a plain View that takes ad
 * requests and shows its layout background in place of an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
