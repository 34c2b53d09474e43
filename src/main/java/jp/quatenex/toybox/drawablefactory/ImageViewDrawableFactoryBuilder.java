package jp.quatenex.toybox.drawablefactory;

/**
 * Builds ImageViewDrawableFactory instances from the settings held by DrawableFactoryBase.
 */
public final class ImageViewDrawableFactoryBuilder extends DrawableFactoryBase {

    public ImageViewDrawableFactoryBuilder(ImageSource imageSource) {
        super(imageSource);
    }

    @Override
    final DrawableFactory createFactory(ImageSource imageSource) {
        return new ImageViewDrawableFactory(imageSource, cacheEnabled, memoryCache, executor, creator);
    }

    @Override
    final DrawableFactory createResourceFactory(ResourceSource resourceSource) {
        return new DrawableFactory(resourceSource, cacheEnabled, memoryCache, executor, creator);
    }
}
