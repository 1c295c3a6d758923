/*
 * Gallery screen whose pages come from one of two sources, chosen by the use_wp_from_net extra.
 * They are either URLs passed in the intent or the drawables of R.array.wallpapers.
 * ButtonActionHandler.setWallpaper reads the same public fields to fetch the current page.
 */
package com.pelderen;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.pelderen.blueneonlivewallpaper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper gallery: the new wallpapers' urls when the update screen hands them on, else the
 * app's own drawables.
 */
public class wallpaper extends TmeActivity {

	public Boolean fromNetwork = false;
	public String[] wallpaperUrls;
	public List<Integer> wallpaperIds = new ArrayList<Integer>();

	@Override
	public void onBackPressed() {
		interstitialManager.onButtonPressed(this.getClass().getSimpleName() + "onBackPressed", null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the extra this stays false, and the drawables are used.
		fromNetwork = getIntent().getBooleanExtra("use_wp_from_net", false);
		if (fromNetwork) {
			wallpaperUrls = getIntent().getStringArrayExtra("wp_urls");
		} else {
			TypedArray ids = getResources().obtainTypedArray(R.array.wallpapers);
			for (int i = 0; i < ids.length(); i++) {
				// An array entry that is not a resource gives 0.
				wallpaperIds.add(ids.getResourceId(i, 0));
			}
			ids.recycle();
		}
		// Loaded before findViewById, so the pager can be found in the layout.
		interstitialManager.loadLayout(R.layout.wallpaper_layout);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new WallpaperPagerAdapter(this, this));
	}

	/**
	 * Decodes at the largest power-of-two sample size that still keeps both sides at least the
	 * requested size.
	 */
	public Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		// E.g. a 2000 by 1000 image asked for at 400 by 300: a sample size of 2 gives 1000 by 500,
		// while 4 would give a height of 250, below 300, so 2 is used.
		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}
}
