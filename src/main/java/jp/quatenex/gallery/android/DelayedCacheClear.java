/*
 * Waits 1.5 seconds on its own thread, then asks the shared cache clearer to clear the cache for
 * the push type given at construction.
 */
package jp.quatenex.gallery.android;

import android.os.SystemClock;

import unnamed.PushType;

final class DelayedCacheClear implements Runnable
{
    final PushType pushType;

    DelayedCacheClear(PushType push)
    {
        this.pushType = push;
    }

    public final void run()
    {
        SystemClock.sleep(1500);
        GalleryManager.cacheClearer.clearCache(this.pushType);
    }
}
