package jp.quatenex.line.android.service;

import android.util.Log;

import jp.quatenex.myhome.android.activity.write.HomeWriteCacheCleaner;

import unnamed.GcTimeStore;
import unnamed.ObjectSerializeCache;
import unnamed.OldObjectSerializeCache;
import unnamed.SticonImageCache;

final class GcTaskAdapter extends RegularTask
{
    private final GcTask task;
    GcTaskAdapter(GcTask task)
    {
        this.task = task;
    }

    protected final void onScheduled(long baseTime)
    {
    }

    /**
     * Before the GcTask's own due time, this only copies that time into nextRunTime. A failing
     * gc() is swallowed and the time still advances, so it is retried a full interval later, not
     * after 30 minutes.
     */
    protected final void doWork()
    {
        if (task.nextRunTime <= System.currentTimeMillis())
        {
            try
            {
                switch (task) {
                    case GC_HOME_WRITE_CACHE:
                        HomeWriteCacheCleaner.gc();
                        break;
                    case GC_OBJECT_SERIALIZE:
                        ObjectSerializeCache.gc();
                        break;
                    case GC_OBJECT_SERIALIZE_OLD:
                        OldObjectSerializeCache.gc();
                        break;
                    case GC_STICON_IMAGE_CACHE:
                        SticonImageCache.gc();
                        break;
                    default: break;
                }
            }
            catch (Throwable e)
            {
            }

            task.nextRunTime = System.currentTimeMillis() + task.intervalMs;

            try
            {
                GcTimeStore.save(task.timeType, task.nextRunTime);
            }
            catch (Exception e)
            {
                Log.w(task.logTag, e);
            }
        }
        // Set even when no gc ran, so RegularEventManager does not resubmit before the GcTask's
        // due time.
        setNextRunTime(task.nextRunTime);
    }
}
