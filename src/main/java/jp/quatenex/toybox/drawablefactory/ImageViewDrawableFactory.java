package jp.quatenex.toybox.drawablefactory;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * DrawableFactory that loads straight into ImageViews and can cancel the load of a view or all
 * pending loads without shutting down.
 */
public class ImageViewDrawableFactory extends DrawableFactory {

    ImageViewDrawableFactory(ImageSource imageSource, boolean enableCache, MemoryCache memoryCache, ExecutorService executor, DrawableCreator creator) {
        super(imageSource, enableCache, memoryCache, executor, creator);
    }

    public final ImageDrawable display(String url, ImageView imageView, LoadListener listener) {
        return loadInto(imageView, url, null, null, listener);
    }

    /**
     * The params go to the image source as the request's extra.
     */
    public final ImageDrawable displayWithParams(String url, ImageView imageView, Map params, LoadListener listener) {
        return loadInto(imageView, url, params, null, listener);
    }

    public final void cancel(ImageView imageView) {
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        if (drawable instanceof ImageDrawable)
            requestManager.cancel(((ImageDrawable) drawable).getRequest());
    }

    public final void cancelAll() {
        synchronized (requestManager) {
            for (Object request : new ArrayList(requestManager.tasks.keySet()))
                requestManager.cancel((ImageRequest) request);
        }
    }
}
