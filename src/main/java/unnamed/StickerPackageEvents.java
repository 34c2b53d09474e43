/*
 * Posts sticker package events to EventDispatcher. The Bundle carries the action code and the
 * package id, which StickerPackageEventListener decodes. Delivery happens later on the
 * dispatcher's thread.
 */
package unnamed;

import android.os.Bundle;

public final class StickerPackageEvents {
    
    public static final void notifyPackageInstalled(long packageId) {
        Bundle bundle = new Bundle();
        // Action 1 maps to onPackageAdded in StickerPackageEventListener.
        bundle.putInt("StickerPackageEvent.action", 1);
        bundle.putLong("StickerPackageEvent.packageId", packageId);
        EventDispatcher.getInstance().dispatch(EventType.StickerPackage, bundle);
    }

    public static final void notifyPackageDeleted(long packageId) {
        Bundle bundle = new Bundle();
        // Action 4 maps to onPackageDeleted in StickerPackageEventListener.
        bundle.putInt("StickerPackageEvent.action", 4);
        bundle.putLong("StickerPackageEvent.packageId", packageId);
        EventDispatcher.getInstance().dispatch(EventType.StickerPackage, bundle);
    }
}
