/*
 * Cache manager with a size policy whose directory, file names and post-commit callback come from
 * a DownloadOption. The custom directory is requested with an empty url and null key, so one
 * directory serves every entry, and it must already exist.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public final class OptionCacheFileManager extends GcCacheFileManager
{
	private final DownloadOption option;


	public OptionCacheFileManager(String cacheName, DownloadOption option)
	{
		super(cacheName, option.cachePolicy);
		this.option = option;
	}

	@Override
	public final void clear()
	{
		// clear does nothing when useCustomDirectory is false.
		if (option.useCustomDirectory) {
			super.clear();
		}
	}

	@Override
	public final File commitTempFile(String url, Object key) throws IOException
	{
		// onFileCached runs only after a successful commit; if the commit throws, the callback is
		// skipped.
		final File result = super.commitTempFile(url, key);
		option.onFileCached(url, key, result);
		return result;
	}

	@Override
	protected final File getCacheDirectoryOrDefault() throws IOException
	{
		final File cacheDirectory = this.option.getCustomCacheDirectory("", null);
		final File result;
		if (cacheDirectory == null)
		{
			result = super.getCacheDirectoryOrDefault();
		}
		else
		{
			if (!cacheDirectory.isDirectory())
			{
				throw new IOException("Cache directory isn't found.");
			}
			result = cacheDirectory;
		}
		return result;
	}

	@Override
	protected final String getFileName(String url, Object key)
	{
		final String name = this.option.getCustomFileName(url, key);
		// A null or empty custom name falls back to the URL-derived name. Two URLs given the same
		// custom name share one file.
		return name == null || name.length() == 0 ? super.getFileName(url, key) : name;
	}

	@Override
	public final String getDirectoryPath(String url, Object key)
	{
		final File customDirectory = option.getCustomCacheDirectory("", null);
		return customDirectory == null ? super.getDirectoryPath(url, key) : customDirectory.getAbsolutePath();
	}
}
