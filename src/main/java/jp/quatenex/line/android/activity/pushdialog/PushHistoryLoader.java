/*
 * Loads the push history into a cursor and builds dialog items from it, reporting to a Handler
 * through message codes. load starts a CursorQueryTask tagged with a new requestSeq value, and a
 * successful task copies that value to loadedSeq. bindItem starts an ItemBindTask only while the
 * two values match. The handler gets what 0 and 1 for the query, 2 and 3 for binding, and 101 when
 * load is refused because a query is running. release closes the cursor, drops the handler and
 * cancels both tasks.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class PushHistoryLoader
{
    private Context context;
    private Handler handler;

    private Cursor cursor = null;
    private CursorQueryTask queryTask = null;
    private ItemBindTask bindTask = null;

    /**
     * Number of the latest query that load started; compared with loadedSeq and with each
     * CursorQueryTask's own number.
     */
    AtomicInteger requestSeq = new AtomicInteger(0);
    AtomicInteger loadedSeq = new AtomicInteger(0);
    /**
     * True from load until the current query reports back; while it is set, further load calls
     * post 101 instead of starting another query.
     */
    AtomicBoolean loading = new AtomicBoolean(false);

    protected PushHistoryLoader(Handler handler)
    {
        this.handler = handler;
    }

    final void load(Context context)
    {
        this.context = context;

        if (loading.compareAndSet(false, true))
        {
            if (queryTask != null)
            {
                try
                {
                    // Reached only after the previous task has reported, because loading was
                    // false. Cancelling is a guard, and any exception from it is ignored.
                    if (!queryTask.isCancelled())
                    {
                        queryTask.cancel(true);
                    }
                }
                catch (Exception e)
                {
                    //do nothing
                }
                queryTask = null;
            }

            // The old cursor is closed before the new query starts, so the loader holds one cursor
            // at a time.
            closeCursor();

            queryTask = new CursorQueryTask(this, requestSeq.incrementAndGet());
            queryTask.execute(new Context[]{this.context});
        }
        else
        {
            postResult(101, 0);
        }
    }

    private void closeCursor()
    {
        if (cursor != null)
        {
            Cursor c;

            // The field is swapped out under the lock that setCursor also takes, and close runs
            // outside the lock; errors from close are ignored.
            synchronized (this)
            {
                c = cursor;
                cursor = null;
            }

            try
            {
                c.close();
            }
            catch (Throwable e)
            {
                //do nothing
            }
        }
    }

    /**
     * Called from CursorQueryTask on its background thread. It accepts only an open cursor with at
     * least one row, left on the first row, and publishes the cursor with its row count in
     * PushState.cursorCount. For example, an empty history makes moveToFirst false, so the cursor
     * is not kept and the query counts as failed.
     */
    final boolean setCursor(Cursor c)
    {
        boolean result = false;

        if (c != null && !c.isClosed())
        {
            if (c.moveToFirst())
            {
                final int count = c.getCount();

                synchronized (this)
                {
                    cursor = c;
                    PushState.cursorCount = count;
                    result = true;
                }
            }
        }

        return result;
    }

    final void bindItem(int index)
    {
        if (bindTask != null)
        {
            if (!bindTask.isCancelled())
            {
                bindTask.cancel(true);
            }
            bindTask = null;
        }

        // Example: after two loads requestSeq is 2, and until the second query succeeds loadedSeq
        // is 1, so the call does nothing. A failed query keeps binding refused until a later load
        // succeeds.
        if (requestSeq.get() == loadedSeq.get())
        {
            // Single mode, which builds no neighbours, is used outside detail mode or for the
            // simple type.
            bindTask = new ItemBindTask(this, !PushState.isDetail() || PushState.isSimpleType());
            bindTask.execute(new Integer[]{Integer.valueOf(index)});
        }
    }

    /**
     * Moves the shared cursor to index and wraps that row. A negative or out-of-range index, or
     * any exception, gives null, and the cursor is left repositioned.
     */
    final PushDialogItem getItem(int index)
    {
        PushDialogItem item = null;
        try
        {
            if (index >= 0 && cursor != null && cursor.moveToPosition(index))
            {
                item = new PushDialogItem(this.context, cursor, index);
            }
        }
        catch (Exception e)
        {
        }
        return item;
    }

    final void release()
    {
        closeCursor();
        cursor = null;
        handler = null;

        if (queryTask != null)
        {
            if (!queryTask.isCancelled())
            {
                queryTask.cancel(true);
            }
            queryTask = null;
        }

        if (bindTask != null)
        {
            if (!bindTask.isCancelled())
            {
                bindTask.cancel(true);
            }
            bindTask = null;
        }
    }

    /**
     * Posts what and arg as a Message; does nothing once release has cleared the handler.
     */
    final void postResult(int what, int arg)
    {
        if(this.handler != null) {
        	this.handler.sendMessage(Message.obtain(this.handler, what, arg, 0));
        }
    }
}
