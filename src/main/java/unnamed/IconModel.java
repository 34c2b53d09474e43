package unnamed;

/**
 * The icon of a link or suggest-app message: its address, loaded and cached under that address.
 */
public final class IconModel extends ImageSource {
    final IconSource source;
    final Object key;
    final String url;

    public IconModel(IconSource source, Object key, String url) {
        this.source = source;
        this.key = key;
        this.url = url;
    }

    @Override
    public String getCacheKey() {
        return url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
