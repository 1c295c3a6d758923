/*
 * Gives a ViewPager one ImageView page per wallpaper, reading the URL array when the wallpaper
 * activity's fromNetwork flag is set and the resource id list otherwise. getCount and
 * instantiateItem read the same flag, so it must not change while the pager is attached. Network
 * images load through Picasso with a placeholder and are fitted centre-inside; local ones come
 * from decodeSampledBitmap requested at 500 by 500.
 */
package com.pelderen;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelderen.blueneonlivewallpaper.R;
import com.pelderen.net.NetService;

class WallpaperPagerAdapter extends PagerAdapter {
	
wallpaper wallpaper;

final wallpaper parentActivity;
WallpaperPagerAdapter(wallpaper activity,wallpaper wallpaper) {
	super();
	this.parentActivity = activity;
this.wallpaper = wallpaper;
}

@Override
public int getCount() {
	int size;
	if(wallpaper.fromNetwork)
	{
		size = wallpaper.wallpaperUrls.length;
	}
	else {
		size = wallpaper.wallpaperIds.size();
	}
	
	return size;
}


@Override
public Object instantiateItem(ViewGroup container, final int position) {
	final ImageView imageView = new ImageView(wallpaper);
	int picPadding = wallpaper.getResources().getDimensionPixelSize(R.dimen.padding_medium);
	imageView.setPadding(picPadding, picPadding,
			picPadding, picPadding);

	// use scale_type center_inside to fit images without messing
	// the aspect ratio
	imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	
	((ViewPager) container).addView(imageView, 0);

	if(!wallpaper.fromNetwork) {
		// position indexes the resource id list directly, so it must stay below getCount.
		imageView.setImageBitmap(wallpaper.decodeSampledBitmap(wallpaper.getResources(),wallpaper.wallpaperIds.get(position), 500, 500));
	} else {

		NetService.getPicasso().load(wallpaper.wallpaperUrls[position])
				.placeholder(R.drawable.loading_wallpaper)
				.fit().centerInside().into(imageView);

	}
	return imageView;
}


@Override
public void destroyItem(ViewGroup container, int position,
		Object object) {
	        ((ViewPager) container).removeView((ImageView) object);
	    
}

@Override
public boolean isViewFromObject(View view, Object object) {
	// A page's key object is its ImageView itself, because instantiateItem returns the view it
	// added.
	return view == object;
}
}
