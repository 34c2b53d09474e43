// Stand-in for the OpenGL media filter library (not served by any registry): passes frames and bitmaps through unchanged.
package unnamed;

import android.graphics.Bitmap;

public class FilterRenderer {
    SurfaceCallback surfaceCallback;
    private MediaFilter mediaFilter;

    public FilterRenderer() {
    }

    public FilterRenderer(RendererCallback callback) {
    }

    public void setSurfaceCallback(SurfaceCallback callback) {
        surfaceCallback = callback;
    }

    public void setMediaFilter(MediaFilter filter) {
        mediaFilter = filter;
    }

    public static Bitmap apply(Bitmap bitmap, BitmapFilter2 filter) {
        return bitmap;
    }
}
