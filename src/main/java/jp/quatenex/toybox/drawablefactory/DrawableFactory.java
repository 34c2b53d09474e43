/*
 * Turns load calls into ImageDrawables and drives them through loading, caching and delivery.
 * Every load overload ends in loadInternal. When a MemoryCache is present, loadInternal hands the
 * work to it. Without one, it builds the request and drawable itself, registers the drawable with
 * the RequestDispatcher and submits a LoadTask to the RequestQueue. When the task finishes,
 * DeliverTask calls deliver or deliverError here, which store the bitmap and choose the dispatcher
 * notification. The cache methods act on the same MemoryCache, and pause, resume and shutdown pass
 * straight to the queue.
 */
package jp.quatenex.toybox.drawablefactory;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;

/**
 * Generates and caches ImageDrawables for the given URLs.
 */
public class DrawableFactory {

    /**
     * Returns the smaller of two budgets, a share of the heap still obtainable and a cap on the
     * whole heap. Example: maxMemory 64 MB, totalMemory 32 MB and freeMemory 8 MB give 24 MB used
     * and 40 MB available; availableRatio 0.25 gives 10 MB and maxRatio 0.125 gives an 8 MB limit,
     * so 8 MB is returned.
     */
    public static long calculateCacheSize(float availableRatio, float maxRatio)
    {
        Runtime runtime = Runtime.getRuntime();
        long totalMemory = runtime.totalMemory();
        long freeMemory = runtime.freeMemory();
        long maxMemory = runtime.maxMemory();
        long limit = (long)((float)maxMemory * maxRatio);
        // totalMemory minus freeMemory is the heap in use; subtracting it from maxMemory also
        // counts memory not yet claimed by the heap as available.
        long available = maxMemory - (totalMemory - freeMemory);
        long size = (long)((float)available * availableRatio);
        if (size <= limit)
            limit = size;
        return limit;
    }

    public static String getKey(ImageDrawable imagedrawable) {
        return imagedrawable.getUrl();
    }

    /**
     * Both constructors wire the same objects: the queue and dispatcher get a back reference to
     * this factory, and a null creator is replaced by a new DrawableCreator.
     */
    protected DrawableFactory(ImageSource imagesource, boolean enableCache, MemoryCache memoryCache, ExecutorService executor, DrawableCreator creator)
    {
        cache = memoryCache;
        cacheEnabled = enableCache;
        requestManager = new RequestQueue(this, imagesource, executor);
        dispatcher = new RequestDispatcher(this);
        if (creator == null) {
            this.creator = new DrawableCreator();
        } else {
            this.creator = creator;
        }
    }

    protected DrawableFactory(ResourceSource resourcesource, boolean mCacheEnabled, MemoryCache mMemoryCache, ExecutorService mExecutor, DrawableCreator mDrawableCreator)
    {
        cache = mMemoryCache;
        cacheEnabled = mCacheEnabled;
        requestManager = new RequestQueue(this, resourcesource, mExecutor);
        dispatcher = new RequestDispatcher(this);
        if (mDrawableCreator == null) {
            creator = new DrawableCreator();
        } else {
            creator = mDrawableCreator;
        }
    }

    public final ImageDrawable load(Context context, String s)
    {
        return loadInternal(context, null, s, null, null, null);
    }

    public final ImageDrawable load(Context context, String s, LoadListener loadlistener)
    {
        return loadInternal(context, null, s, null, null, loadlistener);
    }

    /**
     * Errors during loading are passed to LoadListener.onError().
     */
    public final ImageDrawable load(Context context, String s, Object obj, LoadListener loadlistener)
    {
        return loadInternal(context, null, s, obj, null, loadlistener);
    }

    /**
     * Converts the Android Options through DecodeOptions.wrap, which keeps the caller's object, so
     * later conversions during decoding write into it.
     */
    public final ImageDrawable loadInto(ImageView imageview, String s, Object obj, BitmapFactory.Options options, LoadListener loadlistener)
    {
        DecodeOptions decodeoptions;
        if (options == null) {
            decodeoptions = null;
        } else {
            decodeoptions = DecodeOptions.wrap(options);
        }
        return loadInternal(imageview.getContext(), imageview, s, obj, decodeoptions, loadlistener);
    }

    /**
     * Clears the memory cache.
     */
    public final void clearMemoryCache()
    {
        if (cache != null)
            cache.clear();
    }

    /**
     * Clears the memory cache with a CacheClearRequest.
     */
    public final void clearAllCaches()
    {
        if (cache != null)
            cache.clear(new CacheClearRequest());
    }

    /**
     * Claims the request for this factory, throwing IllegalStateException if another factory
     * already owns it, then registers the request with the cache under the key.
     */
    public final void bind(String s, ImageRequest imagerequest)
    {
        DrawableFactory drawablefactory = imagerequest.getFactory();
        if (drawablefactory != null && drawablefactory != this)
            throw new IllegalStateException("BitmapHolder has already related with other DrawableFactory.");
        imagerequest.setFactory(this);
        cache.bind(s, imagerequest);
    }

    /**
     * Returns false when there is no cache or the drawable has no URL.
     */
    public final boolean isCached(ImageDrawable imagedrawable)
    {
        if (cache != null)
        {
            String s = imagedrawable.getUrl();
            if (s != null)
                return cache.contains(s);
        }
        return false;
    }

    /**
     * Attaches the request of the ImageDrawable to the cache entry of its key.
     * 
     * @see #restore(ImageDrawable)
     */
    public final void putCache(ImageDrawable imagedrawable)
    {
        // A null drawable is ignored; checkState runs before the cache is touched.
        if (imagedrawable == null)
            return;
        imagedrawable.checkState();
        if (cache != null) {
            ImageRequest imagerequest = imagedrawable.getRequest();
            cache.attach(imagedrawable.getUrl(), imagerequest);
        }
    }

    /**
     * Reattaches the request of the ImageDrawable to the cache when it has no bitmap.
     * @param imagedrawable the ImageDrawable to be used. should be related with current DrawableFactory
     */
    public final void restore(ImageDrawable imagedrawable)
    {
        if (imagedrawable == null)
            return;
        imagedrawable.checkState();
        ImageRequest imagerequest = imagedrawable.getRequest();
        // A request that still has its bitmap needs no reattaching. With no bitmap and no cache,
        // the method returns before retain, so the request is not retained.
        if (imagerequest.getBitmap() == null)
        {
            if (cache == null)
                return;
            cache.attach(imagedrawable.getUrl(), imagerequest);
        }
        imagerequest.retain();
    }

    /**
     * Removes the cache entry of the ImageDrawable unless its request is still in use.
     * @param imagedrawable
     */
    public final void removeCache(ImageDrawable imagedrawable) {
        if (imagedrawable == null || cache == null) {
            return;
        }
        ImageRequest imagerequest = imagedrawable.getRequest();
        // A request that isInUse reports as in use keeps its cache entry.
        if (imagerequest.isInUse()) {
            return;
        }
        String s = imagedrawable.getUrl();
        if (s != null) {
            cache.remove(s);
        }
    }

    public final void release(ImageDrawable imagedrawable)
    {
        if (imagedrawable != null)
            imagedrawable.getRequest().release();
    }

    public final void removeCacheByKey(String s)
    {
        if (cache != null && s != null)
            cache.remove(s);
    }

    /**
     * Only sets the queue's paused flag; tasks that have not yet reached their pause check wait at
     * the start of LoadTask.load until resume.
     */
    public final void pause()
    {
        requestManager.pause();
    }

    public final void resume()
    {
        requestManager.resume();
    }

    public final int getPendingCount()
    {
        return requestManager.pendingCount();
    }

    /**
     * Cancels all requests of this DrawableFactory. Cancelled ImageDrawables won't be loaded. 
     */
    public final void shutdown()
    {
        // Also shuts down the executor; in the no-cache path, a later submit then throws
        // RejectedExecutionException, which loadInternal catches and reports through
        // LoadListener.onError.
        requestManager.cancelAndShutdown();
    }

    public final boolean isShutdown()
    {
        return requestManager.isShutdown();
    }

    public final void setListener(LoadListener loadlistener)
    {
        dispatcher.setListener(loadlistener);
    }

    public final void setCacheEnabled(boolean flag)
    {
        cacheEnabled = flag;
    }

    public final boolean isCacheEnabled()
    {
        return cacheEnabled;
    }

    final MemoryCache getCache()
    {
        return cache;
    }
    
    /**
     * Synchronized on the factory, so concurrent loads build their requests one at a time. In the
     * no-cache path, the drawable is registered with the dispatcher before submit, so registration
     * is complete before the task can post a delivery.
     */
    private synchronized ImageDrawable loadInternal(Context context, ImageView imageview, String url, Object obj, DecodeOptions decodeoptions, LoadListener loadlistener)
    {
        ImageDrawable imagedrawable = null;
        try
        {
            if (cache == null) {
                ImageRequest imagerequest = new ImageRequest(this, cacheEnabled);
                imagedrawable = DrawableCreator.create(context, imagerequest, loadlistener);
                imagedrawable.setUrl(url);
                if (imageview != null) {
                    imageview.setImageDrawable(imagedrawable);
                    imagedrawable.attachView(imageview);
                }
                // Without a bitmap the drawable waits for delivery through addRequest; with one it
                // is reported as already loaded.
                if (imagerequest.getBitmap() == null)
                    dispatcher.addRequest(this, imagerequest, imagedrawable);
                else
                    dispatcher.dispatchLoaded(imagedrawable, loadlistener);
                imagerequest.retain();
                requestManager.submit(context, url, obj, imagerequest, decodeoptions, cacheEnabled);
            } else {
                imagedrawable = cache.load(context, imageview, this, url, obj, decodeoptions, loadlistener);
            }
        }
        catch (Exception exception)
        {
            // imagedrawable is still null if the failure came before the drawable was created, so
            // the view is then cleared and the listener receives a null drawable.
            if (imageview != null) {
                imageview.setImageDrawable(imagedrawable);
                if (imagedrawable != null)
                    imagedrawable.attachView(imageview);
            }
            if (loadlistener != null)
                loadlistener.onError(this, imagedrawable, exception);
        }
        return imagedrawable;
    }

    /**
     * i and j are the width and height from LoadTask's bounds decode; without a cache every load
     * is allowed.
     */
    final boolean isLoadAllowed(String s, ImageRequest imagerequest, int i, int j)
    {
        if (cache != null)
            return cache.isLoadAllowed(s, imagerequest, i, j);
        else
            return true;
    }

    /**
     * Called by DeliverTask on the handler thread. With a cache, cache.put takes the container;
     * without one, the request takes it directly. A refused container leads to dispatchRejected
     * while the request is unreleased and to dispatchReleased once it is released, and either way
     * dispatchSuccess is skipped.
     */
    final void deliver(String s, ImageRequest imagerequest, BitmapContainer container)
    {
        if (cache != null)
        {
            if (!cache.put(s, imagerequest, container))
            {
                if (!imagerequest.isReleased())
                {
                    dispatcher.dispatchRejected(imagerequest);
                    return;
                } else
                {
                    dispatcher.dispatchReleased(imagerequest);
                    return;
                }
            }
        } else
        if (!imagerequest.setBitmap(container))
        {
            // In the no-cache path a refused container is recycled here when the request allows
            // recycling; a null container is skipped.
            if (imagerequest.isRecycleEnabled() && container != null)
                container.recycle();
            if (!imagerequest.isReleased())
            {
                dispatcher.dispatchRejected(imagerequest);
                return;
            } else
            {
                dispatcher.dispatchReleased(imagerequest);
                return;
            }
        }
        dispatcher.dispatchSuccess(imagerequest);
    }

    /**
     * The cache is told first, then dispatchError reports the exception.
     */
    final void deliverError(ImageRequest imagerequest, Exception exception)
    {
        if (cache != null)
            cache.onLoadError(imagerequest);
        dispatcher.dispatchError(imagerequest, exception);
    }

    /**
     * Cancels the outstanding tasks and shuts the executor down when the factory is garbage
     * collected.
     */
    @Override
    protected void finalize()
        throws Throwable
    {
        requestManager.cancelAndShutdown();
        super.finalize();
    }

    final RequestQueue requestManager;
    final RequestDispatcher dispatcher;
    private final MemoryCache cache;
    final DrawableCreator creator;
    /**
     * Read at load time, so a change through setCacheEnabled affects only later loads.
     */
    boolean cacheEnabled;
}
