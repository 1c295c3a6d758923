package com.pelderen;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdView;
import com.pelderen.blueneonlivewallpaper.R;

/**
 * Grows extraBottomMargin when the banner ad overlaps a band around the vertical centre of
 * baseView.
 */
class AdSpacingListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final InterstitialManager activity;
	AdSpacingListener(InterstitialManager activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onGlobalLayout() {
		
	    int[] viewPos = new int[] {1,2};
	    DisplayMetrics dm = activity.activity.getResources().getDisplayMetrics();
	    int realHeight = dm.heightPixels;
	    
	    int bottomHeight= activity.activity.findViewById(R.id.baseView).getMeasuredHeight();
	    

	    // Example: with xdpi 320 the band is 320 / 160 * 80 = 160 px tall.
	    Float height = dm.xdpi / DisplayMetrics.DENSITY_DEFAULT * 80;
	    int tenPxHeight = Math.round(height);
	    
	    // With baseView 600 px tall, the band runs from 220 to 380 inside baseView. This assumes
	    // baseView ends at the screen bottom.
	    int the80PxAreaCenter = (bottomHeight / 2) - (tenPxHeight / 2);
	    int the40PxAreaCenter = (tenPxHeight / 2) + (bottomHeight / 2);
	    

			
	    //Move left value for computing
	    the80PxAreaCenter =  realHeight - bottomHeight + the80PxAreaCenter;
	    // On a 1920 px screen the band becomes 1540 to 1700 in screen coordinates.
	    the40PxAreaCenter =  realHeight - bottomHeight + the40PxAreaCenter;
	    		
	    
	    AdView botView = (AdView) activity.activity.findViewById(R.id.adView);
	    int adHeight = botView.getMeasuredHeight();

	    View extraBottomMargin = (View) activity.activity.findViewById(R.id.extraBottomMargin);

	    // The location overwrites both initial values of viewPos.
	    botView.getLocationOnScreen(viewPos);
	    int botViewTop = viewPos[1];
	    int botViewBottom = viewPos[1] + adHeight;
		
	    int resizeBy = 1;
	    
	    if((botViewTop > the80PxAreaCenter && botViewTop < the40PxAreaCenter) ||  (botViewBottom > the80PxAreaCenter && botViewBottom < the40PxAreaCenter))
	    {
	    	// Example: an ad bottom at 1600 gives 1600 - 1540 = 60, so the spacer grows by 61.
	    	resizeBy = botViewBottom - the80PxAreaCenter;
	    }
	    

	    if(resizeBy > 1){

			
		    ViewGroup.LayoutParams layoutParams = extraBottomMargin.getLayoutParams();
		    layoutParams.height = layoutParams.height + resizeBy + 1;
		    extraBottomMargin.requestLayout();
		    
	    }
	}
}
