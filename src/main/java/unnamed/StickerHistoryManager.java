/*
 * Process-wide entry point for sticker, sticon and kaomoji history. Each public method builds a
 * HistoryRequest and passes it to a TaskCache. The cache runs HistoryTask objects on a cached
 * thread pool and returns futures, or for getCount, blocks for the result.
 */
package unnamed;

import java.util.concurrent.Executor;

import jp.quatenex.line.android.model.SticonKey;
import jp.quatenex.line.android.util.ExecutorFactory;

public class StickerHistoryManager {
    private static StickerHistoryManager instance;
    private final TaskCache loader;
    private final Executor executor;

    public static final StickerHistoryManager getInstance() {
        // Lazily created singleton. The null check is repeated inside the class lock so that only
        // one instance is constructed.
        if (instance == null) {
            synchronized (StickerHistoryManager.class) {
                if (instance == null) {
                    instance = new StickerHistoryManager();
                }
            }
        }
        return instance;
    }

    private StickerHistoryManager() {
        this.executor = ExecutorFactory.createCachedThreadPool();
        // The TaskCache combines the pool with HistoryTask's factory, so each request object
        // becomes one HistoryTask.
        this.loader = new TaskCache(executor, HistoryTask.taskFactory);
    }

    public final ListenableFuture addStickerHistory(long stickerId) {
        HistoryRequest request = new HistoryRequest(HistoryType.STICKER, HistoryRequestType.ADD);
        request.stickerId = stickerId;

        // The request includes the stickerId, so adds of different stickers are different requests
        // under HistoryRequest.equals.
        return loader.getTask(request);
    }

    public final ListenableFuture addKaomojiHistory(String kaomojiKey) {
        HistoryRequest request = new HistoryRequest(HistoryType.KAOMOJI, HistoryRequestType.ADD);
        request.kaomojiKey = kaomojiKey;

        return loader.getTask(request);
    }

    public final ListenableFuture addSticonHistory(int packageId, int sticonId) {
        HistoryRequest request = new HistoryRequest(HistoryType.STICON, HistoryRequestType.ADD);
        request.sticonId = new SticonKey(packageId, sticonId);

        return loader.getTask(request);
    }


    public final ListenableFuture deleteSticonHistoryByPackageId(int packageId) {
        HistoryRequest request = new HistoryRequest(HistoryType.STICON, HistoryRequestType.DELETE_STICON_HISTORY_BY_PACKAGE_ID);
        // Only packageId matters for deletion. The code -1 fills the required slot.
        request.sticonId = new SticonKey(packageId, -1);

        return loader.getTask(request);
    }

    public final ListenableFuture getHistories(HistoryType type) {
        HistoryRequest request = new HistoryRequest(type, HistoryRequestType.GET_HISTORIES);

        return loader.getTask(request);
    }

    public final ListenableFuture requestCount(HistoryType type) {
        HistoryRequest request = new HistoryRequest(type, HistoryRequestType.GET_COUNT);

        return loader.getTask(request);
    }

    public final int getCount(HistoryType type) {
        HistoryRequest request = new HistoryRequest(type, HistoryRequestType.GET_COUNT);
        // Blocks the calling thread until the count task finishes. A null result is reported as 0.
        HistoryResult result = (HistoryResult) loader.getResultBlocking(request);

        return result != null ? result.count : 0;
    }
}
