package jp.quatenex.toybox.drawablefactory;

import android.content.Context;
import android.widget.ImageView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Least-recently-used map from key to ImageRequest, limited by the bytes of the held bitmaps.
 * Entries still in use are not evicted.
 */
public class MemoryCache {

    private final long maxSize;
    private long size;
    private final LinkedHashMap<String, ImageRequest> map = new LinkedHashMap<String, ImageRequest>(16, 0.75f, true);

    public MemoryCache(long maxSize) {
        this.maxSize = maxSize;
    }

    public MemoryCache(long maxSize, byte mode) {
        this(maxSize);
    }

    private static long sizeOf(ImageRequest request) {
        BitmapContainer bitmap = request.getBitmap();
        return (bitmap == null || bitmap.isRecycled()) ? 0 : bitmap.getByteCount();
    }

    final synchronized ImageDrawable load(Context context, ImageView imageView, DrawableFactory factory, String url, Object extra, DecodeOptions options, LoadListener listener) {
        ImageRequest request = url == null ? null : map.get(url);
        boolean loaded = request != null && request.getBitmap() != null;
        if (request == null || (!loaded && request.isReleased())) {
            request = new ImageRequest(factory, factory.isCacheEnabled());
            if (url != null && factory.isCacheEnabled())
                map.put(url, request);
        }
        ImageDrawable drawable = DrawableCreator.create(context, request, listener);
        drawable.setUrl(url);
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
            drawable.attachView(imageView);
        }
        if (loaded) {
            factory.dispatcher.dispatchLoaded(drawable, listener);
        } else {
            factory.dispatcher.addRequest(factory, request, drawable);
        }
        request.retain();
        if (!loaded)
            factory.requestManager.submit(context, url, extra, request, options, factory.isCacheEnabled());
        return drawable;
    }

    final synchronized boolean isLoadAllowed(String key, ImageRequest request, int width, int height) {
        return (long) width * height * 4 <= maxSize;
    }

    final synchronized boolean put(String key, ImageRequest request, BitmapContainer container) {
        if (!request.setBitmap(container))
            return false;
        if (key != null && request.isRecycleEnabled()) {
            map.put(key, request);
            size = 0;
            for (ImageRequest r : map.values())
                size += sizeOf(r);
            trim();
        }
        return true;
    }

    private void trim() {
        Iterator<Map.Entry<String, ImageRequest>> it = map.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            ImageRequest r = it.next().getValue();
            if (r.isInUse())
                continue;
            size -= sizeOf(r);
            it.remove();
        }
    }

    final synchronized void onLoadError(ImageRequest request) {
        map.values().remove(request);
    }

    public final synchronized boolean contains(String key) {
        return map.containsKey(key);
    }

    public final synchronized void attach(String key, ImageRequest request) {
        if (key != null)
            map.put(key, request);
    }

    public final synchronized void bind(String key, ImageRequest request) {
        attach(key, request);
        request.retain();
    }

    public final synchronized void remove(String key) {
        ImageRequest r = map.remove(key);
        if (r != null)
            size -= sizeOf(r);
    }

    public final synchronized void clear() {
        Iterator<ImageRequest> it = map.values().iterator();
        while (it.hasNext()) {
            if (!it.next().isInUse())
                it.remove();
        }
        size = 0;
        for (ImageRequest r : map.values())
            size += sizeOf(r);
    }

    public final synchronized void clear(CacheClearRequest request) {
        map.clear();
        size = 0;
    }
}
