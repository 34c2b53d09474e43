/*
 * Runnable that keeps a reference to the chat history activity, although run uses only static
 * helpers. The null exclusion array means no file in the directory is spared.
 */
package jp.quatenex.line.android.activity.chathistory;

import java.io.File;

import jp.quatenex.line.android.obs.FileCache;
import unnamed.FileUtil;

final class CacheCleanupTask implements Runnable {
    final ChatHistoryActivity activity;

    CacheCleanupTask(ChatHistoryActivity activity2) {
        this.activity = activity2;
    }

    /**
     * Deletes the file cache directory contents through FileUtil.
     */
    @Override
    public final void run() {
        FileUtil.deleteDirectoryExcept(FileCache.getDirectory(false), (File[]) null, true);
    }
}
