// Stand-in for the OpenGL media filter library (not served by any registry): surface events of the filter renderer.
package unnamed;

import android.graphics.SurfaceTexture;

public interface SurfaceCallback {
    void onSurfaceAvailable(SurfaceTexture surfaceTexture);

    boolean onSurfaceDestroyed();

    void onSurfaceUpdated(SurfaceTexture surfaceTexture);
}
