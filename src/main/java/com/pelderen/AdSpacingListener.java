/*
 * Keeps the banner ad out of a horizontal band centred on the base view. On each global layout it
 * works out the band in screen pixels from the display's horizontal dpi and reads the ad's
 * on-screen top and bottom edges. If either edge falls inside the band, it grows the height of the
 * extraBottomMargin view by the overlap. Views and resources come from the manager's activity, so
 * that activity's layout must already be inflated.
 */
package com.pelderen;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdView;
import com.pelderen.blueneonlivewallpaper.R;

class AdSpacingListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final InterstitialManager manager;
	AdSpacingListener(InterstitialManager manager) {
		this.manager = manager;
	}
	@Override
	public void onGlobalLayout() {
		
	    int[] viewPos = new int[2];
	    DisplayMetrics dm = manager.activity.getResources().getDisplayMetrics();
	    int realHeight = dm.heightPixels;
	    
	    int baseViewHeight = manager.activity.findViewById(R.id.baseView).getMeasuredHeight();
	    

	    // The band is 80 density-independent units tall, scaled by xdpi over the default 160 dpi;
	    // for example xdpi 320 gives 320 / 160 * 80 = 160 px.
	    int bandHeight = Math.round(dm.xdpi / DisplayMetrics.DENSITY_DEFAULT * 80);
	    
	    // The band is centred on baseView; with baseViewHeight 1000 and bandHeight 160, top is 500
	    // - 80 = 420 and bottom is 80 + 500 = 580.
	    int bandTop = (baseViewHeight / 2) - (bandHeight / 2);
	    int bandBottom = (bandHeight / 2) + (baseViewHeight / 2);
	    

			
	    // Move the band into screen coordinates.
	    bandTop =  realHeight - baseViewHeight + bandTop;
	    // This shift treats baseView as ending at the bottom of heightPixels; with realHeight 1200
	    // the band above becomes 620 to 780.
	    bandBottom =  realHeight - baseViewHeight + bandBottom;
	    		
	    
	    AdView botView = (AdView) manager.activity.findViewById(R.id.adView);
	    int adHeight = botView.getMeasuredHeight();

	    View extraBottomMargin = manager.activity.findViewById(R.id.extraBottomMargin);

	    botView.getLocationOnScreen(viewPos);
	    int botViewTop = viewPos[1];
	    int botViewBottom = viewPos[1] + adHeight;
		
	    // 1 acts as a "no overlap" marker, since only values above 1 cause a resize.
	    int resizeBy = 1;
	    
	    // The comparisons are strict, so an ad whose edges both sit outside the band, even one
	    // covering it completely, is left alone.
	    if((botViewTop > bandTop && botViewTop < bandBottom) ||  (botViewBottom > bandTop && botViewBottom < bandBottom))
	    {
	    	resizeBy = botViewBottom - bandTop;
	    }
	    

	    if(resizeBy > 1){

			
		    ViewGroup.LayoutParams layoutParams = extraBottomMargin.getLayoutParams();
		    // Growing by the overlap plus one and requesting layout triggers another global
		    // layout, which calls this listener again until neither ad edge lies in the band.
		    layoutParams.height = layoutParams.height + resizeBy + 1;
		    extraBottomMargin.requestLayout();
		    
	    }
	}
}
