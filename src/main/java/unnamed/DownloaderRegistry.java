package unnamed;

import android.content.Context;

/**
 * Registers the gallery's image downloader bean.
 */
public class DownloaderRegistry {
    public void initialize(Context context) {
        BeanContainer beans = BeanContainerImpl.getInstance();
        beans.putBeanIfAbsent("galleryBigImageDownloader", new BigImageDownloader(context));
        beans.putBeanIfAbsent("galleryBigImageDownloaderListener", new DownloaderListener());
        beans.putBeanIfAbsent("gallerySmallImageDownloaderListener", new DownloaderListener());
    }
}
