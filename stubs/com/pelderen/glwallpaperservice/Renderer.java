/*
 * Stand-in for the GL wallpaper library's renderer interface, which is not served here: what the
 * engine calls from its surface callbacks.
 */
package com.pelderen.glwallpaperservice;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public interface Renderer {

	void onSurfaceCreated(GL10 gl, EGLConfig config);

	void onSurfaceChanged(GL10 gl, int width, int height);

	void onDrawFrame(GL10 gl);
}
