/*
 * Gets a mixed list from LogFileQueue.listLogFiles and runs on that queue's single-thread
 * executor, so deletions happen off the caller's thread and in turn with the writer's tasks.
 */
package unnamed;

import java.io.File;
import java.util.List;

/**
 * Deletes the given log files and plain files; a deleted log file is reported.
 */
final class LogFileCleaner implements Runnable {
    final List<Object> collection;

    LogFileCleaner(List<Object> list) {
        this.collection = list;
    }

    @Override
    public final void run() {
        for (Object o : this.collection) {
            if (o instanceof LogFile) {
                LogFile logFile = (LogFile)o;
                File file = logFile.file;
                long f = logFile.timestamp;
                // The modification time is read before deleting because File.lastModified returns
                // 0 once the file is gone.
                long m = file.lastModified();
                boolean result = file.delete();
                // An event is sent only when the deletion succeeded, with the name timestamp and
                // the last-modified time as strings under keys 1 and 2.
                if (result) {
                    Analytics.createEvent(1)
                        .putString(1, String.valueOf(f))
                        .putString(2, String.valueOf(m))
                        .send();
                }
            } else if (o instanceof File) {
                ((File)o).delete();
            }
        }
    }
}
