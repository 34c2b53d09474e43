/*
 * Downloads one URL and decodes it into a result object. A task manager supplies either a cached
 * or freshly written file or, when storage is unusable, a raw stream. download2 loops so it can
 * retry once after a stale connection and once after a cache file that decodes to null, deleting
 * that file first. Cancellation marks this object, cancels the running task and is checked between
 * steps. The three collaborators must be set before download2.
 */
package unnamed;

import jp.quatenex.line.android.obs.net.CancelException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

@SuppressWarnings("boxing")
public class BasicDownloader extends AbstractCancellable implements DownloadHandle
{
	protected final ExceptionLogger logger = LogProvider.getLogger();

	protected final String url;
	protected final Object key;
	protected final ByteProgressListener listener;
	protected CacheFileManager cacheFileManager;
	protected DownloadTaskManager taskManager;
	protected ImageDecoder decoder;

	/**
	 * Set only by cancelDownload; it decides whether a CancelException also deletes the cache and
	 * temp files for this URL.
	 */
	protected volatile boolean cancelled = false;
	/**
	 * Holds the task of the current attempt, which cancel reads from another thread; it is null
	 * between attempts.
	 */
	private volatile ManagedDownloadTask currentTask;


	public BasicDownloader(String url, Object key, ByteProgressListener listener)
	{
		super();
		this.url = url;
		this.key = key;
		this.listener = listener;
	}

	public void cancel()
	{
		if (logger.isLoggable(LogLevel.VERBOSE))
		{
			logger.verbose("[BasicDownloader] cancel().\n > url={0}\n > hash={1}", url, this.hashCode());
		}
		super.cancel();
		// Copied to a local because download2's finally block may null the field at any moment.
		final ManagedDownloadTask task = this.currentTask;
		if (task != null)
		{
			taskManager.cancelTask(task);
		}
	}

	public final void cancelDownload()
	{
		cancelled = true;
		cancel();
	}

	public final Object download2()
	{
		boolean retried = false;
		// Both flags live outside the loop, so each kind of retry happens at most once per call.
		boolean cleared = false;
		checkInitialized();

		if (logger.isLoggable(LogLevel.VERBOSE))
		{
			logger.verbose("[BasicDownloader] download() starts.\n > url={0}\n > hash={1}", this.url, this.hashCode());
		}

		while (true)
		{
			Object result = null;
			try
			{
				// A fresh task is made on each attempt; the finally block releases and clears it
				// even when the loop continues.
				currentTask = taskManager.createTask(url, key, listener);
				throwIfCancelled();
				taskManager.executeTask(currentTask);
				throwIfCancelled();
				final File file = currentTask.getFile();
				final InputStream stream = currentTask.getStream();
				// A file takes priority over a stream. If the file is set but is not a regular
				// file, result stays null and the check below throws DecodeFailedException.
				if (file != null)
				{
					if (file.isFile())
					{
						result = decodeFile(file);
						throwIfCancelled();
						// On a second null decode, cleared is already true, so control falls
						// through to the DecodeFailedException below.
						if (result == null && !isNullResultAllowed()) {
							if (isCorruptedCacheRetryable() && !cleared) {
								if (logger.isLoggable(LogLevel.VERBOSE))
								{
									logger.verbose("(!) Cache file is corrupted. Delete & retry.\n > url={0}\n > hash={1}", this.url, this.hashCode());
								}
								// Deleting the cached file makes the next executeTask miss the
								// cache and download again.
								cacheFileManager.deleteCacheFile(url, key);
								cleared = true;
								continue;
							}
						}
					}
				}
				else if (stream != null)
				{
					result = decodeStream(stream);
				}
				throwIfCancelled();
				if (result == null && !isNullResultAllowed())
				{
					throw new DecodeFailedException();
				}

				if (logger.isLoggable(LogLevel.VERBOSE))
				{
					logger.verbose("[BasicDownloader] download() OK.\n > url={0}\n > hash={1}", this.url, this.hashCode());
				}

				return result;
			}
			catch (OutOfMemoryError e)
			{
				// The error is rethrown unchanged; only a partly built result is handed to
				// recycleResult.
				recycleResult(result);

				if (logger.isLoggable(LogLevel.VERBOSE))
				{
					logger.verbose("[BasicDownloader] download() OOM.\n > url={0}\n > hash={1}", this.url, this.hashCode());
				}
				throw e;
			}
			catch (Exception e)
			{
				// The first stale-connection failure restarts the loop with a new task; a second
				// one falls through and is rethrown.
				if (e instanceof ConnectionStaleException && !retried)
				{
					retried = true;
					if (logger.isLoggable(LogLevel.VERBOSE))
					{
						logger.debugWithCause(e, "(!) Connection is stale. Retry.\n > url={0}\n > hash={1}", this.url, this.hashCode());
					}
					continue;
				}

				recycleResult(result);
				// A plain cancel() keeps what was written, while cancelDownload also removes the
				// cache file and its temp file.
				if (e instanceof CancelException && cancelled)
				{
					cacheFileManager.remove(url, key);
				}

				if (logger.isLoggable(LogLevel.VERBOSE))
				{
					logger.debugWithCause(e, "[BasicDownloader] download() exception.\n > url={0}\n > hash={1}", this.url, this.hashCode());
				}
				// sneakyThrow lets checked exceptions such as IOException leave this method
				// unchanged although it declares none. The throw keyword only satisfies the
				// compiler.
				throw sneakyThrow(e);
			}
			finally
			{
				if (currentTask != null)
				{
					currentTask.release();
					currentTask = null;
				}
			}
		}
	}

	public final Object getResult()
	{
		return download2();
	}

	public final String getUrl()
	{
		return this.url;
	}

	protected void checkInitialized()
	{
		if (this.cacheFileManager == null)
		{
			throw new IllegalStateException("CacheFileManager isn't initialized.");
		}
		if (this.taskManager == null)
		{
			throw new IllegalStateException("FileDownloadTaskManager isn't initialized.");
		}
		if (this.decoder == null)
		{
			throw new IllegalStateException("Decoder isn't initialized.");
		}
	}

	/**
	 * Wraps the buffered file stream together with this downloader as the cancellable.
	 */
	protected InputStream openFileStream(File file) throws FileNotFoundException
	{
		return new CancellableInputStream(new BufferedInputStream(new FileInputStream(file)), this);
	}

	protected Object decodeFile(File file) throws FileNotFoundException
	{
		Object result;
		// When the decoder handles files itself, createFileResult builds the result and the file
		// is not opened here. Otherwise the file is decoded as a stream that is always closed
		// afterwards.
		if (this.decoder.isFileDecodingSupported())
		{
			result = this.decoder.createFileResult();
		}
		else
		{
			InputStream stream = null;
			try
			{
				stream = openFileStream(file);
				result = decodeStream(stream);
			}
			finally
			{
				IoHelper.closeQuietly(stream);
			}
		}
		return result;
	}

	protected Object decodeStream(InputStream stream)
	{
		return this.decoder.decodeStream(stream, key);
	}

	protected void recycleResult(Object result)
	{
	}

	/**
	 * Returning true makes null a valid result, which skips both the corrupted-cache retry and
	 * DecodeFailedException.
	 */
	protected boolean isNullResultAllowed()
	{
		return false;
	}

	protected boolean isCorruptedCacheRetryable()
	{
		return true;
	}

	public void setDecoder(ImageDecoder decoder)
	{
		this.decoder = decoder;
	}

	public final void setCacheFileManager(CacheFileManager cacheFileManager)
	{
		this.cacheFileManager = cacheFileManager;
	}

	public final void setTaskManager(DownloadTaskManager taskManager)
	{
		this.taskManager = taskManager;
	}

	// チェック例外を宣言せずに再スローする。
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
