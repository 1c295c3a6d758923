/*
 * Static helpers that prepare what the native renderer needs. They measure the screen's larger
 * side, pick a texture resource by size and decode it flipped for GL. They also copy the shader
 * assets to a real folder and push the saved settings through Native.setSetting. They share no
 * state, and each reads what it needs from the Context it is given.
 */
package com.pelderen.livewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.util.Log;

import com.pelderen.structs.Texture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * What WallpaperRenderer prepares for the native renderer.
 */
public class WallpaperUtils {

	/**
	 * The display's larger side in pixels.
	 */
	public static int getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Portrait and landscape give the same value, e.g. 470 for a 320 by 470 screen.
		return Math.max(dm.widthPixels, dm.heightPixels);
	}

	/**
	 * The resource of the largest texture not above the size hint, else of the smallest one.
	 */
	public static int selectTextureIds(Context context, int sizeHint, TextureSpec[] specs) {
		TextureSpec best = null;
		TextureSpec smallest = null;
		for (TextureSpec spec : specs) {
			// With sizes 512, 256 and 128 and a hint of 511, 512 is skipped and 256 wins over 128.
			if (spec.size <= sizeHint && (best == null || spec.size > best.size)) {
				best = spec;
			}
			if (smallest == null || spec.size < smallest.size) {
				smallest = spec;
			}
		}
		// A hint of 100 fits none, so the smallest, 128, is used; the Context is not read.
		return (best != null ? best : smallest).resourceId;
	}

	/**
	 * Decodes the resource unscaled and flips it upside down, as GL reads rows from the bottom.
	 */
	public static Texture loadBitmapFlipped(Context context, int resourceId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Keeps the file's own pixel size instead of scaling it for the screen density.
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
		Matrix flip = new Matrix();
		flip.preScale(1, -1);
		Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, false);
		// The unflipped copy is freed at once; the Texture owns the flipped one and frees it in
		// release.
		bitmap.recycle();
		return new Texture(flipped);
	}

	/**
	 * Copies the files of assets/shaders into the app's files and returns the folder they are in.
	 */
	public static String copyShaderFiles(Context context) {
		File dir = new File(context.getFilesDir(), "shaders");
		dir.mkdirs();
		try {
			for (String name : context.getAssets().list("shaders")) {
				InputStream in = context.getAssets().open("shaders/" + name);
				OutputStream out = new FileOutputStream(new File(dir, name));
				byte[] buffer = new byte[4096];
				// Copies in 4 KB chunks until read reports the end of the stream.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.close();
			}
		} catch (IOException e) {
			Log.e("WallpaperUtils", "copying shaders failed", e);
		}
		// Returned whether or not copying succeeded; failures are only logged.
		return dir.getAbsolutePath();
	}

	/**
	 * Hands every value of the "wallpaper_settings" preferences to the native renderer.
	 */
	public static void applyAllSettings(Context context) {
		Map<String, ?> settings = context.getSharedPreferences("wallpaper_settings",
				Context.MODE_PRIVATE).getAll();
		for (Map.Entry<String, ?> setting : settings.entrySet()) {
			Native.setSetting(setting.getKey(), setting.getValue());
		}
	}
}
