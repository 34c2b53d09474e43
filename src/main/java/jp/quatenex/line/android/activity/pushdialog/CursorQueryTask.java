/*
 * Background task that queries the whole push history and hands the cursor to its
 * PushHistoryLoader, then reports the outcome on the UI thread. Each task carries the request
 * number it was started with, and a task whose number no longer matches the loader's latest
 * request posts nothing.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.database.Cursor;
import android.os.AsyncTask;

import unnamed.PushHistoryManager;

final class CursorQueryTask extends AsyncTask
{
    private int requestId;

    final PushHistoryLoader loader;

    public CursorQueryTask(PushHistoryLoader loader, int id)
    {
        super();
        this.loader = loader;
        this.requestId = id;
    }
    
    private Boolean queryCursor()
    {
        boolean result = false;
        try
        {
        	PushHistoryManager.getInstance();
        	Cursor c = PushHistoryManager.queryAll();

            // setCursor returns false for a closed or empty cursor, which counts as failure just
            // like an exception.
            if ((c != null) && loader.setCursor(c))
            {
                result = true;
            }
        }
        catch (Exception e)
        {
            //nothing
        }
        return Boolean.valueOf(result);
    }

    protected final Object doInBackground(Object[] paramVarArgs)
    {
        return queryCursor();
    }

    protected final void onPostExecute(Object paramObject)
    {
        boolean ok = ((Boolean) paramObject).booleanValue();
        super.onPostExecute(Boolean.valueOf(ok));

        // Clearing the loading flag first lets a later load() start a new query. Message what 0
        // marks success and 1 marks failure.
        if ((loader.loading.compareAndSet(true, false)) && (this.requestId == loader.requestSeq.get()))
        {
            if (ok)
            {
                loader.loadedSeq.set(this.requestId);
                loader.postResult(0, 0);
            }
            else
            {
                loader.postResult(1, 0);
            }
        }
    }
}
