/*
 * Stand-in for the native renderer library, which is not built here: it draws nothing and keeps
 * what it is handed, so that what the renderer sends can be read back.
 */
package com.pelderen.livewallpaper;

import android.content.Context;

import com.pelderen.structs.Texture;

import java.util.HashMap;
import java.util.Map;

public class Native {

	public static String shaderPath;
	public static Texture shapeTexture;
	public static int width;
	public static int height;
	public static int frames;
	public static float tapX;
	public static float tapY;
	public static final Map<String, Object> settings = new HashMap<String, Object>();

	public static void onSurfaceCreated(Context context, String shaderPath, Texture backgroundTexture,
			Texture shapeTexture) {
		Native.shaderPath = shaderPath;
		Native.shapeTexture = shapeTexture;
	}

	public static void onSurfaceChanged(int width, int height) {
		Native.width = width;
		Native.height = height;
	}

	public static void onSurfaceDraw() {
		frames++;
	}

	public static void onSurfaceTap(float x, float y) {
		tapX = x;
		tapY = y;
	}

	public static void setSetting(String key, Object value) {
		settings.put(key, value);
	}
}
