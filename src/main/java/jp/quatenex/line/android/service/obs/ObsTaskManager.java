/*
 * Tracks listeners per transfer key and dispatches events to them on an executor. Registration
 * decides who starts work: addListener reports whether the key was new, and addListenerIfPresent
 * joins only an existing key. Progress goes to a snapshot of the list and leaves it registered.
 * Success, failure and cancel remove the list first, so each registration sees at most one final
 * event. All map access is guarded by this.
 */
package jp.quatenex.line.android.service.obs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

public final class ObsTaskManager
{
    /**
     * Maps each key to its list of listeners. A key is present from its first addListener until a
     * final notification removes it.
     */
    private Map listenersByKey;
    private Executor executor;

    public ObsTaskManager()
    {
        listenersByKey = new HashMap();
        executor = ExecutorFactory.getCachedThreadPool(ExecutorType.OBS_SERVICE);
    }

    public final boolean addListener(Object paramObject, ObsListener paramObsListener)
    {
        synchronized (this)
        {
            List localList = (List)listenersByKey.get(paramObject);
            boolean flag = false;

            if (localList == null)
            {
                localList = new ArrayList();
                listenersByKey.put(paramObject, localList);
                // True tells the caller it is the first for this key. A null listener still
                // creates the empty entry.
                flag = true;
            }

            if (paramObsListener != null)
                localList.add(paramObsListener);

            return flag;
        }
    }

    public final boolean addListenerIfPresent(Object paramObject, ObsListener paramObsListener)
    {
        synchronized (this)
        {
            List localList = (List)listenersByKey.get(paramObject);

            // With no entry this returns false and the listener is not stored.
            if (localList != null)
            {
                localList.add(paramObsListener);
                return true;
            }

            return false;
        }
    }

    public final void notifyProgress(Object paramObject, long paramLong1, long paramLong2)
    {
        List localList;
        synchronized (this)
        {
            localList = (List)listenersByKey.get(paramObject);
            if (localList != null)
                localList = new ArrayList(localList);
        }
        if ((localList != null) && (localList.size() > 0))
        {
            Iterator localIterator = localList.iterator();

            // Dispatch only when at least one listener tracks progress
            boolean flag = false;
            while (localIterator.hasNext())
            {
                if (localIterator.next() instanceof ObsProgressListener)
                {
                    flag = true;
                    break;
                }
            }

            if (flag)
                executor.execute(ObsEventDispatcher.forProgress(localList, paramObject, paramLong1, paramLong2));
        }
    }

    public final void notifySuccess(Object paramObject1, Object paramObject2)
    {
        // Removal makes later notifications for this key no-ops until addListener registers it
        // again.
        List localList = removeListeners(paramObject1);
        // An entry created with a null listener is empty, so it is removed without any dispatch.
        if ((localList != null) && (localList.size() > 0))
            executor.execute(ObsEventDispatcher.forSuccess(localList, paramObject1, paramObject2));
    }

    public final void notifyFailed(Object paramObject, Throwable paramThrowable)
    {
        List localList = removeListeners(paramObject);
        if ((localList != null) && (localList.size() > 0))
            executor.execute(ObsEventDispatcher.forFailure(localList, paramObject, paramThrowable));
    }

    public final void notifyCanceled(Object paramObject)
    {
        List localList = removeListeners(paramObject);
        if ((localList != null) && (localList.size() > 0))
            executor.execute(ObsEventDispatcher.forCancel(localList, paramObject));
    }

    private final List removeListeners(Object paramObject)
    {
        synchronized (this)
        {
            List localList = (List)listenersByKey.remove(paramObject);
            return localList;
        }
    }
}
