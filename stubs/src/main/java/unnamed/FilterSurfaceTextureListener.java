// Stand-in for the OpenGL media filter library (not served by any registry): hands the texture view surface to the renderer callback.
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public class FilterSurfaceTextureListener implements TextureView.SurfaceTextureListener {
    private final FilterRenderer renderer;

    public FilterSurfaceTextureListener(FilterRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (renderer.surfaceCallback != null) {
            renderer.surfaceCallback.onSurfaceAvailable(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return renderer.surfaceCallback == null || renderer.surfaceCallback.onSurfaceDestroyed();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (renderer.surfaceCallback != null) {
            renderer.surfaceCallback.onSurfaceUpdated(surface);
        }
    }
}
