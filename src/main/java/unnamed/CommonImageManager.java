/*
 * Builds one drawable factory backed by a memory cache and a disk cache, and routes image views
 * through it. Each request is handed to its ImageSource, which decides how the factory loads it.
 * cancelImage and recycleImage act on the ImageDrawable that an ImageView already holds. The
 * drawable manager is a process-wide shared instance, while each manager has its own sticker sound
 * player.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import jp.quatenex.line.android.customview.StickerView;
import jp.quatenex.toybox.drawablefactory.DefaultDrawableFactory;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.LoadListener;
import jp.quatenex.toybox.drawablefactory.MemoryCache;

public class CommonImageManager {
    public static final ImageSize DEFAULT_SIZE = new ImageSize(256, 256);
    protected DrawableFactory drawableFactory;
    protected ImageLoaderHook loader;
    protected MemoryCache memoryCache;
    /**
     * This field initializer runs before the constructor body calls initialize. That order is
     * required because the ImageLoaderHook constructor reads getDrawableManager.
     */
    protected final DrawableManager drawableManager = ImageFactoryHolder.getInstance();
    protected final StickerSoundPlayer stickerSoundManager = new StickerSoundPlayer();

    public CommonImageManager(Context context) {
        this(context, "Line-Common-Image");
    }

    public CommonImageManager(Context context, String str) {
        // Both constructors end here, so every manager is wired through initialize. Subclasses may
        // override it because it is protected and not final.
        initialize(context, str, DrawableFactory.calculateCacheSize(0.5f, 0.1f));
    }

    public final void pause() {
        this.drawableFactory.clearAllCaches();
    }

    public final void resume() {
        this.drawableFactory.clearMemoryCache();
    }

    public final void destroy() {
        // Nothing here rebuilds the factory, so destroy must be the last call on this manager.
        this.drawableFactory.shutdown();
        this.stickerSoundManager.release();
    }

    public final void displayImage(ImageView imageView, ImageSource imageSource, LoadListener loadListener) {
        // Sticker sources shown in a StickerView get this manager's sound player before the load
        // starts.
        if ((imageSource instanceof StickerImageRequest) && (imageView instanceof StickerView)) {
            ((StickerView) imageView).setStickerSoundManager(this.stickerSoundManager);
        }
        if (imageSource == null) {
            // No picture to load (a link without a preview): the factory reports the failed load,
            // and the listener shows its fallback.
            this.drawableFactory.loadInto(imageView, null, null, null, loadListener);
            return;
        }
        // The source picks the call: the base ImageSource uses setImageWithExtra for a DImageView
        // and loadInto otherwise. Options are always null from here.
        imageSource.display(this.drawableFactory, imageView, null, loadListener);
    }

    public final void cancelImage(ImageView imageView) {
        Drawable drawable;
        // A null view, an empty view or a drawable the factory did not produce is left alone.
        // Otherwise the factory restores that drawable.
        if (!(imageView == null || (drawable = imageView.getDrawable()) == null || !(drawable instanceof ImageDrawable))) {
            this.drawableFactory.restore((ImageDrawable) drawable);
        }
    }

    public final void recycleImage(ImageView imageView) {
        Drawable drawable;
        // Uses the same guards as cancelImage, then drops the held drawable's entry from the
        // factory cache.
        if (!(imageView == null || (drawable = imageView.getDrawable()) == null || !(drawable instanceof ImageDrawable))) {
            this.drawableFactory.removeCache((ImageDrawable) drawable);
        }
    }

    public final DrawableManager getDrawableManager() {
        return this.drawableManager;
    }

    public final StickerSoundPlayer getStickerSoundManager() {
        return this.stickerSoundManager;
    }

    /**
     * The order matters: the memory cache and the loader must exist before the factory is
     * configured with them and built.
     */
    protected void initialize(Context context, String str, long j) {
        this.memoryCache = new MemoryCache(j);
        // The name passed to the constructor goes into the disk cache config; the one-argument
        // constructor passes "Line-Common-Image".
        ImageCacheConfig imageCacheConfig = new ImageCacheConfig(str, 3, true);
        this.loader = new ImageLoaderHook(this);
        DefaultDrawableFactory defaultDrawableFactory = new DefaultDrawableFactory(this.loader);
        defaultDrawableFactory.setMemoryCache(this.memoryCache);
        defaultDrawableFactory.setDiskCacheConfig(imageCacheConfig);
        defaultDrawableFactory.setUseDiskCache(true);
        this.drawableFactory = defaultDrawableFactory.build();
        // There is one listener per manager, so errors are reported once per class for each
        // manager, not once per process.
        this.drawableFactory.setListener(new CommonImageListener());
    }

    final ImageLoaderHook getLoader() {
        return this.loader;
    }
}
