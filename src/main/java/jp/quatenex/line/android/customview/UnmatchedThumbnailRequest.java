/*
 * Target whose matchesKey returns false for every key, even when the URL agrees.
 */
package jp.quatenex.line.android.customview;

import jp.quatenex.line.android.obs.service.OBSDownloadRequest;

final class UnmatchedThumbnailRequest extends ThumbnailLoadTarget {

    UnmatchedThumbnailRequest(final OBSDownloadRequest request) {
        super(request);
    }

    @Override
    protected final boolean matchesKey(final String key) {
        return false;
    }
}
