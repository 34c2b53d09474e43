/*
 * Resolves a task to a cache file, downloading into it when missing, and makes concurrent tasks
 * for the same URL take turns through a reference-counted lock per URL. executeTask first checks
 * the cache without locking. On a miss it checks storage, takes the URL's lock, and checks the
 * cache again. Only then does it ask the writer factory for a writer that receives a temp file,
 * which the cache manager commits. Both collaborators must be set before createTask.
 */
package unnamed;

import jp.quatenex.line.android.obs.net.CancelException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class FileDownloadTaskManager implements DownloadTaskManager
{
	protected final ExceptionLogger logger = LogProvider.getLogger();
	/**
	 * Maps each URL to a LockEntry. Access is guarded by synchronizing on the map itself, and an
	 * entry is removed once no thread holds or waits on it.
	 */
	private final Map locks = new HashMap();
	protected final boolean strictWrite;
	protected CacheFileManager cacheFileManager;
	protected DownloadWriterFactory writerFactory;


	public FileDownloadTaskManager()
	{
		this(true);
	}

	public FileDownloadTaskManager(boolean strictWrite)
	{
		this.strictWrite = strictWrite;
	}

	public final void cancelTask(ManagedDownloadTask task)
	{
		task.cancel();
	}

	public final void executeTask(ManagedDownloadTask task) throws IOException, CancelException
	{
		if (loadFromCache(task))
		{
			return;
		}

		final String url = task.getUrl();
		ReentrantLock lock;
		// Up to three rounds are made, and each waits at most 20 seconds for the lock, so a task
		// gives up with "timeout" after about a minute of contention.
		for (int timeout = 0; timeout < 3; timeout++)
		{
			// Cancelling a task interrupts its thread, which ends waitForLock early; the next
			// round then reaches this check and throws.
			if (task.isCancelled())
			{
				throw new CancelException();
			}
			final int storageStatus = cacheFileManager.getStorageStatus();
			if (storageStatus != 0)
			{
				if (strictWrite)
				{
					final DownloadWriter w = writerFactory.createDownloadWriter(url, task.getKey(), task.getListener());
					task.setWriter(w);
					task.setStream(w.getStream());
					return;
				}
				else
				{
					throw new DecodeException(storageStatus, "can't write file.");
				}
			}

			// Every acquireLock is paired with releaseLock in the finally block, even when the
			// lock wait fails, so reference counts stay balanced.
			lock = acquireLock(url);
			try
			{
				if (waitForLock(lock))
				{
					// Checked again under the lock because another task for the same URL may have
					// committed the file while this one waited.
					File file = getCachedFile(task);
					if (file == null)
					{
						// キャッシュされていないので、現在のスレッスで書き込む。
						final DownloadWriter writer = writerFactory.createDownloadWriter(url, task.getKey(),
								task.getListener());
						// The writer is registered on the task while it runs, so a cancel can
						// reach it. It is unregistered before the commit.
						task.setWriter(writer);
						writer.setFile(cacheFileManager.getTempFile(url, task.getKey()));
						task.setWriter(null);
						file = cacheFileManager.commitTempFile(url, task.getKey());
					}
					task.setFile(file);
				}
				else
				{
					continue;
				}
			}
			finally
			{
				// The lock may not be held if waitForLock gave up, and unlocking a lock that is
				// not held would throw IllegalMonitorStateException.
				if (lock.isHeldByCurrentThread())
				{
					lock.unlock();
				}
				releaseLock(url);
			}
			return;
		}
		throw new IOException("timeout");
	}

	public final ManagedDownloadTask createTask(String url, Object key, ByteProgressListener listener)
	{
		if (this.cacheFileManager == null)
		{
			throw new IllegalStateException("CacheFileManager isn't initialized.");
		}
		if (this.writerFactory == null)
		{
			throw new IllegalStateException("FileDownloaderFactory isn't initialized.");
		}
		final ManagedDownloadTask result = new ManagedDownloadTaskImpl(url, key, listener);
		return result;
	}

	private ReentrantLock acquireLock(String url)
	{
		synchronized (locks)
		{
			LockEntry le = (LockEntry) locks.get(url);
			if (le == null)
			{
				le = new LockEntry();
				locks.put(url, le);
			}
			le.refCount++;
			return le.lock;
		}
	}

	/**
	 * Any failure here counts as a miss, so lookup errors send the task down the locking path
	 * instead of failing it.
	 */
	private boolean loadFromCache(ManagedDownloadTask task)
	{
		boolean result = false;
		try
		{
			final File file = getCachedFile(task);
			if (file != null)
			{
				task.setFile(file);
				result = true;
			}
		}
		catch (Exception e)
		{
			/* 無視。 */
		}
		return result;
	}

	private File getCachedFile(ManagedDownloadTask task) throws IOException
	{
		File file = cacheFileManager.getCacheFile(task.getUrl(), task.getKey());
		if (file != null && file.isFile())
		{
			if (logger.isLoggable(LogLevel.VERBOSE))
			{
				logger.debug("[FileDownloadTaskManager] cache file exists.\n > file=" + file.getAbsolutePath());
			}
		}
		else
		{
			file = null;
		}
		return file;
	}

	private void releaseLock(String url)
	{
		synchronized (locks)
		{
			final LockEntry le = (LockEntry) locks.get(url);
			// Assumes a matching acquireLock call. The entry is dropped at zero so the map does
			// not grow with every URL seen.
			le.refCount--;
			if (le.refCount <= 0)
			{
				locks.remove(url);
			}
		}
	}

	/**
	 * Tries 20 times with a one-second timeout each. An interrupt stops the wait at once and
	 * returns false, and tryLock clears the thread's interrupt status.
	 */
	private static boolean waitForLock(ReentrantLock lock)
	{
		boolean acquired = false;
		for (int i = 0; i < 20; i++)
		{
			try
			{
				if (lock.tryLock(1000, TimeUnit.MILLISECONDS))
				{
					acquired = true;
					break;
				}
			}
			catch (InterruptedException e)
			{
				break;
			}
		}
		return acquired;
	}

	public final void setCacheFileManager(CacheFileManager cacheFileManager)
	{
		this.cacheFileManager = cacheFileManager;
	}

	public final void setWriterFactory(DownloadWriterFactory writerFactory) {
		this.writerFactory = writerFactory;
	}
}
