/*
 * Loader task created by RichMessageItem.loadImageAsync that fetches the drawable for its key
 * through the shared DrawableManager, passing arg and the decode options straight to loadImage.
 */
package unnamed;

import jp.quatenex.toybox.drawablefactory.DecodeOptions;

final class ImageLoadTask extends DrawableLoadTask {
    final RichMessageItem item;

    ImageLoadTask(RichMessageItem richMessageItem, DrawableLoadListener callback, String key, Object arg, DecodeOptions decodeOptions) {
        super(callback, key, arg, decodeOptions);
        this.item = richMessageItem;
    }

    @Override
    protected final DrawableLoadResult loadDrawable(String key, Object arg, DecodeOptions decodeOptions) {
        DrawableManager imageFactory = ImageFactoryHolder.getInstance();
        return imageFactory.loadImage(key, arg, decodeOptions);
    }
}
