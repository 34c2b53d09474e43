/*
 * Tracks URLs for background prefetch of chat images and map data, and starts downloads only while
 * the app is inactive and prefetch conditions hold. Requests arrive through enqueueDownload and,
 * since this class is a UrlListener registered with LegyHttpClient2, through onUrl. Both become
 * DownloadOperation objects handed to tasks on operationExecutor, while progress reporting runs on
 * downloadExecutor. The singleton's shared state is the recent and running operation sets plus the
 * fetchOpProcessing and paused flags. Chat history fetches bracket themselves with
 * beginFetchOpProcessing and endFetchOpProcessing, and a resume task posted to a Handler restarts
 * work after a delay.
 */
package com.linecorp.lineat.android.obs.service;

import android.os.Environment;
import android.os.Handler;
import android.util.Pair;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import jp.quatenex.gallery.android.media.ChatImageItem;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.ForegroundMonitor;
import jp.quatenex.line.android.util.ExecutorType;
import jp.quatenex.line.android.util.TaskExecutors;

import unnamed.AppConfigHolder;
import unnamed.ServiceLocator;
import unnamed.ObsDownloadManager;
import unnamed.MapLoadHandler;
import unnamed.DownloadClients;
import unnamed.NetworkUtils;
import unnamed.ChatMessageDao;
import unnamed.ChatMessage;
import unnamed.ImageLoadHandler;
import unnamed.ImageSource2;
import unnamed.UrlListener;
import unnamed.LegyHttpClient2;
import unnamed.ExternalStorageUtils;
import unnamed.FileUtils;
import unnamed.ContentType;
import unnamed.DownloadCache;
import unnamed.MapDownloadCache;
import unnamed.ImageDownloadCache;

/**
 * prefetch 대상 URL을 추적한다.
 */
public class PrefetchManager implements UrlListener {

    private static PrefetchManager instance;

    /**
     * Created lazily under the class lock. The constructor registers listeners, so the first call
     * also wires the manager into the HTTP client and the foreground monitor.
     */
    public static PrefetchManager getInstance() {
        if (instance == null) {
            synchronized (PrefetchManager.class) {
                if (instance == null) {
                    instance = new PrefetchManager();
                }
            }
        }
        return instance;
    }

    static AutoDownloadMode getPrefetchOption() {
        AutoDownloadMode mode;

        // prefetchMode 1 and 2 both map to Wifi and every other value maps to None, so the result
        // is only ever one of these two.
        switch (AppConfigHolder.getInstance().config.prefetchMode) {
            case 1: {
                mode = AutoDownloadMode.Wifi;
                break;
            }
            case 2: {
                mode = AutoDownloadMode.Wifi;
                break;
            }
            default: {
                mode = AutoDownloadMode.None;
            }
        }
        return mode;
    }

    public static boolean isPrefetchEnabled() {
        return getPrefetchOption() != AutoDownloadMode.None;
    }

    ExecutorService operationExecutor;
    private ExecutorService downloadExecutor;
    int retryCount = 0;
    /**
     * Insertion-ordered, which addRecentOperation relies on to drop the oldest entry first. Both
     * sets compare operations by cacheKey.
     */
    LinkedHashSet<DownloadOperation> recentOperations;
    LinkedHashSet<DownloadOperation> runningOperations;
    boolean fetchOpProcessing = false;
    boolean paused = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, and
     * resumeTask runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Posted by scheduleResumeDelayed and removed by startFetchOperation, so at most one resume is
     * pending at a time.
     */
    private final Runnable resumeTask = new FetchTimeoutTask(this);
    long fetchStartTime = 0;
    long lastUpdateTime = 0;

    public static final String STORAGE_SUB_DIR = "line";

    private PrefetchManager() {
        ExecutorType chatHistoryType = ExecutorType.CHAT_HISTORY;
        operationExecutor = TaskExecutors.createExecutor();
        ExecutorType obsServiceType = ExecutorType.OBS_SERVICE;
        downloadExecutor = TaskExecutors.createExecutor();

        recentOperations = new LinkedHashSet<DownloadOperation>();
        runningOperations = new LinkedHashSet<DownloadOperation>();
        // From here on, every URL the HTTP client requests is reported to onUrl.
        LegyHttpClient2.setUrlListener(this);

        ForegroundMonitor.getInstance().addResumeListener(new AttachForegroundJob(this));
        ForegroundMonitor.getInstance().addPauseListener(new AttachBackgroundJob(this));
    }

    static boolean isApplicationActive() {
        boolean isActive = false;
        ObsDownloadManager manager = ServiceLocator.getAccountBo().getObsDownloadManager();
        // Counts as active only when the OBS download manager reports both running and completed.
        // Prefetch work is held back while active.
        if (manager.isRunning() && manager.isCompleted()) {
            isActive = true;
        } else {
            String.format("isApplicationActiveState applicationState is not active");
        }

        return isActive;
    }

    /**
     * Removes and returns the last element of the collection, or null if it is empty.
     */
    static Object removeLast(Collection<?> collection) {
        // Walks to the end so that the iterator's remove deletes the last element. A trailing null
        // element looks the same as an empty collection and is left in place.
        Iterator<?> iterator = collection.iterator();
        Object last = null;
        while (iterator.hasNext()) {
            last = iterator.next();
        }
        if (last != null) {
            iterator.remove();
        }
        return last;
    }

    /**
     * Remembers the operation unless it is already known; keeps at most 20 recent operations.
     */
    void addRecentOperation(DownloadOperation operation) {
        // An operation already present in either set, by cacheKey, is ignored.
        if (!runningOperations.contains(operation) && !recentOperations.contains(operation)) {
            recentOperations.add(operation);
            // Example: the 21st distinct add raises the size to 21, and the first-inserted entry
            // is removed, which keeps 20.
            if (recentOperations.size() > 20) {
                // drop the oldest one
                Iterator<DownloadOperation> iterator = recentOperations.iterator();
                if (iterator.hasNext()) {
                    iterator.next();
                    iterator.remove();
                }
            }
        }
    }

    void continueAfterOperation(DownloadOperation operation, Throwable error) {
        // Passes a null new operation so the queued task handles only the finished operation and
        // its error.
        finishOperation(null, operation, error);
    }

    void didFinishOperation(DownloadOperation operation, Throwable error) {
        String.format("didFinishOperation:%s (%s)", operation.url, error != null ? error.toString() : "null");
        if (runningOperations.contains(operation)) {
            runningOperations.remove(operation);
        }
    }

    void scheduleResume() {
        scheduleResumeDelayed(1000L);
    }

    void pauseOperations() {
        String.format("pauseOperations isFetchOpProcessing:%b runningOperations:%d", fetchOpProcessing,
                runningOperations.size());
        if (runningOperations.size() != 0) {
            for (DownloadOperation operation : runningOperations) {
                // Only unfinished, unpaused downloads with remaining bytes are considered. When
                // totalBytes is not above bytesReceived, the operation is left alone.
                if (!operation.finished && !operation.completed && !operation.paused
                        && operation.totalBytes > operation.bytesReceived) {
                    long bytesToReceive = operation.totalBytes - operation.bytesReceived;
                    // With under 51200 bytes left, the download keeps running. For example, 100000
                    // total with 60000 received leaves 40000 and continues, while 20000 received
                    // leaves 80000 and is cancelled.
                    if (bytesToReceive < 51200L) {
                        // almost done, let it finish
                        String.format("pauseOperations continue to download bytesToReceive:%d url:%s", bytesToReceive,
                                operation.url);
                        continue;
                    }
                    String.format("pauseOperations cancel:%s", operation.url);
                    // The flags are set before cancel, so anything triggered by the cancellation
                    // already sees the operation as paused and cancelled.
                    operation.paused = true;
                    operation.cancelled = true;
                    operation.cancel();
                }
            }
        }
    }

    void resumeOperations() {
        String.format("resumeOperations isFetchOpProcessing:%b runningOperations:%d", fetchOpProcessing,
                runningOperations.size());
        // Nothing resumes while a history fetch is running or the manager is paused.
        if (!fetchOpProcessing && !paused) {
            if (runningOperations.size() == 0) {
                // With nothing running, a FetchNextTask carrying no operations is queued to pick
                // up further work.
                finishOperation(null, null, null);
            } else {
                for (DownloadOperation operation : runningOperations) {
                    if (!operation.finished && !operation.completed && !operation.cancelled && operation.paused) {
                        String.format("resumeOperations resume:%s", operation.url);
                        operation.paused = false;
                        // Each restarted operation gets its own ResumeOperationCallback bound to
                        // it.
                        startOperation(operation, new ResumeOperationCallback(this, operation));
                    }
                }
            }
        }
    }

    int resetRetryCount() {
        retryCount = 0;
        // Always returns 0, the new value of retryCount.
        return 0;
    }

    /**
     * Whether prefetching may run now: enabled, not busy, in background, network allowed and enough free space.
     */
    boolean isAvailableState() {
        // The checks stop at the first failing condition, and the network and storage checks come
        // last.
        if (!isPrefetchEnabled()) {
            return false;
        }
        if (fetchOpProcessing) {
            return false;
        }
        if (paused) {
            return false;
        }
        if (isApplicationActive()) {
            return false;
        }

        boolean networkAvailable;
        if (!NetworkUtils.isNetworkReachable(ApplicationHolder.getApplication())) {
            String.format("isAvailableNetworkState network is not reachable");
            networkAvailable = false;
        } else {
            AutoDownloadMode mode = getPrefetchOption();
            if (mode == AutoDownloadMode.None) {
                String.format("isAvailableNetworkState prefetchOption is changed to off");
                networkAvailable = false;
            } else if (NetworkUtils.isCellularNetwork() && mode == AutoDownloadMode.Wifi) {
                String.format("isAvailableNetworkState network state is cellular but prefetchOption is wifi only");
                networkAvailable = false;
            } else {
                networkAvailable = true;
            }
        }
        if (!networkAvailable) {
            return false;
        }

        long freeSpace = FileUtils.getFreeSpace(ExternalStorageUtils.isMounted()
                ? Environment.getExternalStorageDirectory().getAbsolutePath() : "");
        // Requires 10485760 bytes (10 MiB) free, measured on external storage when it is mounted.
        if (freeSpace < 10485760L) {
            String.format("isAvailableState totalFreeSpace:%d", freeSpace);
            return false;
        }
        return true;
    }

    /**
     * CLIENT TARGET. 채팅 히스토리를 부르는 오퍼레이션이 시작되면, thumbnail을 부르는 일을 중지한다.
     */
    public final void beginFetchOpProcessing() {
        String.format("didFetchOpProcessingBegin isFetchOpProcessing:%b", fetchOpProcessing);

        // Set before anything else, so isAvailableState reports false for the duration of the
        // history fetch.
        fetchOpProcessing = true;
        if (!isApplicationActive()) {
            // While the app is inactive, an AttachTask is queued right away. While it is active,
            // nothing is started here.
            startFetchOperation();
        }
    }

    /**
     * CLIENT TARGET. 채팅 히스토리를 부르는 오퍼레이션이 종료되면 thumbnail을 부르는 일을 재시작한다.
     */
    public final void endFetchOpProcessing() {
        String.format("didFetchOpProcessingEnd isFetchOpProcessing:%b", fetchOpProcessing);

        fetchOpProcessing = false;
        if (!isApplicationActive()) {
            // Resume waits 3 seconds rather than the 1 second used by scheduleResume, and is
            // skipped while the app is active.
            scheduleResumeDelayed(3000);
        }
    }

    final void startFetchOperation() {
        // Removes any pending delayed resume so it cannot fire after this attach task has been
        // queued.
        handler.removeCallbacks(resumeTask);
        operationExecutor.execute(new AttachTask(this));
    }

    private void scheduleResumeDelayed(long delay) {
        // Removing first keeps a single pending post and restarts its timer. For example, a call
        // with 1000 at time 0 and one with 3000 at time 500 fire once, at 3500.
        handler.removeCallbacks(resumeTask);
        handler.postDelayed(resumeTask, delay);
    }

    /**
     * CLIENT TARGET. 어디서든 호출할 수 있다.
     *
     * @param url     다운로드를 위한 URL
     * @param param   caching key를 위한 다운로드 파라메터
     * @param subDir  local file을 위한 sub directory
     * @param tag     request Tag. please {@link ContentType}
     */
    public final void enqueueDownload(String url, Object param, String subDir, ContentType tag) {
        // Both url and param are required, and a null in either drops the request silently.
        if (url == null || param == null) {
            return;
        }
        String.format("downloadURL: %s, params:%s", url, param.toString());

        DownloadOperation operation = new DownloadOperation(url, param, subDir, tag);
        // Passed as the new operation, with no finished operation and no error.
        finishOperation(operation, null, null);
    }

    @Override
    public final void onUrl(String url) {
        if (url == null) {
            return;
        }
        if (!isPrefetchEnabled()) {
            return;
        }

        String.format("didRequestDownloadingURL: %s", url);

        // Equality uses only cacheKey, so this operation equals any queued one for the same host,
        // path and query even though its params and tag are null.
        DownloadOperation operation = new DownloadOperation(url, null, null, null);
        operationExecutor.execute(new CancelRequestTask(this, operation));
    }

    final void finishOperation(DownloadOperation op, DownloadOperation oldOp, Throwable error) {
        operationExecutor.execute(new FetchNextTask(this, op, oldOp, error));
    }

    final void startOperation(DownloadOperation oldOp, ErrorCallback callback) {
        ImageDownloadCache cache = null;
        DownloadCache mapCache = null;
        String.format("downloadOperation:%s", oldOp.url);

        // report connection object
        OperationProgressListener listener = new OperationProgressListener(this, oldOp);

        // With a sub directory set, ChatImageItem params are replaced by their download info, and
        // Map params select a map cache.
        if (oldOp.subDirectory != null) {
            Object params = oldOp.params;
            if (params instanceof ChatImageItem) {
                ChatImageItem imageItem = (ChatImageItem) oldOp.params;
                // When serverId is not positive, the message is looked up by clientId and a found
                // server id is written back onto the item, so a later call skips the lookup.
                if (imageItem.serverId <= 0) {
                    ChatMessageDao messageDao = new ChatMessageDao();
                    ChatMessage message = messageDao.getMessageByClientId(imageItem.clientId);
                    if (message == null) {
                        params = null;
                    } else {
                        Long serverId = message.getServerId();
                        if (serverId == null) {
                            params = null;
                        } else {
                            imageItem.serverId = serverId;
                        }
                    }
                }

                if (imageItem.serverId > 0) {
                    Pair<?, ?> serverInfo = imageItem.getDownloadInfo();
                    if (serverInfo != null) {
                        // The second element of the download info becomes the loader parameters.
                        params = serverInfo.second;
                    } else {
                        params = null;
                    }
                } else {
                    params = null;
                }
            }

            // A null result keeps the original params on the operation, but only the local params
            // decide whether a map cache is created.
            if (params != null) {
                oldOp.params = params;
            }

            if (params instanceof Map) {
                MapLoadHandler processor = new MapLoadHandler(true);
                // Maps are cached under line/<subDirectory>, while images go directly under line.
                String subDir = STORAGE_SUB_DIR + File.separatorChar + oldOp.subDirectory;
                mapCache = new MapDownloadCache<>(subDir, DownloadClients.getDefault(), processor);
            }
        } else if (oldOp.params instanceof ImageSource2) {
            ImageLoadHandler imageLoadHandler = new ImageLoadHandler(true);
            cache = new ImageDownloadCache<>(STORAGE_SUB_DIR, DownloadClients.getDefault(), imageLoadHandler);
        }

        boolean isConnected = false;
        if (mapCache != null) {
            String path = mapCache.getCachePath(oldOp.url, oldOp.params);
            if (new File(path).exists()) {
                isConnected = false;
            } else {
                oldOp.operationHandle = mapCache.download(oldOp.url, oldOp.params, listener);
                isConnected = true;
            }
        } else if (cache != null) {
            String path = cache.getCachePath(oldOp.url, oldOp.params);
            if (new File(path).exists()) {
                isConnected = false;
            } else {
                oldOp.operationHandle = cache.download(oldOp.url, oldOp.params, listener, null);
                isConnected = true;
            }
        }

        // No request was made, either because the cached file exists or because no cache matched
        // the params. In both cases the callback is invoked with a null error.
        if (!isConnected) {
            String.format("downloadOperation: local cache file exists for url:%s params:%s", oldOp.url, oldOp.params.toString());
            callback.onError(null);
        } else {
            String tag = "";
            if (oldOp.requestTag != null) {
                tag = oldOp.requestTag.toString();
            }

            // Progress is reported on downloadExecutor, and the tag string is empty when the
            // operation has no requestTag.
            downloadExecutor.execute(new ReceiveReportTask(this, oldOp, callback, tag));
        }
    }
}
