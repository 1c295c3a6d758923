/*
 * Two-step rating prompt, reached from the rate notification. On create it clears this app's
 * notifications, scales in the "do you like it" panel and wires four buttons to this activity. A
 * "no" at either step finishes the activity, and "rate" opens the theme's store page. "Yes" scales
 * the first panel down, and RateItAnimationListener is given the rate panel and the scale-up
 * animation.
 */
package com.pelderen;

import android.app.NotificationManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelderen.blueneonlivewallpaper.R;

public class RateActivity extends TmeActivity implements View.OnClickListener{
	
	public void setupButtons() {
		Button like_yes = (Button) findViewById(R.id.like_yes);
		Button like_no = (Button) findViewById(R.id.like_no);
		Button rate_go = (Button) findViewById(R.id.rate_go);
		Button rate_no = (Button) findViewById(R.id.rate_no);

		like_yes.setOnClickListener(this);
		like_no.setOnClickListener(this);
		rate_go.setOnClickListener(this);
		rate_no.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Animation scaleUp = null;
		Animation scaleDown = null;
		LinearLayout doYouLike;
		LinearLayout rateIt;

		switch (view.getId()) {

		case R.id.rate_go:
			interstitialManager.openThemeStore();
			break;
		case R.id.rate_no:
			finish();
			break;
		case R.id.like_no:
			finish();
			break;

		case R.id.like_yes:
			scaleUp = AnimationUtils.loadAnimation(this,
					R.anim.scale_layout_up);
			// reset returns the loaded animation to its start state before it is used.
			scaleUp.reset();
			scaleDown = AnimationUtils.loadAnimation(this,
					R.anim.scale_layout_down);
			scaleDown.reset();

			doYouLike = (LinearLayout) findViewById(R.id.do_you_like_it);
			rateIt = (LinearLayout) findViewById(R.id.rate_it);

			// The listener must be attached before startAnimation so it receives the scale-down's
			// events.
			scaleDown.setAnimationListener(new RateItAnimationListener(this, rateIt, scaleUp));
			doYouLike.startAnimation(scaleDown);
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rate_layout);
		Animation scaleUp = AnimationUtils
				.loadAnimation(this, R.anim.scale_layout_up);
		scaleUp.reset();
		LinearLayout doYouLike = (LinearLayout) findViewById(R.id.do_you_like_it);
		doYouLike.clearAnimation();
		doYouLike.startAnimation(scaleUp);
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Cancels every notification this app has posted, including the rate notification.
		nm.cancelAll();
		setupButtons();
	}

}
