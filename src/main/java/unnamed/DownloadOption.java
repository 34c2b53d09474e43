/*
 * Per-use settings and callbacks for the option-based cache managers and downloader. Each method
 * has a default that subclasses may override, and only createDecoder must be implemented.
 * DownloaderFactory reads useCustomDirectory and strictWrite, and OptionDownloader reads
 * resumable.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class DownloadOption
{
	/** キャッシュのGCを行うキャッシュマネージャーを使用するか。 */
	public boolean useCustomDirectory = true;

	/** キャッシュポリシー。 */
	public CachePolicy cachePolicy = GcCacheFileManager.DEFAULT_POLICY;

	/**
	 * OptionDownloader passes this to the HttpDownloadWriter constructor.
	 */
	public boolean resumable = false;

	/** ストレージに書き込めない場合にストリームで直接取得するか。falseなら例外をスロー。 */
	public boolean strictWrite = true;

	/**
	 * ヘッダー取得時に呼び出されます。
	 */
	public void onResponseHeaders(Header[] headers)
	{
	}

	/**
	 * キャッシュディレクトリを差し替えられます。
	 *
	 * @return キャッシュディレクトリ。nullの場合は既定のディレクトリ。
	 */
	public File getCustomCacheDirectory(String url, Object key)
	{
		return null;
	}

	/** キャッシュファイル名を差し替えられます。nullか空の場合は既定の名前。 */
	public String getCustomFileName(String url, Object key)
	{
		return null;
	}

	/**
	 * @return 使用するキャッシュ。
	 */
	@SuppressWarnings("static-method")
	public ApiResponse applyMemoryCache(String url, ApiResponse memoryCache)
	{
		// By default the given cache is returned unchanged.
		return memoryCache;
	}

	/**
	 * HTTPエラー時のキャッシュの削除方法について設定します。
	 *
	 * @param key
	 *            ハンドルキー。
	 * @param ex
	 *            404、500系エラー等の例外。
	 * @param cache
	 *            キャッシュファイル。
	 * @return 例外。
	 */
	@SuppressWarnings({"static-method", "boxing"})
	public HttpStatusException handleHttpStatus(String url, Object key, HttpStatusException ex, File cache)
	{
		// 400系エラーはキャッシュ削除
		if (cache != null && 400 <= ex.statusCode && ex.statusCode < 500)
		{
			// For example, a 404 deletes the cached file while a 500 keeps it. The same exception
			// is returned either way, and the result of delete is not checked.
			cache.delete();
		}
		return ex;
	}

	@SuppressWarnings({"static-method"})
	public HttpUriRequest prepareRequest(HttpUriRequest request, Object key, File cache)
	{
		// By default the request is returned unmodified.
		return request;
	}

	/**
	 * ネットワークエラー時に呼び出されます。
	 *
	 * @param url
	 *            URL。
	 * @param key
	 *            ハンドルキー。
	 * @param e
	 *            ネットワークエラー時の例外。
	 */
	@SuppressWarnings({"static-method"})
	public void onDownloadError(String url, Object key, IOException e)
	{
	}

	/** 取得開始時に呼び出されます。 */
	@SuppressWarnings({"static-method"})
	public void onDownloadStart(String url, Object key)
	{
	}

	/**
	 * キャッシュ保存後に呼び出される。
	 */
	@SuppressWarnings({"static-method"})
	public void onFileCached(String url, Object key, File file)
	{
	}

	/**
	 * By default every url and key may be cached.
	 */
	public boolean shouldCache(String url, Object key)
	{
		return true;
	}

	public abstract ImageDecoder createDecoder();
}
