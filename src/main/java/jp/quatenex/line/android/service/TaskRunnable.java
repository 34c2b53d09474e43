/*
 * Walks the manager's task list and executes each task that is due. When taskClass is set, only
 * tasks of exactly that class are considered. If the user is not active and the task reports
 * ready, a wake lock with a 60-second timeout is held around execution. Failures are swallowed per
 * task, so one bad task does not stop the loop.
 */
package jp.quatenex.line.android.service;

import jp.quatenex.line.android.WakeLockManager;
import jp.quatenex.line.android.WakeLockTag;

import unnamed.AppServices;
import unnamed.UserSettings;

final class TaskRunnable
  implements Runnable
{
  final RegularEventManager manager;
  private final Class taskClass;
  
  TaskRunnable(RegularEventManager paramRegularEventManager, Class paramClass) {
    this.manager = paramRegularEventManager;
    this.taskClass = paramClass;
  }

  @Override
  public final void run() {
    UserSettings localUserSettings = AppServices.getRuntime().getUserSettings();
    for (RegularEventTask localRegularEventTask : this.manager.tasks) {
        // A null taskClass selects every task. Otherwise the match is by exact runtime class, so
        // subclasses of taskClass are skipped.
        if ((this.taskClass == null) || (this.taskClass.equals(localRegularEventTask.getClass()))) {
            try {
                if (localRegularEventTask.isDue()) {
                    // Acquire Block
                    boolean flag = false;
                    try {
                        if ((!localUserSettings.isActive()) && (localRegularEventTask.isReady())) {
                            WakeLockManager.acquireWithTimeout(WakeLockTag.INACTIVE_REGULAR_EVENT_MANAGER, 60000L);
                            // flag records whether this pass took the lock, so the finally block
                            // releases only a lock it acquired.
                            flag = true;
                        }
                        // Execute task
                        localRegularEventTask.execute();
                    } catch (Throwable localThrowable) {
                    } finally {
                        if (flag) {
                            WakeLockManager.release(WakeLockTag.INACTIVE_REGULAR_EVENT_MANAGER);
                        }
                    }
                }
            }
            catch (Exception localException) {
            }
          }
      }
  }
}
