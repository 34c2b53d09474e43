/*
 * Image-loading task that gets its loader from the shared ImageFactoryHolder instance, passing the
 * URL, tag and decode options through unchanged, and keeps a LineApi reference alongside.
 */
package jp.quatenex.line.android.channel.plugin;

import unnamed.AbstractImageLoadTask;
import unnamed.ImageFactoryHolder;
import unnamed.ImageLoadCallback;
import unnamed.ImageLoadResult;

import jp.quatenex.toybox.drawablefactory.DecodeOptions;

final class ImageLoadTask extends AbstractImageLoadTask {
    final LineApi lineApi;
    
    ImageLoadTask(LineApi lineApi, ImageLoadCallback callback, String url, DecodeOptions options) {
        super(callback, url, options);
        this.lineApi = lineApi;
    }
    
    @Override
    protected final ImageLoadResult createLoader(String url, Object tag, DecodeOptions options) {
        return ImageFactoryHolder.getInstance().load(url, tag, options);
    }
}
