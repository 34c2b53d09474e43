/*
 * Contract for locating, checking, creating and deleting per-URL cache files. A download goes to
 * getTempFile, and commitTempFile turns it into the file that getCacheFile returns.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public interface CacheFileManager
{
	String getDirectoryPath(String url, Object key);

	String getFilePath(String url, Object key);

	boolean hasCacheFile2(String url, Object key);

	File getCacheFile(String url, Object key) throws IOException;

	boolean remove(String url, Object key);

	File getTempFile(String url, Object key) throws IOException;

	File commitTempFile(String url, Object key) throws IOException;

	boolean deleteCacheFile(String url, Object key) throws IOException;

	/**
	 * ストレージの書き込み可否を取得します。
	 *
	 * @return ステータス。0の場合は問題なし。
	 */
	int getStorageStatus();
}
