package unnamed;

import android.graphics.Bitmap;

/**
 * Hears how one bitmap load ended.
 */
public abstract class SingleBitmapCallback {
    public abstract void onLoaded(Bitmap bitmap);

    public abstract void onFailed();

    public abstract void onCancelled();
}
