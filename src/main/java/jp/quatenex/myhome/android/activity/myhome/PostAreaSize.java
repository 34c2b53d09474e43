/*
 * Computes and caches the post area height: 0.8125 of the screen width, minus
 * UiUtils.getPendingCount(). Example: a width of 1080 gives 877 minus that count.
 */
package jp.quatenex.myhome.android.activity.myhome;

import android.content.Context;

import unnamed.DisplayUtils;
import unnamed.UiUtils;

public final class PostAreaSize {
    private static int cachedHeight;
    private static float heightRatio = 0.8125f;

    static int getPostAreaHeight(Context context) {
        // A result of zero or less is not kept as a cache and is recomputed on the next call.
        if (cachedHeight <= 0) {
            int pendingHeight = UiUtils.getPendingCount();
            int screenWidth = DisplayUtils.getScreenWidth(context);
            cachedHeight = (int)(heightRatio * screenWidth) - pendingHeight;
        }

        return cachedHeight;
    }
}
