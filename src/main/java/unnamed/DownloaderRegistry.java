package unnamed;

import android.content.Context;

/**
 * Registers the gallery's image loader beans.
 */
public class DownloaderRegistry {
    public void initialize(Context context) {
        BeanContainer beans = BeanContainerImpl.getInstance();
        beans.putBeanIfAbsent("galleryBigImageDownloader", new BigImageDownloader(context));
        beans.putBeanIfAbsent("galleryBigImageDownloaderListener", new DownloaderListener());
        beans.putBeanIfAbsent("gallerySmallImageDownloaderListener", new DownloaderListener());
        beans.putBeanIfAbsent(ChatImageLoader.class, new ChatImageLoader(context));
    }
}
