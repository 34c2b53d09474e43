/*
 * Builds the cache manager, writer and task manager from one DownloadOption, so all three follow
 * the same settings and callbacks. The option is required and fixed for the factory's lifetime.
 */
package unnamed;

@SuppressWarnings("boxing")
public final class DownloaderFactory
{
	public final DownloadOption option;

	public DownloaderFactory(DownloadOption option)
	{
		super();
		if (option == null)
		{
			throw new IllegalArgumentException("option is null.");
		}
		this.option = option;
	}

	public final ApiResponse applyMemoryCache(String url, ApiResponse apiResponse)
	{
		return option.applyMemoryCache(url, apiResponse);
	}

	public final CacheFileManager createCacheFileManager(String cacheName)
	{
		// true picks OptionCacheFileManager, which uses the option's cachePolicy; false picks
		// OptionNoGcCacheFileManager, which has no size policy.
		return option.useCustomDirectory ? new OptionCacheFileManager(cacheName, option) : new OptionNoGcCacheFileManager(cacheName, option);
	}

	public final DownloadWriter createDownloadWriter(String url, Object key,
			ByteProgressListener listener, ApiResponse memoryCache, HostResolverAdapter hostResolver)
	{
		final OptionDownloader result = new OptionDownloader(url, key, listener, option);
		result.setMemoryCache(memoryCache);
		result.setHostResolver(hostResolver);
		return result;
	}

	public final DownloadTaskManager createTaskManager(CacheFileManager cacheFileManager, DownloadWriterFactory writerFactory)
	{
		// strictWrite decides what happens when storage status is non-zero: true streams directly,
		// false throws.
		final FileDownloadTaskManager result = new FileDownloadTaskManager(option.strictWrite);
		result.setCacheFileManager(cacheFileManager);
		result.setWriterFactory(writerFactory);
		return result;
	}
}
