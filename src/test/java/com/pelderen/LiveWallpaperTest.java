/*
 * Robolectric tests of the wallpaper path. One drives an engine through surface creation, a 320 by
 * 470 size, a redraw, a touch and hiding, then checks what Native received. The other checks
 * selectTextureIds with three sizes.
 */
package com.pelderen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.pelderen.blueneonlivewallpaper.R;
import com.pelderen.livewallpaper.Native;
import com.pelderen.livewallpaper.TextureSpec;
import com.pelderen.livewallpaper.WallpaperUtils;
import com.pelderen.wallpapers.LiveWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

	@Test
	public void engineHandsTheRendererTextureShadersSettingsAndTouches() {
		Context app = RuntimeEnvironment.getApplication();
		// Stored as false, so Native.settings showing false proves that the saved value was passed
		// on.
		app.getSharedPreferences("wallpaper_settings", Context.MODE_PRIVATE).edit().putBoolean("glow", false).commit();
		WallpaperService.Engine engine = Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 320, 470);
		engine.onSurfaceRedrawNeeded(null);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 34, 0));
		engine.onVisibilityChanged(false);

		// The default screen's larger side is 470 px: a hint of 156 picks shape_128.
		assertEquals(128, Native.shapeTexture.bitmap.getWidth());
		// shape.frag must exist in the folder that copyShaderFiles returned.
		assertTrue(new File(Native.shaderPath, "shape.frag").exists());
		assertEquals(false, Native.settings.get("glow"));
		assertEquals(470, Native.height);
		// The redraw must have drawn at least one frame.
		assertTrue(Native.frames > 0);
		// The touch's y of 34 reaches Native unchanged.
		assertEquals(34f, Native.tapY, 0);
	}

	@Test
	public void textureIsTheLargestNotAboveTheHintElseTheSmallest() {
		TextureSpec[] specs = { new TextureSpec(512, R.drawable.shape_512), new TextureSpec(256, R.drawable.shape_256),
				new TextureSpec(128, R.drawable.shape_128) };
		Context app = RuntimeEnvironment.getApplication();
		// 600 is above every size, so 512 wins; 511 excludes 512, giving 256; 100 fits none,
		// giving the smallest.
		assertEquals(R.drawable.shape_512, WallpaperUtils.selectTextureIds(app, 600, specs));
		assertEquals(R.drawable.shape_256, WallpaperUtils.selectTextureIds(app, 511, specs));
		assertEquals(R.drawable.shape_128, WallpaperUtils.selectTextureIds(app, 100, specs));
	}
}
