/*
 * Describes one download queued through ThumbLoader.submitRequest. Its url and cache key come from
 * the download request's object key and name, and it keeps the flags that ThumbDownloadCallback
 * reads.
 */
package jp.quatenex.line.android.customview.thumbnail;

import jp.quatenex.line.android.obs.service.OBSDownloadRequest;

final class ThumbRequest
{
    final ThumbLoader loader;
    protected String url;
    protected String cacheKey;
    /**
     * When true, ThumbDownloadCallback resizes a successful bitmap to a square of the thumb size.
     */
    protected boolean cropToSquare;
    protected boolean downsample;
    protected OBSDownloadRequest downloadRequest;
    
    public ThumbRequest(final ThumbLoader loader, final OBSDownloadRequest downloadRequest, final boolean downsample, final boolean cropToSquare) {
        this.loader = loader;
        this.url = downloadRequest.getObjectKey();
        this.cacheKey = downloadRequest.getName();
        this.cropToSquare = cropToSquare;
        this.downloadRequest = downloadRequest;
        this.downsample = downsample;
    }
}
