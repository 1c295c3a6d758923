/*
 * Stand-in for the GL wallpaper library's service, which is not served here. It has no GL surface
 * and no GL thread: the engine calls its renderer straight from the system's surface callbacks,
 * with no GL10 or EGLConfig, and draws one frame each time the surface asks for a redraw.
 */
package com.pelderen.glwallpaperservice;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class GLWallpaperService extends WallpaperService {

	public class GLEngine extends Engine {

		private Renderer renderer;

		public void setRenderer(Renderer renderer) {
			this.renderer = renderer;
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			renderer.onSurfaceCreated(null, null);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			renderer.onSurfaceChanged(null, width, height);
		}

		@Override
		public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
			super.onSurfaceRedrawNeeded(holder);
			renderer.onDrawFrame(null);
		}
	}
}
