/*
 * Wraps one download request, keyed by its URL, together with a loaded flag.
 */
package jp.quatenex.line.android.customview;

import jp.quatenex.line.android.obs.service.OBSDownloadRequest;

/**
 * Holds the download request of a thumbnail load.
 */
public class ThumbnailLoadTarget {

    protected final OBSDownloadRequest request;

    /**
     * volatile makes a write from one thread visible to readers on another.
     */
    protected volatile boolean loaded;

    protected ThumbnailLoadTarget(final OBSDownloadRequest request) {
        this.request = request;
    }

    public final OBSDownloadRequest getRequest() {
        return request;
    }

    protected final boolean hasRequest() {
        return request != null;
    }
    
    protected final String getRequestKey() {
        return hasRequest() ? request.getUrl() : null;
    }

    /**
     * A null key or a missing request never matches; subclasses may override this.
     */
    protected boolean matchesKey(final String key) {
        return key != null && hasRequest() && key.equals(request.getUrl());
    }
}
