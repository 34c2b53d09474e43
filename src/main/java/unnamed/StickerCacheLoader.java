/*
 * Fills a StickerResourceResolver's shared maps on a worker thread, then releases readers blocked
 * on its load latch. The drawable map is built only while it is still null. Package records and
 * resource names are then read from the main database, and a failure releases the latch early.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.CountDownLatch;

final class StickerCacheLoader implements Runnable
{
    final StickerResourceResolver cache;

    StickerCacheLoader(StickerResourceResolver cache)
    {
        this.cache = cache;
    }

    @Override
    public final void run()
    {
        try
        {
            if (cache.resourceIds == null)
                cache.resourceIds = StickerResourceResolver.createResourceIdMap();

            SQLiteDatabase db = DatabaseManager.getDatabase(DbType.MAIN);
            // An error here leaves packages at its earlier value, possibly null, while resource
            // names still load.
            try
            {
                cache.packages = StickerResourceResolver.readPackages(db);
            }
            catch (Throwable stacktrace)
            {
            }

            cache.resourceNames = StickerResourceResolver.readResourceNames(db);
        } catch (Throwable stacktrace) {
            if (cache.loadLatch != null) {
                CountDownLatch latch = cache.loadLatch;
                cache.loadLatch = null;
                if (latch != null)
                    latch.countDown();
            }
        } finally
        {
            // Release waiting readers once loading has finished.
            if (cache.loadLatch != null) {
                CountDownLatch latch = cache.loadLatch;
                cache.loadLatch = null;
                if (latch != null)
                    latch.countDown();
            }
        }
    }
}
