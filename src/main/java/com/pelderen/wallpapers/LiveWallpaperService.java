/*
 * Supplies the GL wallpaper engine: each engine owns a WallpaperRenderer, hands it touches and
 * pauses it whenever the wallpaper is hidden.
 */
package com.pelderen.wallpapers;

import android.view.MotionEvent;

import com.pelderen.glwallpaperservice.GLWallpaperService;

/**
 * The live wallpaper: its engine draws through WallpaperRenderer.
 */
public class LiveWallpaperService extends GLWallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new LiveWallpaperEngine();
	}

	class LiveWallpaperEngine extends GLEngine {
		private final WallpaperRenderer renderer = new WallpaperRenderer();

		LiveWallpaperEngine() {
			// The context is given before setRenderer hands the renderer to the engine.
			renderer.setContext(LiveWallpaperService.this);
			setRenderer(renderer);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			renderer.onTouch(event);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// Becoming visible again does not resume the renderer here.
			if (!visible) {
				renderer.onPause();
			}
		}
	}
}
