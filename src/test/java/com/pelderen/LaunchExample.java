/*
 * Robolectric walk-through of a first start. It launches the splash screen with a launcher intent,
 * waits for loading and any interstitial to finish, prints the visible ids and texts and saves a
 * PNG of the screen. It then creates a wallpaper engine, drives it through the surface, redraw and
 * touch calls, and prints what Native recorded.
 */
package com.pelderen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelderen.livewallpaper.Native;
import com.pelderen.wallpapers.LiveWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** README's start: the launcher as the launcher app opens it, then the live wallpaper as the picker runs it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		splashactivity launcher = Robolectric.buildActivity(splashactivity.class, main).setup().get();
		// Waits for loading first and then for any interstitial shown on create to close, so the
		// capture shows the settled launcher.
		StubServer.await(() -> launcher.interstitialManager.loadComplete);
		StubServer.await(() -> !launcher.interstitialManager.interstitialShowing);
		View screen = launcher.getWindow().getDecorView();
		print(screen);
		// ARGB_8888 at the decor view's size; NATIVE graphics mode lets draw render real pixels.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		shot.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/launcher.png"));
		System.out.println("saved target/launcher.png");

		WallpaperService.Engine engine = Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
		// The calls follow a real surface's order: created, sized to the launcher's dimensions,
		// redrawn, then touched at 100, 200.
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, screen.getWidth(), screen.getHeight());
		engine.onSurfaceRedrawNeeded(null);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		System.out.println("renderer: texture " + Native.shapeTexture.bitmap.getWidth() + " px, shaders "
				+ Native.shaderPath + ", surface " + Native.width + "x" + Native.height + ", frames "
				+ Native.frames + ", tap " + Native.tapX + "," + Native.tapY + ", settings " + Native.settings);
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Prints the views whose id belongs to the app's own resource package, with top byte 0x7f,
		// and every TextView, named "-" when it has no id.
		if (view.getId() > 0 && view.getId() >>> 24 == 0x7f || view instanceof TextView) {
			System.out.println((view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-")
					+ (view instanceof TextView ? ": " + ((TextView) view).getText() : ""));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
