/*
 * Wraps a file whose name must parse as a long, keeps that number as the timestamp and orders
 * instances by it, oldest first.
 */
package unnamed;

import java.io.File;

/**
 * A log file whose name is its creation time in milliseconds.
 */
public final class LogFile implements Comparable {
    public final File file;
    public final long timestamp;

    @Override
    public final int compareTo(Object arg0) {
        LogFile other = (LogFile)arg0;
        int result = this.timestamp < other.timestamp ? -1 : (this.timestamp == other.timestamp ? 0 : 1);
        return result;
    }

    LogFile(File file) {
        this.file = file;
        // A name that is not a decimal long, such as "log.txt", throws NumberFormatException;
        // listLogFiles relies on this to send such files to cleanup.
        this.timestamp = Long.parseLong(file.getName());
    }

    @Override
    public final String toString() {
        return this.file == null ? "null" : this.file.getAbsolutePath();
    }

}
