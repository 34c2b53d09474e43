/*
 * Runnable that delivers one transfer event to a list of ObsListeners. Each factory fixes the
 * event kind and its payload: progress and total for progress, a result for success, a throwable
 * for failure, and nothing extra for cancel. ObsTaskManager builds one per notification and runs
 * it on its executor, so listeners are called on an executor thread rather than the notifying one.
 */
package jp.quatenex.line.android.service.obs;

import java.util.Iterator;
import java.util.List;

final class ObsEventDispatcher
    implements Runnable
{
    /**
     * Fields not used by the chosen event keep their defaults, null or zero.
     */
    private Object result;
    private Throwable error;
    private final ObsEvent event;
    private final List listeners;
    private final Object key;
    private long progress;
    private long total;

    /**
     * Private, so instances come only from the four factories, which set event to a non-null value
     * for the switch in run.
     */
    private ObsEventDispatcher(ObsEvent paramOBSApiEvent, List paramList, Object paramObject)
    {
        listeners = paramList;
        event = paramOBSApiEvent;
        key = paramObject;
    }

    public static ObsEventDispatcher forProgress(List paramList, Object paramObject, long paramLong1, long paramLong2)
    {
        ObsEventDispatcher localOBSApiEventDispatcher = new ObsEventDispatcher(ObsEvent.UPDATE_PROGRESS, paramList, paramObject);
        localOBSApiEventDispatcher.progress = paramLong1;
        localOBSApiEventDispatcher.total = paramLong2;
        return localOBSApiEventDispatcher;
    }

    public static ObsEventDispatcher forSuccess(List paramList, Object paramObject1, Object paramObject2)
    {
        ObsEventDispatcher localOBSApiEventDispatcher = new ObsEventDispatcher(ObsEvent.SUCCESS, paramList, paramObject1);
        localOBSApiEventDispatcher.result = paramObject2;
        return localOBSApiEventDispatcher;
    }

    public static ObsEventDispatcher forFailure(List paramList, Object paramObject, Throwable paramThrowable)
    {
        ObsEventDispatcher localOBSApiEventDispatcher = new ObsEventDispatcher(ObsEvent.FAILED, paramList, paramObject);
        localOBSApiEventDispatcher.error = paramThrowable;
        return localOBSApiEventDispatcher;
    }

    public static ObsEventDispatcher forCancel(List paramList, Object paramObject)
    {
        return new ObsEventDispatcher(ObsEvent.CANCELED, paramList, paramObject);
    }

    @Override
    public final void run()
    {
        // The list is iterated without locking. As passed by ObsTaskManager it is a fresh copy for
        // progress and the already removed list for final events, so no other thread adds to it.
        Iterator localIterator = listeners.iterator();
        switch (event)
        {
        case UPDATE_PROGRESS:
            while (localIterator.hasNext())
            {
                ObsListener localObsListener = (ObsListener)localIterator.next();
                // For progress events, listeners that do not implement ObsProgressListener are
                // skipped.
                if (localObsListener instanceof ObsProgressListener)
                {
                    try
                    {
                        ((ObsProgressListener)localObsListener).onProgress(progress, total);
                    }
                    catch (Throwable localThrowable)
                    {
                    }
                }
            }
            break;
        case SUCCESS:
            while (localIterator.hasNext())
            {
                ObsListener localObsListener = (ObsListener)localIterator.next();
                try
                {
                    // A throw from one listener is caught so the others still receive the event.
                    // The same guard wraps every case.
                    localObsListener.onSuccess(key, result);
                }
                catch (Throwable localThrowable)
                {
                }
            }
            break;
        case CANCELED:
            while (localIterator.hasNext())
            {
                ObsListener localObsListener = (ObsListener)localIterator.next();
                try
                {
                    localObsListener.onCanceled(key);
                }
                catch (Throwable localThrowable)
                {
                }
            }
            break;
        case FAILED:
            while (localIterator.hasNext())
            {
                ObsListener localObsListener = (ObsListener)localIterator.next();
                try
                {
                    // Every listener gets the same key and throwable.
                    localObsListener.onFailed(key, error);
                }
                catch (Throwable localThrowable)
                {
                }
            }
            break;
        default:
            break;
        }
    }
}
