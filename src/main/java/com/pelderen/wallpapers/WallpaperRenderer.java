/*
 * Connects a GL wallpaper surface to native rendering code: each surface callback passes its
 * arguments to a matching Native method, and touches pass on as tap coordinates. setContext must
 * run before the surface is created, since creation reads the screen size, loads a texture and
 * applies settings through the context.
 */
package com.pelderen.wallpapers;

import android.content.Context;
import android.view.MotionEvent;

import com.pelderen.blueneonlivewallpaper.R;
import com.pelderen.glwallpaperservice.Renderer;
import com.pelderen.livewallpaper.Native;
import com.pelderen.livewallpaper.TextureSpec;
import com.pelderen.livewallpaper.WallpaperUtils;
import com.pelderen.structs.Texture;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class WallpaperRenderer implements Renderer {
    /**
     * Static, so it is shared by every renderer instance; once any instance has created a surface,
     * later creations pass a null texture.
     */
    private static boolean firstRun = true;
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public void onPause() {
    }

    public boolean onTouch(MotionEvent event) {
        // Only the first touch reaches the native tap; every event is reported handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Native.onSurfaceTap(event.getX(), event.getY());
        }
        return true;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        Native.onSurfaceDraw();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Native.onSurfaceChanged(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Texture texture = null;
        // The shape texture is only loaded on the first surface creation
        if (firstRun) {
            firstRun = false;
            int screenSize = WallpaperUtils.getScreenSize(this.context);
            // The target is a third of the screen size, picked from three shape bitmaps listed
            // largest first.
            texture = WallpaperUtils.loadBitmapFlipped(this.context, WallpaperUtils.selectTextureIds(this.context, screenSize / 3, new TextureSpec[]{new TextureSpec(512, R.drawable.shape_512), new TextureSpec(256, R.drawable.shape_256), new TextureSpec(128, R.drawable.shape_128)}));
        }
        Native.onSurfaceCreated(this.context, WallpaperUtils.copyShaderFiles(this.context), null, texture);
        WallpaperUtils.applyAllSettings(this.context);
        // The texture is released only after the native call that received it has returned.
        if (texture != null) {
            texture.release();
        }
        System.gc();
    }
}
