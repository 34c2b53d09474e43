package unnamed;

import android.widget.ImageView;

public final class ImageViewRecycler {

    /**
     * Drops the cached bitmap tag of the view.
     */
    public static void release(ImageView view) {
        view.setTag(IdResources.safe_bitmap_tag, null);
    }
}
