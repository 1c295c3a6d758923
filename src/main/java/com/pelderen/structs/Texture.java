/*
 * Holds the flipped bitmap from loadBitmapFlipped until release recycles it.
 */
package com.pelderen.structs;

import android.graphics.Bitmap;

/**
 * A bitmap handed to the native renderer.
 */
public class Texture {
	public final Bitmap bitmap;

	public Texture(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void release() {
		bitmap.recycle();
	}
}
