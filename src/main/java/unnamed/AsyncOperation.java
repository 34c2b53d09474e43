package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A client request that the server answers later on the operation stream. Created with a callback
 * it is attached: run() sends the request and registers it as pending under its sequence; the
 * callback hears success or failure once. Created without one it is the registered handler for
 * operations of its type pushed by the server.
 */
public abstract class AsyncOperation extends ChatEvent implements Runnable
{
    private static final AtomicInteger SEQUENCE = new AtomicInteger(0);

    private final AsyncOperationCallback callback;
    private final boolean attached;
    private final int sequence;
    private long startTime;
    private boolean completed;

    protected AsyncOperation(BadgeItemKey opType, AsyncOperationCallback callback)
    {
        super(opType);
        this.callback = callback;
        this.attached = true;
        this.sequence = SEQUENCE.incrementAndGet();
    }

    protected AsyncOperation(BadgeItemKey opType, boolean attached)
    {
        super(opType);
        this.callback = null;
        this.attached = attached;
        this.sequence = attached ? SEQUENCE.incrementAndGet() : 0;
    }

    protected AsyncOperation(int sequence, AsyncOperationCallback callback)
    {
        super(BadgeItemKey.SEND_MESSAGE);
        this.callback = callback;
        this.attached = true;
        this.sequence = sequence;
    }

    @Override
    public final void run()
    {
        startTime = System.currentTimeMillis();
        PendingOperationRegistry.getInstance().putPending(getOpType() == BadgeItemKey.SEND_MESSAGE ? -sequence : sequence, this);
        try
        {
            execute();
        } catch (RuntimeException e)
        {
            fail(e);
        }
    }

    protected void execute()
    {
        startRequest();
    }

    protected void startRequest()
    {
        onExecute();
    }

    protected void onExecute()
    {
    }

    protected void onTimeout()
    {
    }

    @Override
    protected boolean process(BadgeItem item) throws Exception
    {
        return shouldProcess(item);
    }

    protected boolean shouldProcess(BadgeItem item) throws Exception
    {
        return onResponse(item);
    }

    protected boolean onResponse(BadgeItem item) throws Exception
    {
        return handleOperation(item);
    }

    protected boolean handleOperation(BadgeItem item) throws Exception
    {
        return false;
    }

    protected boolean processItem(BadgeItem item) throws Exception
    {
        return false;
    }

    protected boolean handleResponse(BadgeItem item) throws Exception
    {
        return false;
    }

    protected boolean applyOperation(BadgeItem item) throws Exception
    {
        return false;
    }

    public final int getRequestId()
    {
        return sequence;
    }

    public final int getSequence()
    {
        return sequence;
    }

    public final int requestSeq()
    {
        return sequence;
    }

    public final int getContext()
    {
        return sequence;
    }

    public final long getStartTime()
    {
        return startTime;
    }

    public final boolean isAttached()
    {
        return attached;
    }

    protected final boolean isBatchMode()
    {
        return attached;
    }

    protected final boolean isConcurrent()
    {
        return attached;
    }

    protected final boolean shouldRetry()
    {
        return attached;
    }

    protected final boolean isBackgroundAllowed(BadgeItem item)
    {
        return !attached;
    }

    public final synchronized boolean isCompleted()
    {
        return completed;
    }

    public final synchronized boolean isWaiting()
    {
        return attached && !completed;
    }

    public final void complete()
    {
        synchronized (this)
        {
            if (completed)
            {
                return;
            }
            completed = true;
        }
        if (callback != null)
        {
            callback.onSuccess(this);
        }
    }

    public final void fail(Throwable throwable)
    {
        synchronized (this)
        {
            if (completed)
            {
                return;
            }
            completed = true;
        }
        if (callback != null)
        {
            callback.onFailure(this, throwable);
        }
    }

    public final void notifySuccess()
    {
        complete();
    }

    public final void onCompleted()
    {
        complete();
    }

    public final void finishRequest()
    {
        complete();
    }

    public final void notifyFailure(Throwable throwable)
    {
        fail(throwable);
    }

    public final void onFailed(Throwable throwable)
    {
        fail(throwable);
    }

    public final void setError(Exception exception)
    {
        fail(exception);
    }

    public final void abort()
    {
        onTimeout();
        fail(new ClientException());
    }
}
