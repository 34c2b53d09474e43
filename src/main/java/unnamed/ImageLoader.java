package unnamed;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.scheme.HostNameResolver;

/**
 * A download file cache that can also show its images in ImageViews. Loads of all loaders share
 * one queue: pause() cancels the running downloads, clearQueue() drops the waiting ones.
 */
public class ImageLoader extends ImageExecutor implements CacheService {

    private static final ThreadPoolExecutor queue = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    private static final Map<ImageView, DownloadHandle> loads = new WeakHashMap<ImageView, DownloadHandle>();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageLoader(String cacheName, HostNameResolver hostResolver, DownloadOption option) {
        super(cacheName, hostResolver, option);
    }

    public static void pause() {
        synchronized (loads) {
            for (DownloadHandle handle : loads.values()) {
                handle.cancel();
            }
            loads.clear();
        }
    }

    public static void clearQueue() {
        queue.getQueue().clear();
    }

    public static void release(ImageView view) {
        ImageViewRecycler.release(view);
    }

    public final void load(ImageView view, String url) {
        load(view, url, null);
    }

    public final void load(final ImageView view, String url, Map extra) {
        cancel(view);
        final DownloadHandle handle = createDownloader(url, extra, null);
        synchronized (loads) {
            loads.put(view, handle);
        }
        queue.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = (File) handle.getResult();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (loads) {
                                if (loads.get(view) != handle) {
                                    return;
                                }
                                loads.remove(view);
                            }
                            view.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                        }
                    });
                } catch (Exception e) {
                    synchronized (loads) {
                        if (loads.get(view) == handle) {
                            loads.remove(view);
                        }
                    }
                }
            }
        });
    }

    public final void cancel(ImageView view) {
        DownloadHandle handle;
        synchronized (loads) {
            handle = loads.remove(view);
        }
        if (handle != null) {
            handle.cancel();
        }
    }

    public MediaSource createSource(String url, DownloadJob job) {
        return new MediaSource(url, getCachePath(url, null));
    }

    public File getCachedFile(String url) {
        return isCached(url) ? new File(getCachePath(url, null)) : null;
    }
}
