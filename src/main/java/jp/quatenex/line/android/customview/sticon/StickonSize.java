/*
 * Turns a base size in pixels into a stickon size, memoized per base size in one SparseIntArray
 * shared by all callers.
 */
package jp.quatenex.line.android.customview.sticon;

import android.util.SparseIntArray;

import unnamed.DisplayUtils;

public class StickonSize {
    private static SparseIntArray sizeCache = new SparseIntArray();
    private static final int minSize = DisplayUtils.dpToPx(15.0f);

    // Adds a bonus that shrinks with the distance from 20.5, keeps at least minSize and caches the result.
    public static final synchronized int getScaledSize(int baseSize) {
        // A missing key yields -1, so any value of 0 or below is treated as not yet computed.
        int size = sizeCache.get(baseSize, -1);
        if (size <= 0) {
            synchronized (StickonSize.class) {
                size = sizeCache.get(baseSize, -1);
                if (size <= 0) {
                    float abs = Math.abs(20.5f - DisplayUtils.pxToDp(baseSize));
                    // The bonus falls linearly from 3.5 dp at 20.5 dp to 0 at a distance of 9,
                    // since 9 * 0.3888889 = 3.5; e.g. a base of 20 dp gets about 3.3 dp added.
                    size = abs < 9.0f ? DisplayUtils.dpToPx(3.5f - (abs * 0.3888889f)) + baseSize : baseSize;
                    if (size < minSize) {
                        size = minSize;
                    }
                    sizeCache.put(baseSize, size);
                }
            }
        }
        return size;
    }
}
