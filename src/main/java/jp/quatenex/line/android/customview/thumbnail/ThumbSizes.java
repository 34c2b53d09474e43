/*
 * Caches the default list thumbnail size in pixels, read once from resources through the
 * application.
 */
package jp.quatenex.line.android.customview.thumbnail;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.ApplicationHolder;

public final class ThumbSizes
{
    private static int thumbSize;
    
    public static int getThumbSize() {
        // Zero means not loaded yet, so a resource that resolved to 0 px would be read again on
        // every call.
        if (ThumbSizes.thumbSize == 0) {
            ThumbSizes.thumbSize = ApplicationHolder.getApplication().getResources().getDimensionPixelSize(R.dimen.obs_image_default_list_size);
        }
        return ThumbSizes.thumbSize;
    }
}
