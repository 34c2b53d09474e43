/*
 * Describes one download tracked by the prefetch queue: source URL, loader parameters, cache sub
 * directory and content tag, plus progress and state flags that the manager reads and updates.
 * Identity is the cacheKey derived in the constructor. Because equals and hashCode use only that
 * key, hash sets treat two requests for the same host, path and query as one operation, whatever
 * their params, scheme or port. cancel forwards to whichever task object was stored as
 * operationHandle when the download started.
 */
package com.linecorp.lineat.android.obs.service;

import java.net.MalformedURLException;
import java.net.URL;

import unnamed.ContentType;
import unnamed.DownloadTask;
import unnamed.ImageDownloadTask;

/**
 * OBS image download operation object.
 */
public final class DownloadOperation {
    public String url;
    public Object params;
    public String subDirectory;
    public ContentType requestTag;
    /**
     * Set once in the constructor and used as the only input to equals and hashCode.
     */
    public String cacheKey;

    /**
     * Holds the task returned by a cache's download call, and stays null until a download actually
     * starts.
     */
    public Object operationHandle;
    public boolean paused;
    public boolean completed;
    public boolean cancelled;
    public boolean finished;
    public long bytesReceived;
    public long totalBytes;

    public DownloadOperation(String url, Object params, String subDirectory, ContentType tag) {
        this.url = url;
        this.params = params;
        this.subDirectory = subDirectory;
        this.requestTag = tag;

        try {
            URL urlObj = new URL(url);
            // Key is host, path and query with no scheme or port, the query after a '?': host h,
            // path /p, query q gives "h/p?q".
            StringBuilder sb = new StringBuilder(url.length());
            String host = urlObj.getHost();
            String path = urlObj.getPath();
            String query = urlObj.getQuery();

            sb.append(host);
            if (path != null) {
                sb.append(path);
            }

            if (query != null) {
                sb.append('?').append(query);
            }

            cacheKey = sb.toString();

        } catch (MalformedURLException e) {
            // A URL that cannot be parsed is keyed by its raw text, so equal strings still
            // collapse into one operation.
            cacheKey = url;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DownloadOperation)) return false;
        return cacheKey.equals(((DownloadOperation) o).cacheKey);
    }

    @Override
    public final int hashCode() {
        return cacheKey.hashCode();
    }

    public final void cancel() {
        // A null handle, or a handle of any other type, makes this a no-op.
        if (operationHandle != null) {
            if (operationHandle instanceof DownloadTask) {
                ((DownloadTask)operationHandle).cancel();
            } else if (operationHandle instanceof ImageDownloadTask) {
                ((ImageDownloadTask) operationHandle).cancel();
            }
        }
    }
}
