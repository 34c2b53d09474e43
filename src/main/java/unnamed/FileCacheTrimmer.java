/*
 * Keeps a cache directory from growing without bound by deleting its oldest files on a background
 * thread. There is one trimmer per absolute path; onFileWritten counts writes and starts a trim
 * once the count reaches 300, while trimNow starts one at once. The worker sorts the filtered
 * files by modification time, deletes from the oldest with a pause between deletions, then resets
 * the count so the next write lists the directory again.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

public final class FileCacheTrimmer implements Runnable
{
    private static SystemInfo.ExternalStorage storageChecker = SystemInfo.externalStorage;

    private static SystemInfo.StorageStats sizeMeter = SystemInfo.storageStats;

    private static LastModifiedComparator fileAgeComparator = new LastModifiedComparator();

    /**
     * Trimmers keyed by absolute path; reads and writes happen only inside the synchronized
     * forDirectory.
     */
    private static HashMap instances = new HashMap();

    private volatile Thread worker;
    /**
     * A value of -1 means the count is unknown, so the next onFileWritten lists the directory
     * instead of incrementing.
     */
    private volatile int fileCount;
    private long lastRunTime;
    private File directory;

    private static synchronized FileCacheTrimmer forDirectory(File directory)
    {
        String key = directory.getAbsolutePath();
        FileCacheTrimmer trimmer = (FileCacheTrimmer)instances.get(key);
        if(trimmer == null)
        {
            trimmer = new FileCacheTrimmer(directory);
            instances.put(key, trimmer);
        }
        return trimmer;
    }

    public static void onFileWritten(File directory)
    {
        // A null directory falls back to the path named by ImageFactoryHolder.
        if(directory == null)
        {
            String name = ImageFactoryHolder.getManagerName();
            directory = new File(name);
        }
        FileCacheTrimmer trimmer = forDirectory(directory);
        if(trimmer.fileCount < 0)
        {
            String[] names = trimmer.directory.list();
            // list() returns null when the path is not a readable directory; the count then stays
            // -1 and cannot reach the limit.
            trimmer.fileCount = names != null ? names.length : -1;
        }
        else
            trimmer.fileCount++;
        if(exceedsLimit(trimmer.fileCount))
            trimmer.startWorker();
    }

    public static void trimNow(File directory)
    {
        if(directory == null)
        {
            String name = ImageFactoryHolder.getManagerName();
            directory = new File(name);
        }
        forDirectory(directory).startWorker();
    }

    private static boolean exceedsLimit(int numFiles)
    {
        return 300 <= numFiles;
    }

    private void startWorker()
    {
        long now = System.currentTimeMillis();
        synchronized(this)
        {
            // Allows at most one worker per trimmer and starts spaced more than one second apart;
            // run also sets lastRunTime when it ends, so a new trim cannot start within a second
            // of the previous one finishing.
            if(worker == null && now - lastRunTime > 1000L)
            {
                lastRunTime = now;
                if(worker == null)
                {
                    worker = new Thread(this);
                    worker.start();
                }
            }
        }
    }

    @Override
    public final void run()
    {
        // Any exception, including an interrupt during the sleep or a null listing, ends the trim
        // early; the worker is still cleared below.
        try
        {
            int flag;
            int deleteCount;
            int i;
            File files[] = directory.listFiles(new CacheFileFilter());
            // 1: no external storage, 2: less than 5 MB free, 0: enough space
            if(storageChecker.isAvailable())
                flag = sizeMeter.getAvailableBytes(Environment.getExternalStorageDirectory().getAbsolutePath()) < 0x500000L ? 2 : 0;
            else
                flag = 1;

            deleteCount = 0;
            if(flag != 0 || exceedsLimit(files.length))
            {
                Arrays.sort(files, fileAgeComparator);
                // Deletes 30% of the files, but whenever more than 210 exist, exactly enough to
                // leave 210. Example: 100 files with low space deletes 30; 400 files deletes 190;
                // 250 files deletes 40.
                deleteCount = (int)(0.3F * (float)files.length);
                if(files.length > 210)
                    deleteCount = files.length - 210;
            }
            for(i = 0; i < deleteCount; i++)
            {
                if(files[i].isFile())
                    files[i].delete();
                // The pause spreads the deletion work out over time.
                Thread.sleep(300L);
            }

            this.fileCount = -1;
            this.lastRunTime = System.currentTimeMillis();
        }
        catch(Exception e) {}
        // Clearing the worker under the lock lets startWorker launch a new one.
        synchronized(this)
        {
            worker = null;
        }
    }

    private FileCacheTrimmer(File directory)
    {
        fileCount = -1;
        this.directory = directory;
    }
}
