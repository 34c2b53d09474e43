/*
 * Wires the download pipeline together. On first use it lazily builds one cache file manager, one
 * task manager, one decoder and one in-memory response cache, then hands them to each new
 * downloader and writer. createDownloader yields a BasicDownloader whose task manager uses this
 * factory as its writer factory, so cache misses come back here through createDownloadWriter. The
 * cache lives under "<root>/<cacheName>". Subclasses must supply the decoder and may replace the
 * cache manager, task manager or memory cache.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import org.apache.http.conn.scheme.HostNameResolver;

public abstract class BaseImageDownloaderFactory implements ImageDownloaderProvider, DownloadWriterFactory
{
	protected final ExceptionLogger logger = LogProvider.getLogger();

	protected final String cacheDirectoryPath;

	private volatile DownloadTaskManager taskManager;
	private volatile CacheFileManager cacheFileManager;
	private volatile ApiResponse memoryCache;
	private volatile ImageDecoder decoder;
	protected final HostResolverAdapter hostResolver;


	public BaseImageDownloaderFactory(String cacheName, HostNameResolver hostResolver)
	{
		if (cacheName == null || cacheName.length() == 0)
		{
			throw new IllegalArgumentException("Name space is empty.");
		}
		final StringBuilder sb = StringBuilderPool.getInstance().obtain();
		// For example, cacheName "images" with the default root and a '/' separator gives
		// "toybox/images".
		final String path = sb.append(this.getRootDirectoryName()).append(File.separatorChar).append(cacheName).toString();
		StringBuilderPool.getInstance().recycle(sb);
		this.cacheDirectoryPath = path;
		// A null resolver stays null and is passed as such to every writer and to the memory
		// cache.
		this.hostResolver = hostResolver != null ? new HostResolverAdapter(hostResolver) : null;
	}

	public final String getCacheDirectoryPath()
	{
		// Passes null url and key; AbstractCacheFileManager.getDirectoryPath ignores both.
		return getCacheFileManager().getDirectoryPath(null, null);
	}

	public final File getCacheFile2(String url)
	{
		return getExistingCacheFile(url);
	}

	/**
	 * Returns null instead of throwing when the lookup fails or the path is not a regular file, so
	 * callers need only a null check.
	 */
	public final File getExistingCacheFile(String url)
	{
		File result;
		try
		{
			result = getCacheFileManager().getCacheFile(url, null);
			if (result == null || !result.isFile())
			{
				result = null;
			}
		}
		catch (IOException e)
		{
			logger.error("[BasicImageDownloaderFactory] getCacheFile()", e);
			result = null;
		}
		return result;
	}

	public final String getCacheFilePath(String url, Object key)
	{
		return getCacheFileManager().getFilePath(url, key);
	}

	public final boolean isCached(String url)
	{
		return hasCacheFile(url, null);
	}

	public final boolean hasCacheFile(String url, Object key)
	{
		return getCacheFileManager().hasCacheFile2(url, key);
	}

	public DownloadWriter createDownloadWriter(String url, Object key, ByteProgressListener listener)
	{
		final HttpDownloadWriter result = new HttpDownloadWriter(url, key, listener);
		result.setMemoryCache(getMemoryCache(url, key));
		result.setHostResolver(this.hostResolver);
		return result;
	}

	/**
	 * All three setters are required: download2 throws IllegalStateException if any collaborator
	 * is missing.
	 */
	public DownloadHandle createDownloader(String url, Object key, ByteProgressListener listener)
	{
		final BasicDownloader result = new BasicDownloader(url, key, listener);
		result.setCacheFileManager(getCacheFileManager());
		result.setTaskManager(getTaskManager());
		result.setDecoder(getDecoder());
		return result;
	}

	protected String getRootDirectoryName()
	{
		return "toybox";
	}

	protected abstract ImageDecoder createDecoder();

	/**
	 * Each lazy getter checks a volatile field without locking, creates its object on the first
	 * call and returns the stored one afterwards.
	 */
	protected final ImageDecoder getDecoder()
	{
		if (this.decoder == null)
		{
			this.decoder = createDecoder();
		}
		return this.decoder;
	}

	protected final CacheFileManager getCacheFileManager()
	{
		if (this.cacheFileManager == null)
		{
			this.cacheFileManager = createCacheFileManager();
		}
		return this.cacheFileManager;
	}

	protected final DownloadTaskManager getTaskManager()
	{
		if (this.taskManager == null)
		{
			this.taskManager = createTaskManager();
		}
		return this.taskManager;
	}

	/**
	 * url and key are ignored; every writer shares one DefaultApiResponse built with this
	 * factory's host resolver.
	 */
	protected ApiResponse getMemoryCache(String url, Object key)
	{
		if (this.memoryCache == null)
		{
			this.memoryCache = new DefaultApiResponse(this.hostResolver);
		}
		return this.memoryCache;
	}

	protected CacheFileManager createCacheFileManager()
	{
		return new GcCacheFileManager(this.cacheDirectoryPath);
	}

	/**
	 * Passing this factory as the writer factory routes every cache miss of the task manager to
	 * createDownloadWriter. The task manager also shares the downloaders' cache file manager.
	 */
	protected DownloadTaskManager createTaskManager()
	{
		final FileDownloadTaskManager result = new FileDownloadTaskManager();
		result.setCacheFileManager(getCacheFileManager());
		result.setWriterFactory(this);
		return result;
	}
}
