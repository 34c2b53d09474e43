package jp.quatenex.line.android.activity.chathistory;

import java.io.File;

import jp.quatenex.line.android.obs.FileCache;
import unnamed.FileUtil;
import unnamed.MovieException;

final class CacheCleanupTask implements Runnable {
    final ChatHistoryActivity activity;

    CacheCleanupTask(ChatHistoryActivity activity2) {
        this.activity = activity2;
    }

    /**
     * Deletes the file cache directory contents through FileUtil; a MovieException ends the task
     * without further action.
     */
    @Override
    public final void run() {
        try {
            FileUtil.deleteDirectoryExcept(FileCache.getDirectory(false), (File[]) null, true);
        } catch (MovieException e) {
        }
    }
}
