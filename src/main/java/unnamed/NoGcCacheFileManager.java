/*
 * Cache file manager with no size policy. Files live in the cache directory under getFileName
 * names, and a download is written to "<name>.tmp" beside them and renamed into place on commit.
 * Storage status comes from the shared base check.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class NoGcCacheFileManager extends AbstractCacheFileManager
{
	private final ExceptionLogger logger = LogProvider.getLogger();


	public NoGcCacheFileManager(String cacheName)
	{
		super(cacheName);
	}

	public final int getStorageStatus()
	{
		return AbstractCacheFileManager.checkStorageStatus();
	}

	public final boolean deleteCacheFile(String url, Object key) throws IOException
	{
		// Goes through getCacheDirectory and getFileName, so subclass overrides of either apply
		// here as well.
		final File file = super.getCacheFile(url, key);
		if (file.isFile())
		{
			return file.delete();
		}
		else
		{
			// A file that is already absent counts as deleted.
			return true;
		}
	}

	public final boolean hasCacheFile2(String url, Object key)
	{
		boolean result;
		try
		{
			result = super.getCacheFile(url, key).isFile();
		}
		catch (IOException e)
		{
			// A missing cache directory makes getCacheFile throw, which is reported here as no
			// file.
			logger.warn("[BasicCacheFileManagerWithNoGC] hasCacheFile()", e);
			result = false;
		}
		return result;
	}

	public final File getTempFile(String url, Object key) throws IOException
	{
		return new File(getCacheDirectory(url, key), getTempFileName(url, key));
	}

	public File commitTempFile(String url, Object key) throws IOException
	{
		final File tempFile = getTempFile(url, key);
		final File cacheFile = super.getCacheFile(url, key);
		// On a failed rename the temp file is deleted so the next attempt starts fresh, and the
		// caller gets an IOException naming both paths.
		if (tempFile.renameTo(cacheFile))
		{
			return cacheFile;
		}
		else
		{
			try
			{
				tempFile.delete();
			}
			catch (Exception e)
			{
				/* 無視。 */
			}
			throw new IOException("rename failed. (from : " + tempFile.getAbsolutePath() + " , to : "
					+ cacheFile.getAbsolutePath() + ")");
		}
	}
}
