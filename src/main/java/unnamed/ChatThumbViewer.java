/*
 * Wraps one drawable factory for chat thumbnails. The constructor wires it to a file-based image
 * source rooted at "line/<baseDir>", a memory cache and a named cache config. showImage hands the
 * URL and listener to the image view together with the factory. pause and resume forward to the
 * factory, and stop only clears its memory cache.
 */
package unnamed;

import java.io.File;

import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.DefaultDrawableFactory;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.LoadListener;
import jp.quatenex.toybox.drawablefactory.MemoryCache;

public final class ChatThumbViewer
{
    private ImageExecutor fileLoader;
    private ImageLoader streamLoader;
    private DrawableFactory imageDrawable;

    public ChatThumbViewer(String baseDir)
    {
        // For example, a baseDir of "chat" gives "line/chat" where the separator is '/'.
        String targetDir = "line" + File.separatorChar + baseDir;
        ImageSourceOptions imageSourceOptions = new ImageSourceOptions(false);
        PassthroughRequestFilter imageListener = new PassthroughRequestFilter();
        fileLoader = new FileImageSource(targetDir, CachedHostNameResolver.getInstance(), imageSourceOptions);
        streamLoader = new ImageLoader(targetDir, CachedHostNameResolver.getInstance(), imageListener);
        long sizeForMemory = DrawableFactory.calculateCacheSize(0.5F, 0.3F);
        MemoryCache memCache = new MemoryCache(sizeForMemory, (byte) 0);
        ImageCacheConfig cacheConfig = new ImageCacheConfig("ChatThumbImageViewer", 3, false);
        // The factory reads through a CacheStorage that is backed by fileLoader.
        DefaultDrawableFactory drawableFactory = new DefaultDrawableFactory(new CacheStorage(fileLoader, 0x1d0f1L));
        drawableFactory.setMemoryCache(memCache);
        drawableFactory.setCacheConfig(cacheConfig);
        drawableFactory.setEnabled(true);
        imageDrawable = drawableFactory.build();
    }

    public final void showImage(DImageView imageView, String imageUrl, LoadListener loadListener)
    {
        // Skips a null view, an empty URL string or a shut-down factory; a null URL is still
        // passed through.
        if (imageView != null && (imageUrl == null || imageUrl.length() != 0) && !imageDrawable.isShutdown())
            imageView.setImageWithExtra(imageDrawable, imageUrl, null, loadListener);
    }

    public final void pause()
    {
        imageDrawable.pause();
    }

    public final void resume()
    {
        imageDrawable.resume();
    }

    /**
     * Only clears the memory cache; this method makes no shutdown call.
     */
    public final void stop()
    {
        imageDrawable.clearMemoryCache();
    }
}
