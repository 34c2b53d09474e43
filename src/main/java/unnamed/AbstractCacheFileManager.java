/*
 * Base for cache file managers that keep files in one named directory and derive each file name
 * from the URL. Subclasses supply storage status, temp-file handling and deletion. This class
 * builds names and paths, removes a cache file together with its temp file, and reports whether
 * external storage has room. getFilePath and getCacheFile both go through the overridable
 * getFileName, so a subclass that renames files changes both.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

abstract class AbstractCacheFileManager implements CacheFileManager
{
	protected final String cacheName;


	protected AbstractCacheFileManager(String cacheName)
	{
		super();
		this.cacheName = cacheName;
	}

	/**
	 * Returns 1 when external storage is unavailable, 0 when at least 5 MiB (5,242,880 bytes) is
	 * free, and 2 when less is free.
	 */
	protected static int checkStorageStatus()
	{
		if (!SystemInfo.externalStorage.isAvailable())
		{
			// SDカードがない。
			return 1;
		}
		if (5L * 1024 * 1024 <= SystemInfo.storageStats.getAvailableBytes(Environment.getExternalStorageDirectory().getAbsolutePath()))
		{
			// 使用可能容量は5MB以上。
			return 0;
		}
		// 使用可能容量が5MB未満。
		return 2;
	}

	/**
	 * Both deletions are tried even when the first fails, so a leftover temp file is still cleaned
	 * up. The result is true only when both steps succeed, and an absent temp file counts as
	 * success.
	 */
	public boolean remove(String url, Object key)
	{
		boolean result = true;
		try
		{
			result &= deleteCacheFile(url, key);
		}
		catch (Exception e)
		{
			LogProvider.getLogger().logException(e);
			result = false;
		}

		try
		{
			final File tmpFile = getTempFile(url, key);
			if (tmpFile.isFile())
			{
				result &= tmpFile.delete();
			}
		}
		catch (Exception e)
		{
			LogProvider.getLogger().logException(e);
			result = false;
		}
		return result;
	}

	/**
	 * url and key are ignored, so every entry shares the directory resolved from cacheName.
	 */
	public String getDirectoryPath(String url, Object key)
	{
		return IoHelper.resolveDirectoryPath(this.cacheName);
	}

	protected File getCacheDirectory(String url, Object key) throws IOException
	{
		final File result = IoHelper.resolveDirectory(cacheName);
		if (!result.isDirectory())
		{
			throw new IOException("Cache directory(" + cacheName + ") isn't found.");
		}
		return result;
	}

	protected String getFileName(String url, Object key)
	{
		final String targetKey;
		final String scheme = url.charAt(4) == 's' || url.charAt(4) == 'S' ? url.substring(8) : url.substring(7);
		int sum = 0;
		for (int i = 0, len = scheme.length(); i < len; i++)
		{
			sum += scheme.charAt(i);
		}
		final StringBuilder sb = StringBuilderPool.getInstance().obtain();
		targetKey = sb.append(sum).append('_').append(scheme.hashCode()).toString();
		StringBuilderPool.getInstance().recycle(sb);
		return targetKey;
	}

	/**
	 * Appends ".tmp" to getFileName, so subclass overrides of the name carry over to the temp
	 * file.
	 */
	protected final String getTempFileName(String url, Object key)
	{
		final StringBuilder sb = StringBuilderPool.getInstance().obtain();
		final String result = sb.append(getFileName(url, key)).append(".tmp").toString();
		StringBuilderPool.getInstance().recycle(sb);
		return result;
	}

	/**
	 * Builds the path as a string without touching the file system, unlike getCacheFile, which
	 * requires the directory to exist.
	 */
	public final String getFilePath(String url, Object key)
	{
		final StringBuilder sb = StringBuilderPool.getInstance().obtain();
		final String path = sb.append(getDirectoryPath(url, key)).append(File.separatorChar)
				.append(getFileName(url, key)).toString();
		StringBuilderPool.getInstance().recycle(sb);
		return path;
	}

	public File getCacheFile(String url, Object key) throws IOException
	{
		return new File(getCacheDirectory(url, key), getFileName(url, key));
	}
}
