/*
 * Holds process-wide gallery state in static fields: the application context, the shared bean
 * container, a downloader registry and the cache clearer. initialize() sets up the network, push,
 * error, bitmap, filter, plural and downloader helpers, then registers the shared beans;
 * GalleryService and the base activities call it. Cache work starts on new threads, so callers
 * return at once.
 */
package jp.quatenex.gallery.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nhn.android.common.image.filter.ImageFilter;

import jp.quatenex.gallery.android.media.MediaSet;
import jp.quatenex.gallery.android.model.GalleryConfig;

import unnamed.BeanContainer;
import unnamed.BeanContainerImpl;
import unnamed.BitmapHelper;
import unnamed.BuildStage;
import unnamed.DownloaderRegistry;
import unnamed.ErrorReporter;
import unnamed.NetworkInitializer;
import unnamed.PluralFormatter;
import unnamed.PushInitializer;
import unnamed.PushType;

public final class GalleryManager
{
    static DownloaderRegistry downloaderRegistry = new DownloaderRegistry();
    static PushInitializer cacheClearer = new PushInitializer();
    /**
     * clearCacheAsync starts no new clear while this is true.
     */
    public static volatile boolean cacheCleaningInProgress = false;

    public static volatile BuildStage releaseType;
    static Context appContext;
    static BeanContainer dataStore = BeanContainerImpl.getInstance();

    /**
     * Lint's ShowToast warning is suppressed because the Toast is only built here for reuse, not
     * shown. Beans are put only if absent, so a second call keeps the existing config and item
     * sets, but the helper initializers still run again.
     */
    @SuppressLint("ShowToast")
    public static void initialize(final Context context)
    {
        appContext = context;
        NetworkInitializer.initialize(context);
        PushInitializer.initialize(appContext);
        ErrorReporter.initialize(appContext);
        BitmapHelper.initialize(appContext);
        ImageFilter.initialize(appContext);
        PluralFormatter.initialize(appContext);
        downloaderRegistry.initialize(appContext);
        dataStore.putBeanIfAbsent(Toast.class, Toast.makeText(appContext, "", Toast.LENGTH_SHORT));
        dataStore.putBeanIfAbsent("galleryConfig", new GalleryConfig());
        dataStore.putBeanIfAbsent("selectedItems", new MediaSet());
        dataStore.putBeanIfAbsent("editedItems", new MediaSet());
        dataStore.putBeanIfAbsent("albumSelectedItems", new MediaSet());
    }

    public static void clearImageCaches()
    {
        new Thread(new CacheClearTask()).start();
    }

    public static void clearCacheAsync(final PushType pushType)
    {
        // UNKNOWN does nothing. Any other type gets a new thread that waits 1.5 s and then clears,
        // unless a clear is flagged as in progress.
        if (pushType.equals(PushType.UNKNOWN))
        {
            return;
        }
        if (!cacheCleaningInProgress)
        {
            new Thread(new DelayedCacheClear(pushType)).start();
        }
    }

    public static Context getAppContext()
    {
        return appContext;
    }

    public static void startGalleryService(Context context)
    {
        // A SecurityException is swallowed, so a failed start returns just like a successful one;
        // stopGalleryService behaves the same way.
        try
        {
            context.startService(new Intent(context, GalleryService.class));
        }
        catch (SecurityException e)
        {
        }
    }

    public static void stopGalleryService(Context context)
    {
        try
        {
            context.stopService(new Intent(context, GalleryService.class));
        }
        catch (SecurityException e)
        {
        }
    }
}
