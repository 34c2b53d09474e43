/*
 * Wraps one GcTask constant as a RegularTask so that the regular event manager can run its
 * clean-up on a schedule. The real due time lives in the GcTask's nextRunTime and is persisted
 * under its configKey. onScheduled restores that stored time. doWork runs the matching clean-up,
 * advances the time by intervalMillis and stores it. It then copies the time into the adapter's
 * own nextRunTime.
 */
package jp.quatenex.line.android.service;

import android.util.Log;

import jp.quatenex.myhome.android.activity.write.GalleryHelperForWriting;

import unnamed.GeneralKeyValueStore;
import unnamed.ObjectSerializeDao;
import unnamed.StickerBitmapCache;
import unnamed.TimelineCacheDirs;

final class GcTaskAdapter extends RegularTask
{
    private final GcTask task;
    GcTaskAdapter(GcTask task)
    {
        this.task = task;
    }

    /**
     * On the first check after start, the next run time stored by an earlier run replaces the one
     * counted from this start, so a clean-up due before a restart still runs.
     */
    protected final void onScheduled(long baseTime)
    {
        // The adapter's own due time starts at -1, so this branch applies until doWork first
        // copies a real time into it.
        if (baseTime < 0)
        {
            long stored = GeneralKeyValueStore.getLong(task.configKey, -1L);
            if (stored > 0)
            {
                task.nextRunTime = stored;
            }
        }
    }

    protected final void doWork()
    {
        // This check uses the GcTask's time, not the adapter's. A failing clean-up is swallowed
        // below, so the interval still advances and RegularTask.execute's 30-minute retry does not
        // apply.
        if (task.nextRunTime <= System.currentTimeMillis())
        {
            try
            {
                switch (task) {
                    case GC_HOME_WRITE_CACHE:
                        GalleryHelperForWriting.gc2();
                        break;
                    case GC_OBJECT_SERIALIZE:
                        ObjectSerializeDao.clearExpired();
                        break;
                    case GC_OBJECT_SERIALIZE_OLD:
                        TimelineCacheDirs.clean();
                        break;
                    case GC_STICON_IMAGE_CACHE:
                        StickerBitmapCache.clearCache();
                        break;
                    default: break;
                }
            }
            catch (Throwable e)
            {
            }

            task.nextRunTime = System.currentTimeMillis() + task.intervalMillis;

            try
            {
                GeneralKeyValueStore.setLong(task.configKey, task.nextRunTime);
            }
            catch (Exception e)
            {
                Log.w(task.tag, e);
            }
        }
        // Copying the GcTask time into the adapter keeps isDue false until the GcTask is due
        // again, even when no clean-up ran on this call.
        setNextRunTime(task.nextRunTime);
    }
}
