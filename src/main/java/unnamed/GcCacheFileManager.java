package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A cache directory that trims itself: once it holds more files than the policy's gcThreshold,
 * the oldest files are deleted down to trimRatio below that threshold, never below minSize.
 */
public class GcCacheFileManager extends AbstractCacheFileManager
{
	public static final CachePolicy DEFAULT_POLICY = new CachePolicy(1000, 100, 500);

	protected final CachePolicy policy;


	public GcCacheFileManager(String cacheName)
	{
		this(cacheName, DEFAULT_POLICY);
	}

	public GcCacheFileManager(String cacheName, CachePolicy policy)
	{
		super(cacheName);
		this.policy = policy;
	}

	protected File getCacheDirectoryOrDefault() throws IOException
	{
		return super.getCacheDirectory(null, null);
	}

	@Override
	protected final File getCacheDirectory(String url, Object key) throws IOException
	{
		return getCacheDirectoryOrDefault();
	}

	public void clear()
	{
		try
		{
			final File[] files = getCacheDirectoryOrDefault().listFiles();
			if (files != null)
			{
				for (File file : files)
				{
					file.delete();
				}
			}
		}
		catch (IOException e)
		{
			LogProvider.getLogger().logException(e);
		}
	}

	public final int getStorageStatus()
	{
		return AbstractCacheFileManager.checkStorageStatus();
	}

	public final boolean deleteCacheFile(String url, Object key) throws IOException
	{
		final File file = getCacheFile(url, key);
		return !file.isFile() || file.delete();
	}

	public final boolean hasCacheFile2(String url, Object key)
	{
		try
		{
			return getCacheFile(url, key).isFile();
		}
		catch (IOException e)
		{
			return false;
		}
	}

	public final File getTempFile(String url, Object key) throws IOException
	{
		return new File(getCacheDirectory(url, key), getTempFileName(url, key));
	}

	public File commitTempFile(String url, Object key) throws IOException
	{
		final File tempFile = getTempFile(url, key);
		final File cacheFile = getCacheFile(url, key);
		if (!tempFile.renameTo(cacheFile))
		{
			tempFile.delete();
			throw new IOException("rename failed. (from : " + tempFile.getAbsolutePath() + " , to : "
					+ cacheFile.getAbsolutePath() + ")");
		}
		trim(cacheFile.getParentFile());
		return cacheFile;
	}

	private void trim(File directory)
	{
		final File[] files = directory.listFiles();
		if (files == null || files.length <= policy.gcThreshold)
		{
			return;
		}
		Arrays.sort(files, new Comparator<File>()
		{
			@Override
			public int compare(File a, File b)
			{
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		final int keep = Math.max(policy.minSize, (int) (policy.gcThreshold * (1f - policy.trimRatio)));
		for (int i = 0; i < files.length - keep; i++)
		{
			files[i].delete();
		}
	}
}
