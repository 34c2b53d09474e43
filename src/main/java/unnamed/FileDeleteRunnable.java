/*
 * Scheduled by FileDeleteTask once for each deleted chat path.
 */
package unnamed;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.obs.FileCache;

/**
 * Removes cached data for one path. A MovieException ends it quietly.
 */
public final class FileDeleteRunnable implements Runnable {
    private final String path;

    public FileDeleteRunnable(String path) {
        super();
        this.path = path;
    }

    @Override
    public final void run() {
        try {
            // If this throws a MovieException, the chat images for the path are not removed.
            FileCache.deleteFile(this.path);
            ApplicationHolder.getApplication();
            ImageFileManager.deleteChatImages(this.path);
            return;
        } catch (MovieException e) {
            return;
        }
    }
}
