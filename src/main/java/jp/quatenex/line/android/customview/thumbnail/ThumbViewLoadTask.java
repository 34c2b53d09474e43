/*
 * Starts loading the view's current url through its ThumbLoader, clearing loadFinished first so
 * that ThumbViewListener can set it when the load completes.
 */
package jp.quatenex.line.android.customview.thumbnail;

final class ThumbViewLoadTask implements Runnable
{
    final ThumbImageView view;
    final String url;
    final boolean cacheable;
    final boolean persistent;
    final boolean circular;
    final boolean fromCache;
    
    ThumbViewLoadTask(final ThumbImageView view, final String url, final boolean cacheable, final boolean persistent, final boolean circular, final boolean fromCache) {
        this.view = view;
        this.url = url;
        this.cacheable = cacheable;
        this.persistent = persistent;
        this.circular = circular;
        this.fromCache = fromCache;
    }
    
    @Override
    public final void run() {
        this.view.loadFinished = false;
        // Following load's parameter order, currentUrl becomes the url, the url field the key,
        // cacheable downsample, persistent preferLocal, circular useOriginal and fromCache
        // sizeFlag; currentUrl is read when the task runs, not when it was built.
        this.view.getThumbLoader().load(this.view.currentUrl, this.url, this.view.loadListener, this.cacheable, this.persistent, this.circular, this.fromCache);
    }
}
