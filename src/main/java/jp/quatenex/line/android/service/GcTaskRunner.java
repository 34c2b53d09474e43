/*
 * PeriodicTask that runs one GcTask's cleanup when that task's own next run time has passed, then
 * reschedules it.
 */
package jp.quatenex.line.android.service;

import android.util.Log;

import jp.quatenex.myhome.android.activity.write.GalleryHelperForWriting;

import unnamed.GeneralKeyValueStore;
import unnamed.ObjectSerializeDao;
import unnamed.StickerBitmapCache;
import unnamed.TimelineCacheDirs;

final class GcTaskRunner extends PeriodicTask {
    private final GcTask task;

    GcTaskRunner(GcTask gcTask) {
        this.task = gcTask;
    }

    protected final void onDue(long now) {
    }

    protected final void execute() {
        if (this.task.nextRunTime <= System.currentTimeMillis()) {
            try {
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
                    default:
                        break;
                }
            } catch (Throwable e) {
            }
            // The task is rescheduled even if cleanup threw, because the Throwable above is
            // swallowed. A failing job therefore waits a full interval rather than PeriodicTask's
            // 30-minute retry.
            this.task.nextRunTime = (System.currentTimeMillis() + this.task.intervalMillis);
            try {
                GeneralKeyValueStore.setLong(this.task.configKey, this.task.nextRunTime);
            } catch (Exception e) {
                Log.w(this.task.tag, e);
            }
        }
        // Copies the task's schedule into the base class field that isDue reads, whether or not
        // the job ran this time.
        nextRunTime = this.task.nextRunTime;
    }
}
