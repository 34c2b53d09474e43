/*
 * Background task that builds the PushDialogItem at one cursor position and, unless in single
 * mode, its neighbours, and stores them through PushState.setItems. On the UI thread it posts
 * message 2 with the position on success. It posts 3 when there is no item at that position or
 * building failed.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.os.AsyncTask;

final class ItemBindTask extends AsyncTask
{
    private boolean singleMode = false;
    private int position;

    final PushHistoryLoader loader;

    protected ItemBindTask(PushHistoryLoader loader, boolean singleMode)
    {
        super();
        this.loader = loader;
        this.singleMode = singleMode;
    }

    private Boolean bindItem(Integer... params)
    {
        boolean result = false;
        this.position = params[0].intValue();

        try
        {
            final PushDialogItem current = loader.getItem(this.position);
            boolean wasDeleted = (current == null);
            if (wasDeleted)
            {
                //do nothing
            }
            else
            {
                PushDialogItem prev  = null;
                PushDialogItem next = null;

                // In single mode prev and next stay null, so only the current row is read from the
                // cursor.
                if (singleMode)
                {
                    PushState.setItems(current, prev, next);
                }
                else
                {
                    // getItem returns null for position -1 or for a position past the end, so the
                    // first and last items get a null neighbour.
                    prev = loader.getItem(this.position - 1);
                    next = loader.getItem(this.position + 1);

                    PushState.setItems(current, prev, next);
                }
                result = true;
            }
        }
        catch (Exception e)
        {
            //nothing
        }

        // Any exception inside leaves result false, which onPostExecute reports as message 3.
        return result;
    }

    protected final Object doInBackground(Object[] paramVarArgs)
    {
        return bindItem((Integer[]) paramVarArgs);
    }

    protected final void onPostExecute(Object paramObject)
    {
        boolean result = ((Boolean) paramObject).booleanValue();
        super.onPostExecute(Boolean.valueOf(result));
        if (result)
        {
            loader.postResult(2, this.position);
            return;
        }
        loader.postResult(3, 0);
    }
}
