/*
 * Lazily creates one shared DrawableManager named "line" from the cached host resolver and a
 * LineImageFactory(false), then returns the same instance on every later call.
 */
package unnamed;

public final class ImageFactoryHolder {
    private static DrawableManager instance;

    public static DrawableManager getInstance() {
        if (instance == null) {
            LineImageFactory imageFactory = new LineImageFactory(false);
            instance = new DrawableManager("line", CachedHostNameResolver.getInstance(), imageFactory);
        }
        return instance;
    }

    public static String getManagerName() {
        return getInstance().getName();
    }
}
