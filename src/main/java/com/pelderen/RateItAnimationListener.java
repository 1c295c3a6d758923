/*
 * Only the end callback acts: it hides do_you_like_it, makes the rate panel visible and starts the
 * given scale-up on it, while start and repeat do nothing.
 */
package com.pelderen;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.pelderen.blueneonlivewallpaper.R;

/**
 * When the question has shrunk away, the rate panel takes its place and grows in.
 */
class RateItAnimationListener implements Animation.AnimationListener {
	final Activity activity;
	final LinearLayout rateIt;
	final Animation scaleUp;

	RateItAnimationListener(Activity activity, LinearLayout rateIt, Animation scaleUp) {
		this.activity = activity;
		this.rateIt = rateIt;
		this.scaleUp = scaleUp;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.findViewById(R.id.do_you_like_it).setVisibility(View.GONE);
		// Made visible before its animation starts, since an animation on a GONE view is not seen.
		rateIt.setVisibility(View.VISIBLE);
		rateIt.startAnimation(scaleUp);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
