/*
 * Immutable pair that selectTextureIds compares by size to choose a resource.
 */
package com.pelderen.livewallpaper;

/**
 * A texture resource and the size it is drawn for.
 */
public class TextureSpec {
	public final int size;
	public final int resourceId;

	public TextureSpec(int size, int resourceId) {
		this.size = size;
		this.resourceId = resourceId;
	}
}
