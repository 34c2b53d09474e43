/*
 * Process-wide upload queue. It keeps the full item list, finished items included, plus a blocking
 * queue of pending items that an UploadThread consumes, and it passes one listener on to that
 * thread. Every public instance method synchronizes on the instance, so list edits, queue edits
 * and thread replacement do not interleave. startUpload rebuilds the queue from the list and
 * starts a fresh thread only when none is running. stopUpload interrupts the thread and empties
 * the queue but leaves the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jp.quatenex.linecafe.android.api.model.post.upload.UploadItemModel;
import jp.quatenex.linecafe.android.api.model.post.upload.UploadListModel;

public final class UploadManager {

    private static UploadManager instance;

    /** リスナ */
    private UploadManagerListener listener;

    /** 処理待ちアイテムのキュー */
    private BlockingQueue pendingQueue = new LinkedBlockingQueue();

    /** すべてのアイテムのリスト(完了アイテムを含む) */
    private UploadListModel uploadList = new UploadListModel();

    /** アップロードスレッド */
    private UploadThread uploadThread;

    private UploadManager() {
    }

    /**
     * Created lazily under the class lock; after destroyInstance, the next call builds a new,
     * empty manager.
     */
    public static UploadManager getInstance() {
        synchronized (UploadManager.class) {
            if (instance == null) {
                instance = new UploadManager();
            }
        }
        return instance;
    }

    public static void destroyInstance() {
        synchronized (UploadManager.class) {
            if (instance != null) {
                try {
                    // Stop failures are swallowed, so the instance is always cleared.
                    instance.stopUpload();
                } catch (Exception e) {
                }
                instance = null;
            }
        }
    }

    //====================================================================================
    //
    // アップロードアイテム系メソッド
    //
    //====================================================================================

    /**
     * アップロードが完了したアイテム数を返す
     *
     * @return アップロードが完了したアイテム数
     */
    public final synchronized int countCompleted() {
        // Collects the uploaded items only to count them; for example, three items with two
        // uploaded gives 2.
        List completedItems = new ArrayList();
        for (UploadItemModel item : (List<UploadItemModel>) uploadList.items) {
            if (item.uploaded) {
                completedItems.add(item);
            }
        }
        return completedItems.size();
    }

    /**
     * アップロード中のアイテムを返す
     *
     * @return アップロード中のアイテム
     */
    public final synchronized UploadItemModel getCurrentItem() {
        // Null when no thread exists, for example right after stopUpload.
        return uploadThread != null ? uploadThread.getCurrentModel() : null;
    }

    /**
     * すべてのアイテム数を返す
     *
     * @return すべてのアイテム数
     */
    public final synchronized int getItemCount() {
        return uploadList.items.size();
    }

    /**
     * アップロードリストを取得する
     *
     * @return アップロードリスト
     */
    public final synchronized UploadListModel getUploadList() {
        // Returns the live model, so callers that change it do so outside this lock.
        return uploadList;
    }

    /**
     * UploadListModel.itemsのリストを取得する
     *
     * @return アップロードリストアイテムのリスト
     */
    public final synchronized ArrayList getUploadItems() {
        return uploadList.toArrayList();
    }

    /**
     * アップロードリストを設定する
     *
     * @param transformList 設定するアップロードリスト
     */
    public final synchronized void setUploadList(UploadListModel transformList) {
        // 現在のモデルを止める
        stopUpload();

        // 設定を行う
        uploadList = transformList;
        // The new thread is created but not started. Because it is not alive, the next startUpload
        // replaces it and refills the queue from the new list.
        uploadThread = new UploadThread(pendingQueue);
        uploadThread.listener = listener;
    }

    /**
     * アップロードリストが空かどうかをチェックする
     *
     * @return 空の場合 (true) 、それ以外の場合 (false)
     */
    public final synchronized boolean isEmpty() {
        return uploadList.isEmpty();
    }

    /**
     * アイテムをアップロードリストに追加する
     *
     * @param item 追加するアイテム
     */
    public final synchronized void addItem(UploadItemModel item) {
        try {
            uploadList.items.add(item);
            // The queue is a LinkedBlockingQueue with default capacity, so put does not block
            // here. The item is queued even when no thread runs, and startUpload clears the queue
            // and refills it from the list anyway.
            pendingQueue.put(item);
        } catch (InterruptedException e) {
        }
    }

    public final synchronized void removeItem(UploadItemModel item) {
        uploadList.items.remove(item);
        // A finished item only leaves the list. The item being uploaded is skipped through its
        // thread, and a waiting item is also pulled from the pending queue.
        if (item.uploaded) {
            MyHomeLogs.uploadLogger.debug("[MediaUploader] remove : item is completed uploading");
        } else {
            if (uploadThread != null && item.equals(uploadThread.getCurrentModel())) {
                MyHomeLogs.uploadLogger.debug("[MediaUploader] remove : item is now uploading");
                cancelCurrent();
            } else {
                MyHomeLogs.uploadLogger.debug("[MediaUploader] remove : item is waiting");
                pendingQueue.remove(item);
            }
        }
    }

    //====================================================================================
    //
    // スレッド操作メソッド
    //
    //====================================================================================

    /**
     * リスナをセットする
     *
     * @param listener Uploadリスナ
     */
    public final synchronized void setListener(UploadManagerListener listener) {
        this.listener = listener;
        if (uploadThread != null) {
            uploadThread.listener = listener;
        }
    }

    public final synchronized void startUpload() {
        // While a thread is alive, a second call does nothing and the running thread keeps its
        // queue.
        if (uploadThread == null || !uploadThread.isAlive()) {
            pendingQueue.clear();
            pendingQueue.addAll(uploadList.items);

            uploadThread = new UploadThread(pendingQueue);
            uploadThread.listener = listener;
            uploadThread.start();
        }
    }

    public final synchronized void stopUpload() {
        if (uploadThread != null) {
            // interrupt only signals the thread. The field is dropped at once, so a new thread can
            // start before the old one exits.
            uploadThread.interrupt();
            uploadThread = null;
        }
        pendingQueue.clear();
    }

    /**
     * 現在アップロードしているアイテムをキャンセルする。
     */
    private synchronized void cancelCurrent() {
        if (uploadThread != null) {
            uploadThread.skipItem();
        }
    }
}
