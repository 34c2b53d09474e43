package jp.quatenex.line.android.activity.shop.sticker;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Ids of the stickers downloaded while the app runs.
 */
public final class StickerDownloadTracker
{
    private static final StickerDownloadTracker instance = new StickerDownloadTracker();

    private final Set downloadedIds = Collections.synchronizedSet(new HashSet());

    public static StickerDownloadTracker getInstance()
    {
        return instance;
    }

    public final void markDownloaded(long stickerId)
    {
        downloadedIds.add(stickerId);
    }
}
