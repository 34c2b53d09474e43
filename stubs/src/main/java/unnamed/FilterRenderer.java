// Stand-in for the OpenGL media filter library (not served by any registry): passes frames through unchanged;
// a still bitmap gets its filter's colour transform from the image filter stand-in.
package unnamed;

import android.graphics.Bitmap;

import com.nhn.android.common.image.filter.ImageFilter;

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

    public static Bitmap apply(Bitmap bitmap, StillImageFilter filter) {
        return ImageFilter.apply(bitmap, filter.name());
    }
}
