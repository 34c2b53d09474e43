/*
 * Process-wide holder that schedules sticker lookups on a single background thread and tracks
 * which sticker ids have been downloaded. It tells registered listeners whenever that set gains an
 * id or is cleared. Listener calls run on whichever thread calls onStickerDownloaded or reset,
 * with the list locked, and each listener's exception is logged so the rest still get notified.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import jp.quatenex.line.android.activity.shop.sticker.StickerDownloadTracker;
import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.util.ExecutorFactory;

public final class StickerMessageManager {
    private static StickerMessageManager instance;
    /**
     * One thread, so load tasks run one at a time in submission order.
     */
    private final Executor executor = ExecutorFactory.createSingleThreadExecutor();
    private final Set stickerIds = Collections.synchronizedSet(new HashSet());
    private List listeners = Collections.synchronizedList(new ArrayList());

    private StickerMessageManager() {
    }

    public static StickerMessageManager getInstance() {
        if (instance == null) {
            instance = new StickerMessageManager();
        }
        return instance;
    }

    /**
     * Queues a load only when the cache has no info for the revision, or its order or variant is
     * zero or negative.
     */
    public final void requestSticker(long stickerId, long messageId, long revision) {

        StickerInfo stickerInfo = StickerCache.getInstance().getStickerInfo(revision);
        if (stickerInfo == null || stickerInfo.getOrder() <= 0 || stickerInfo.getVariant() <= 0) {
            this.executor.execute(new StickerLoadTask(stickerId, messageId, revision));
        }
    }

    public final void onStickerDownloaded(long stickerId) {
        // Adding an id already present leaves the set unchanged, but listeners are still notified.
        this.stickerIds.add(stickerId);
        StickerDownloadTracker.getInstance().markDownloaded(stickerId);
        // The unlocked size check skips locking when nobody listens; iterating a synchronized list
        // requires holding its lock, hence the block.
        if (this.listeners.size() > 0) {
            synchronized (this.listeners) {
                for (StickerMessageListener listener : (List<StickerMessageListener>) this.listeners) {
                    try {
                        listener.onChanged();
                    } catch (Exception e) {
                        Log.w("StickerMessageBO", "failed call lilstener method.", e);
                    }
                }
            }
        }
    }

    public final void reset() {
        this.stickerIds.clear();
        if (this.listeners.size() > 0) {
            synchronized (this.listeners) {
                for (StickerMessageListener listener : (List<StickerMessageListener>) this.listeners) {
                    try {
                        listener.onChanged();
                    } catch (Exception e) {
                        Log.w("StickerMessageBO", "failed call lilstener method.", e);
                    }
                }
            }
        }
    }

    public final int getStickerIdCount() {
        return this.stickerIds.size();
    }

    public final void addListener(StickerMessageListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    public final void removeListener(StickerMessageListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }
}
