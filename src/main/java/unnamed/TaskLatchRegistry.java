/*
 * Singleton registry of TaskLatchState objects keyed by task id, held through weak references so
 * an unused state can be collected. Every method locks the registry, since SparseArray has no
 * locking of its own.
 */
package unnamed;

import android.util.SparseArray;

import java.lang.ref.WeakReference;

public class TaskLatchRegistry 
{
    private static volatile TaskLatchRegistry instance;
    private SparseArray states = new SparseArray();

    private TaskLatchRegistry() {
    }
    
    public static TaskLatchRegistry getInstance() {
        if (instance == null) {
            synchronized (TaskLatchRegistry.class) {
                if (instance == null) {
                    instance = new TaskLatchRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * A live earlier state for the same id is released first, waking any thread in its awaitStart
     * or awaitFinish before the new state takes the slot.
     */
    public final TaskLatchState createState(int taskId, long updateTime) {
        synchronized(this) {
            WeakReference ref = (WeakReference)states.get(taskId);
            TaskLatchState prevState = ref == null ? null : (TaskLatchState)ref.get();
            if (prevState != null) {
                prevState.finishStart();
                prevState.finishFinish();
            }

            TaskLatchState state = new TaskLatchState(taskId, updateTime);
            states.put(taskId, new WeakReference(state));
            return state;
        }
    }

    public final TaskLatchState getState(int taskId) {
        synchronized (this) {
            WeakReference ref = (WeakReference)states.get(taskId);
            if (ref != null) {
                TaskLatchState state = (TaskLatchState)ref.get();
                if (state != null) {
                    return state;
                }
                // A reference whose state was collected is pruned on lookup.
                states.remove(taskId);
            }
            return null;
        }
    }

    /**
     * Called by TaskLatchState once both its start and finish phases are done.
     */
    public final void removeState(int taskId) {
        synchronized (this) {
            states.remove(taskId);
        }
    }
}
