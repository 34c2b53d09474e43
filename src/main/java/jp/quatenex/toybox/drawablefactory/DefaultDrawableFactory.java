/*
 * Concrete factory whose two hooks build a DrawableFactory from an image source or a resource
 * source, handing it the cache flag, memory cache, executor and creator that DrawableFactoryBase
 * holds.
 */
package jp.quatenex.toybox.drawablefactory;

public final class DefaultDrawableFactory extends DrawableFactoryBase {

    public DefaultDrawableFactory(ImageSource imagesource) {
        super(imagesource);
    }

    public DefaultDrawableFactory(ResourceSource resourcesource) {
        super(resourcesource);
    }

    @Override
    final DrawableFactory createFactory(ImageSource imagesource) {
        return new DrawableFactory(imagesource, cacheEnabled, memoryCache, executor, creator);
    }

    @Override
    final DrawableFactory createResourceFactory(ResourceSource resourcesource) {
        return new DrawableFactory(resourcesource, cacheEnabled, memoryCache, executor, creator);
    }
}
