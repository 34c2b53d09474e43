/*
 * Drains LogFileQueue's pending lines into size-capped files, run through the queue's flushStarter
 * on its single-thread executor. run starts with the newest file newer than the last upload time,
 * or a new one, and calls writeTo while lines remain, moving to a fresh file once the current one
 * is over the batch limit. An interrupt, such as the cancel(true) in takeOldestFile, ends the run
 * between writes.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class LogWriter implements Runnable {
    final LogFileQueue owner;

    LogWriter(LogFileQueue owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int failCount = 0;
        LogFile logFile = this.owner.latestFile();
        if (logFile == null) {
            logFile = this.owner.createLogFile();
        }
        while (!Thread.interrupted()) {
            boolean hasMore;
            try {
                if (!writeTo(logFile.file)) {
                    logFile = this.owner.createLogFile();
                }
                hasMore = this.owner.pending.size() > 0;
            } catch (Throwable t) {
                // failCount starts at 0, so the first Throwable gives 1 >= 2, which is false, and
                // the run ends there.
                hasMore = (++failCount) >= 2;
            }
            if (Thread.interrupted() || !hasMore) {
                break;
            }
        }
    }

    /**
     * Appends pending items to the file. Returns false if the file was already over the size limit,
     * otherwise whether the limit was passed while writing.
     */
    private final boolean writeTo(File file) throws IOException {
        OutputStream os = null;
        boolean noSpace = true;
        try {
            long size = file.exists() ? file.length() : 0L;
            // A file already over the limit returns false without writing, which tells run to
            // switch files; with a 1000-byte limit an existing 1200-byte file is left as is.
            noSpace = exceedsLimit(size);
            if (noSpace) {
                noSpace = false;
            } else {
                os = new BufferedOutputStream(new FileOutputStream(file, true));
                String temp = null;
                while ((temp = (String) this.owner.pending.poll()) != null) {
                    byte[] b = temp.getBytes("UTF-8");
                    size += b.length;
                    os.write(b);
                    // Crossing the limit mid-write returns true, so run keeps the file and the
                    // next call switches: 900 bytes plus a 150-byte line gives 1050, which is over
                    // 1000.
                    noSpace = exceedsLimit(size);
                    // isInterrupted leaves the flag set, so the loop in run still sees it through
                    // Thread.interrupted and stops.
                    if (Thread.currentThread().isInterrupted() || noSpace) {
                        break;
                    }
                }
                os.flush();
            }
            return noSpace;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException ignore) {}
        }
    }

    private final boolean exceedsLimit(long size) {
        // The test is strictly greater, so a file exactly at the limit still takes one more line.
        return size > this.owner.getSettings().getMaxBatchBytes();
    }
}
