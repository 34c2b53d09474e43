/*
 * Process-wide cache of a per-chat pending-upload flag. requestStatus answers from an entry
 * younger than a day. Otherwise it queues the callback and starts at most one StatusLoader per
 * chat. The loader fills the cache and notifies all queued callbacks. markPending, removeStatus
 * and clearStatuses change the cache directly.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.Executor;

import jp.quatenex.line.android.util.ExecutorFactory;

public class UploadStatusCache {
    private static UploadStatusCache instance;
    static final MessageQueries statusDao = new MessageQueries();
    /**
     * Callbacks waiting per chat. StatusLoader drains them once loading ends.
     */
    final ListValueMap pendingCallbacks;
    final Map statusCache;
    private final Executor executor;

    public static final UploadStatusCache getInstance() {
        if (instance == null) {
            synchronized (UploadStatusCache.class) {
                if (instance == null) {
                    instance = new UploadStatusCache();
                }
            }
        }
        return instance;
    }

    private UploadStatusCache() {
        pendingCallbacks = new ListValueMap();
        // A concurrent map, because StatusLoader writes to it from pool threads while callers read
        // it.
        statusCache = new java.util.concurrent.ConcurrentHashMap();
        executor = ExecutorFactory.createCachedThreadPool();
    }

    public final void markPending(String chatId) {
        // Sets the chat to pending without a query. The flag lasts until the entry expires or is
        // removed.
        statusCache.put(chatId, new UploadStatusEntry(true));
    }

    public final void removeStatus(String chatId) {
        statusCache.remove(chatId);
    }

    public final void clearStatuses() {
        statusCache.clear();
    }

    public final void requestStatus(String chatId, StatusCallback callback) {
        UploadStatusEntry cacheEntry = (UploadStatusEntry) statusCache.get(chatId);
        if(cacheEntry != null) {
            // An expired entry is dropped and falls through to a fresh load.
            if (cacheEntry.isExpired()) {
                statusCache.remove(chatId);
            } else {
                notifyCallback(chatId, cacheEntry.pending, callback);
                return;
            }
        }
        
        // Only the request that creates a chat's callback list starts a loader. Later callers join
        // that list and are answered by the same loader.
        if (!pendingCallbacks.putValueAndReportExisted(chatId, callback)) {
            executor.execute(new StatusLoader(this, chatId));
        }
    }

    static void notifyCallback(String chatId, boolean pending, StatusCallback callback)
    {
        // A callback's exception is swallowed, so the remaining callbacks are still notified.
        try {
            callback.onResult(chatId, pending);
        } catch (Exception ignore) {
        }
    }
}
