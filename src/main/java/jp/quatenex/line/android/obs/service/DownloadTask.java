package jp.quatenex.line.android.obs.service;

import java.net.MalformedURLException;
import java.net.URL;

import unnamed.CancelableCall;
import unnamed.CancelableRequest;
import unnamed.ContentType;

/**
 * Mutable download state whose identity is cacheKey, not url.
 */
public final class DownloadTask {

    public String url;		// Requested source URL.
    public Object tag;
    public String cacheKey;	// Host, path and query of the URL; used for equality.
    public String fileName;

    public Object callback;
    public boolean paused;
    public boolean cancelled;
    public boolean started;
    public boolean completed;

    public ContentType handler;

    public long totalBytes;
    public long loadedBytes;

    /**
     * Builds the cache key from host, path and query; falls back to the raw URL
     * if it cannot be parsed.
     */
	public DownloadTask(String url, Object tag, String fileName, ContentType handler)
	{
		this.url = url;
		this.tag = tag;
		this.fileName = fileName;
		this.handler = handler;

		String cacheKey;
		try {
			final URL realUrl = new URL(url);
            // Host, path and query together are never longer than the URL, so this capacity is
            // enough.
            final StringBuilder sbuilder = new StringBuilder(url.length());
			final String host = realUrl.getHost();
			final String path = realUrl.getPath();
			final String query = realUrl.getQuery();
			sbuilder.append(host);
			if (path != null) sbuilder.append(path);
			if (query != null) sbuilder.append('?').append(query);
			cacheKey = sbuilder.toString();
		} catch (MalformedURLException e) {
			cacheKey = url;
		}
		this.cacheKey = cacheKey;
	}

	/**
	 * Tasks with the same cacheKey are equal even when tag, fileName or handler differ.
	 */
	@Override
	public final boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof DownloadTask)) return false;
		return cacheKey.equals(((DownloadTask) obj).cacheKey);
	}

	@Override
	public final int hashCode() {
		return cacheKey.hashCode();
	}

	/**
	 * Cancels the pending callback, if any.
     */
	public final void cancel()
	{
		// Callbacks of any other type are left running, and no state flag is changed here.
		if (callback == null) return;
		if (callback instanceof CancelableRequest) {
			((CancelableRequest) callback).cancel();
		} else if (callback instanceof CancelableCall) {
			((CancelableCall) callback).cancel();
		}
	}
}
