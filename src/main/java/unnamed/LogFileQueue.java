package unnamed;

import android.content.Context;
import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Buffers formatted log lines in memory and appends them to timestamp-named files on a single
 * background thread.
 */
public final class LogFileQueue {
    static final String TAG = LogFileQueue.class.getSimpleName();

    /** Context required to find a directory to persist log-files */
    private final Context context;
    /** Name of directory where all log-files are stored */
    private final String dirName;
    /** Task being scheduled to clear items in pending-queue and write them into the persistent log-file */
    Future flushTask;
    /** A queue of pending items to be written in file later.  */
    Queue pending = new ConcurrentLinkedQueue<String>();

    /**
     * One thread runs flushes and deletions in the order they were submitted, never at the same
     * time.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Runnable flushRunnable = new LogWriter(this);
    /** Set once the latest flush task has begun, so a later flush queues another task behind it */
    private volatile boolean flushStarted;
    private final Runnable flushStarter = new Runnable() {
        @Override
        public void run() {
            flushStarted = true;
            flushRunnable.run();
        }
    };
    private AnalyticsSettings settings;


    public LogFileQueue(Context context, String dirName) {
        this.context = context;
        this.dirName = dirName;
    }

    /**
     * Trigger to write pending-queue into the log-file
     */
    public final void flush() {
        if (this.pending.size() > 0) {
            // The unlocked check skips locking while a flush is waiting to start. The locked
            // recheck makes sure only one flush is waiting.
            if (this.flushTask == null || this.flushTask.isDone() || this.flushStarted) {
                synchronized (this) {
                    if (this.flushTask == null || this.flushTask.isDone() || this.flushStarted) {
                        this.flushStarted = false;
                        this.flushTask = this.executor.submit(flushStarter);
                    }
                }
            }
        }
    }

    /**
     * Acquire analytics-settings
     */
    final AnalyticsSettings getSettings() {
        if (this.settings == null) {
            this.settings = AnalyticsManager.getInstance().getSettings();
        }
        return this.settings;
    }

    /**
     * Create new log-file
     */
    final LogFile createLogFile() {
        // The file name is the current time in ms, which LogFile parses back for ordering.
        return new LogFile(new File(this.context.getDir(dirName, Context.MODE_PRIVATE), String.valueOf(System.currentTimeMillis())));
    }

    /**
     * Find the latest file to append log-items
     */
    final LogFile latestFile() {
        List<LogFile> list = listLogFiles();
        int size = list.size();
        if (size > 0) {
            LogFile file = list.get(size -1);
            // A file at or before the last upload time has been handed out for upload. Returning
            // null makes the writer start a new file instead of appending to it.
            if (getSettings().getLastUploadTime() >= file.timestamp) {
                file = null;
            }
            return file;
        } else {
            return null;
        }
    }

    /**
     * Returns the oldest log-file. If it is the only one, records its time as the last upload time
     * and cancels a running flush, waiting for it to end.
     */
    public final LogFile takeOldestFile() {
        List<LogFile> list = listLogFiles();
        int size = list.size();
        if (size == 0) {
            return null;
        } else {
            LogFile file = list.get(0);
            // A lone file is also the one being appended to. Marking its time makes latestFile
            // skip it.
            if (size == 1) {
                getSettings().setLastUploadTime(file.timestamp);
                if (flushTask != null && !flushTask.isDone()) {
                    Future temp = null;
                    synchronized (this) {
                        if (flushTask != null && !flushTask.isDone()) {
                            // The interrupt stops LogWriter, which checks Thread.interrupted
                            // between items.
                            flushTask.cancel(true);
                            temp = flushTask;
                        }
                    }
                    if (temp != null) {
                        try {
                            // A cancelled future returns at once, so wait for an empty task
                            // queued behind the writer on the same thread.
                            executor.submit(new Runnable() {
                                @Override
                                public void run() {}
                            }).get();
                        } catch (Throwable ignore) {}
                    }
                }
            }
            return file;
        }
    }

    /**
     * Read all files in dir and spawn LogFile in ascending order by its name.
     * If number of file is more than max-retries, returns only recent files in the number of max-retries and the older ones are cleared.
     */
    protected final List<LogFile> listLogFiles() {
        List<LogFile> list = new ArrayList<LogFile>();
        List<Object> garbageList = new ArrayList<Object>();
        File dir = context.getDir(dirName, Context.MODE_PRIVATE);
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                try {
                    // A name that is not a number makes the constructor throw. Such files are
                    // deleted as plain files.
                    LogFile f = new LogFile(file);
                    list.add(f);
                } catch (Throwable ignore) {
                    if (file.exists()) {
                        garbageList.add(file);
                    }
                }
            }
        }

        int size = list.size();
        if (size > 0) {
            // Sorted oldest first by the time in the name.
            Collections.sort(list);
            int max = getSettings().getMaxRetries();
            // Only the newest maxRetries files are kept. For example, with 7 files and a maximum
            // of 5, the 2 oldest are deleted.
            if (max < size) {
                for (int i = 0; i < (size-max); ++i) {
                    garbageList.add(list.remove(0));
                }
            }
        }
        if (garbageList.size() > 0) {
            // Deletion runs on the writer's thread, after any flush already queued.
            executor.execute(new LogFileCleaner(garbageList));
        }
        return list;
    }

    /**
     * Formats the argument items into the single line of string
     */
    static final String formatLine(int serviceCode, SparseArray array) {
        StringBuilder sb = new StringBuilder();
        sb.append(System.currentTimeMillis()).append(" ").append(serviceCode);
        if (array != null && array.size() > 0) {
            int count = array.size();
            for (int i = 0; i < count; ++i) {
                String eventValue = escapeValue((String) array.valueAt(i));
                if (eventValue != null && eventValue.length() > 0) {
                    sb.append(" ").append(array.keyAt(i)).append("=").append(eventValue);
                }
            }
        }
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Escapes backslashes, spaces and line breaks so the value fits in one space-separated line.
     */
    private static final String escapeValue(String value) {
        if (value == null) {
            return null;
        }
        char[] chars = value.toCharArray();
        StringBuilder sb = new StringBuilder(chars.length);
        for (char c : chars) {
            switch (c) {
                case '\\' :
                    sb.append("\\\\");
                    break;
                case ' ' :
                    sb.append("\\s");
                    break;
                case '\r' :
                    sb.append("\\r");
                    break;
                case '\n' :
                    sb.append("\\n");
                    break;
                default :
                    sb.append(c);
                    break;
                }
        }
        return sb.toString();
    }
}
