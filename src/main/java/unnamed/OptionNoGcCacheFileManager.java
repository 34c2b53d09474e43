/*
 * Cache manager with no size policy whose directory, file names and post-commit callback come from
 * a DownloadOption. Unlike OptionCacheFileManager, it passes the real url and key to
 * getCustomCacheDirectory, so each entry may go to a different directory.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public final class OptionNoGcCacheFileManager extends NoGcCacheFileManager
{
	private final DownloadOption option;


	public OptionNoGcCacheFileManager(String cacheName, DownloadOption option)
	{
		super(cacheName);
		this.option = option;
	}

	@Override
	public final File commitTempFile(String url, Object key) throws IOException
	{
		// onFileCached runs only after the rename succeeded.
		final File result = super.commitTempFile(url, key);
		option.onFileCached(url, key, result);
		return result;
	}

	@Override
	protected final File getCacheDirectory(String url, Object key) throws IOException
	{
		// A custom directory must already exist; only a null result falls back to the base
		// directory check.
		final File cacheDirectory = this.option.getCustomCacheDirectory(url, key);
		final File result;
		if (cacheDirectory == null)
		{
			result = super.getCacheDirectory(url, key);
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
		return name == null || name.length() == 0 ? super.getFileName(url, key) : name;
	}

	@Override
	public final String getDirectoryPath(String url, Object key)
	{
		// Consults the same hook as getCacheDirectory, so the reported path matches where files
		// go, but this string does not check that the directory exists.
		final File customDirectory = this.option.getCustomCacheDirectory(url, key);
		return customDirectory == null ? super.getDirectoryPath(url, key) : customDirectory.getAbsolutePath();
	}
}
