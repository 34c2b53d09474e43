/*
 * Tracks the Surface of a TextureView's texture so that a MediaPlayer on another thread can be
 * pointed at it. The surface is created when the texture becomes available and released when the
 * texture is destroyed. attachSurface reports whether a surface was there to set. The methods that
 * touch the surface synchronize on this listener, because VideoOpenHandler calls attachSurface
 * from its own thread.
 */
package jp.quatenex.myhome.android.view;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {

    Surface surface;

    public final synchronized boolean attachSurface(MediaPlayer player) {
        if (surface != null) {
            player.setSurface(surface);
            return true;
        }
        return false;
    }

    public final synchronized void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int arg1, int arg2) {
        surface = new Surface(surfaceTexture);
    }

    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int arg1, int arg2) {
    }

    public final synchronized boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surface.release();
        surface = null;
        // Returning true tells TextureView that it may release the texture itself.
        return true;
    }

    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
