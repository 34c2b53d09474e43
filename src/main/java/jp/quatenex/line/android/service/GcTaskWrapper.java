/*
 * Adapts one GcTask to the regular-event scheduler. When the task's next run time has passed, it
 * runs the matching cache cleanup, moves the next run time forward by the task's interval, and
 * stores that time in settings under the task's key. The wrapper's own nextRunTime is then set to
 * the task's value, so the scheduler's due check follows the cleanup schedule.
 */
package jp.quatenex.line.android.service;

import android.util.Log;

import jp.quatenex.myhome.android.activity.write.WriteCache;

import unnamed.ObjectSerializeCache;
import unnamed.OldObjectSerializeCache;
import unnamed.SettingStore;
import unnamed.SticonImageCache;

final class GcTaskWrapper extends RegularEventTask
{
  private final GcTask task;

  GcTaskWrapper(GcTask task) {
    this.task = task;
  }

  /**
   * Left empty because doWork sets nextRunTime itself, so isDue rechecks that value unchanged.
   */
  @Override
  protected final void reschedule(long paramLong)
  {
  }

  @Override
  protected final void doWork()
  {
    if (this.task.nextRunTime <= System.currentTimeMillis()) {
        try {
            // Any Throwable from a cleanup is swallowed, so the next run time is still advanced
            // and saved; otherwise a failing cleanup would leave the task due on every pass.
            switch (this.task) {
                case GC_HOME_WRITE_CACHE:
                    WriteCache.gc();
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
                default:
                    break;
            }
        }
        catch (Throwable localThrowable) {
        }
        // For example, with an interval of 86400000 ms, a run at time T schedules the next run at
        // T + 86400000.
        this.task.nextRunTime = System.currentTimeMillis() + this.task.interval;
        try {
            SettingStore.putLong(this.task.setting, this.task.nextRunTime);
        }
        catch (Exception localException) {
              Log.w(this.task.logTag, localException);
        }
    }
    // Copied even when nothing ran, so a task that is not yet due still reports its stored time to
    // isDue.
    this.nextRunTime = this.task.nextRunTime;
  }
}
