/*
 * Classifies the VM's maximum heap once, at class load, into the first tier whose limit exceeds
 * it, stored in the shared current field that the static queries read; a separate helper checks
 * screen density.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/**
 * Classifies the device by the VM's maximum heap size.
 */
public enum LargeHeapTier {
    LOW_MEMORY(45 * 1024 * 1024L),
    HIGH_MEMORY(109 * 1024 * 1024L),
    LARGEHEAP_TINY(128 * 1024 * 1024L),
    LARGEHEAP_SMALL(256 * 1024 * 1024L),
    LARGE_MEMORY(Long.MAX_VALUE);

    public static LargeHeapTier current;
    private final long maxHeapBytes;

    // The current tier is the first one whose limit is above the maximum heap size.
    static {
        final long maxHeapBytes = Runtime.getRuntime().maxMemory();
        // Tiers act as upper bounds: a 100 MB heap first fits under HIGH_MEMORY's 109 MB, so that
        // tier is chosen.
        for (final LargeHeapTier tier : LargeHeapTier.values()) {
            if (maxHeapBytes < tier.maxHeapBytes) {
                current = tier;
                break;
            }
        }
        // Only a heap of exactly Long.MAX_VALUE fails every strict comparison, so it lands here in
        // LARGE_MEMORY.
        if (current == null) {
            current = LARGE_MEMORY;
        }
    }

    LargeHeapTier(long maxHeapBytes) {
        this.maxHeapBytes = maxHeapBytes;
    }

    public static boolean isLowMemory() {
        return LOW_MEMORY.equals(current);
    }

    public static boolean isXxhdpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XXHIGH;
    }

    /**
     * Returns whether the app requests a large heap and the current tier is at least LARGEHEAP_TINY.
     */
    public static boolean hasLargeHeap(Context context) {
        boolean result = false;
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package cannot be found, the trace is printed and false is returned.
            return result;
        }
        // True for LARGEHEAP_TINY, LARGEHEAP_SMALL and LARGE_MEMORY, which means a maximum heap of
        // at least 109 MB.
        boolean isEnable = current.maxHeapBytes >= LARGEHEAP_TINY.maxHeapBytes;
        if ((appInfo.flags & ApplicationInfo.FLAG_LARGE_HEAP) == ApplicationInfo.FLAG_LARGE_HEAP && isEnable) {
            result = true;
        }
        return result;
    }

    /**
     * Gives the same answer as isLowMemory: true only when the heap is under 45 MB.
     */
    public static boolean isLowMemoryDevice() {
        boolean result;
        switch (current) {
            case LOW_MEMORY:
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
}
