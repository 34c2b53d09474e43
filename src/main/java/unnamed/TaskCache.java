/*
 * Shares one running ListenableTask per key among callers. Each new task comes from TaskFactory,
 * is stored under its key and gets this cache as a weak callback. When the task finishes,
 * onTaskFinished removes the entry under the task's input, and the next request builds a new task.
 * getTask runs new tasks on the executor; getResultBlocking waits on an existing task or runs a
 * new one on the calling thread.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class TaskCache implements FutureCallback {
    private final Map map;
    private final Executor executor;
    private final TaskFactory taskFactory;

    public TaskCache(Executor executor, TaskFactory taskfactory) {
        map = new HashMap();
        taskFactory = taskfactory;
        this.executor = executor;
    }

    public final ListenableFuture getTask(Object key) {
        ListenableTask task;
        // A null key yields null and creates nothing.
        if (key == null) {
            task = null;
        } else {
            boolean executeTask;
            synchronized (this) {
                executeTask = false;
                task = (ListenableTask) map.get(key);
                if (task == null) {
                    task = taskFactory.createTask(key);
                    task.addWeakCallback(this);
                    map.put(key, task);
                    executeTask = true;
                }

            }
            // The executor is called outside the lock, so other keys are not blocked while it
            // runs.
            if (executeTask) {
                executor.execute(task);
            }
        }
        return task;
    }

    public final Object getResultBlocking(Object obj) {
        // The wait unit is milliseconds, so an existing task is waited on for at most 30000 ms,
        // which is 30 seconds.
        return getResultWithTimeout(obj, TimeUnit.MILLISECONDS);
    }

    private Object getResultWithTimeout(Object obj, TimeUnit timeunit) {
        Object result;
        if (obj == null) {
            result = null;
        } else {
            ListenableTask task;
            boolean flag;
            synchronized (this) {
                task = (ListenableTask) map.get(obj);
                if (task == null) {
                    task = taskFactory.createTask(obj);
                    task.addWeakCallback(this);
                    map.put(obj, task);
                    flag = false;
                } else {
                    flag = true;
                }
            }
            try {
                if (flag) {
                    result = task.get(30000, timeunit);
                } else {
                    // no task was running for this key, so run it on the calling thread
                    task.run();
                    result = task.get();
                }
            } catch (Throwable throwable) {
                if (!flag) {
                    // Removes the entry by key directly, because the run's own callback removes it
                    // under the task's input.
                    onTaskFinished(obj, null, throwable);
                }
                // Interrupts and task failures pass through unchanged. Anything else, such as the
                // TimeoutException after 30 s, is rethrown as a RuntimeException or wrapped in
                // one.
                if (throwable instanceof InterruptedException) {
                    throw rethrow(throwable);
                }
                if (throwable instanceof ExecutionException) {
                    throw rethrow(throwable);
                }
                if (throwable instanceof RuntimeException) {
                    throw (RuntimeException) throwable;
                }
                throw new RuntimeException(throwable);
            }
            if (!flag) {
                onTaskFinished(obj, result, null);
            }
        }
        return result;
    }


    @Override
    public final void onTaskFinished(Object obj, Object obj1, Throwable throwable)
    {
        // Removing an absent key does nothing, so the repeat removal after a synchronous run is
        // harmless.
        synchronized (this)
        {
            map.remove(obj);
            return;
        }
    }

    /**
     * Rethrows the given throwable unchanged, checked or not.
     */
    @SuppressWarnings("unchecked")
    private static <X extends Throwable> RuntimeException rethrow(Throwable cause)
            throws X {
        throw (X) cause;
    }
}
