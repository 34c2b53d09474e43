package jp.quatenex.line.android.activity.shop.sticker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Sticker packages picked on the my-stickers screen and not yet handled, shared by its instances.
 */
final class StickerMemoryCache
{
    private static final StickerMemoryCache instance = new StickerMemoryCache();

    final List pendingItems = new ArrayList();
    final Set pendingIds = new HashSet();

    static StickerMemoryCache getInstance()
    {
        return instance;
    }
}
