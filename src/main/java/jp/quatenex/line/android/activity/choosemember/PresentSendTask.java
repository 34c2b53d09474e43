/*
 * Sends a present to the first of its ids in the background. doInBackground calls sendPresent,
 * which returns the caught service or client exception, or null. onPostExecute, on the UI thread,
 * then either confirms the members or restores the confirm controls and shows an error dialog. One
 * constructor takes an item id; the other takes a text and sets the item id to -1.
 */
package jp.quatenex.line.android.activity.choosemember;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.RefreshService;
import unnamed.MessageSource;
import unnamed.ServiceException;
import unnamed.ClientException;

final class PresentSendTask extends AsyncTask
{
    final ChooseMemberActivity activity;
    final Context context;
    final long itemId;
    final String ids[];
    final String messageText;

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return sendPresent();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        // The result is null on success, and the cast passes null through unchanged.
        Exception exception = (Exception)obj;
        super.onPostExecute(exception);
        if (exception == null)
        {
            activity.onMembersConfirmed(ids);
        } else
        {
            // On failure the confirm controls are restored.
            activity.isSending = false;
            activity.confirmLabel.setVisibility(View.VISIBLE);
            activity.progressView.setVisibility(View.GONE);
            activity.confirmButton.setClickable(true);
            if (exception instanceof ServiceException)
            {
                ServiceException serviceexception = (ServiceException)exception;
                // A user who cannot accept presents gets a dedicated message; other service errors
                // and all client errors use the generic dialog.
                if (serviceexception.code == MessageSource.USER_CANNOT_ACCEPT_PRESENTS)
                {
                    CommonDialogs.showMessageDialogById2(context, 2131167345, null);
                } else
                {
                    ErrorDialogs.createErrorDialog(context, serviceexception, null);
                }
            } else
            {
                ErrorDialogs.createErrorDialog(context, exception, null);
            }
        }
    }

    PresentSendTask(ChooseMemberActivity choosememberactivity, Context context1, String as[], long l)
    {
        activity = choosememberactivity;
        context = context1;
        ids = as;
        itemId = l;
        messageText = null;
    }

    PresentSendTask(ChooseMemberActivity choosememberactivity, Context context1, String as[], String s)
    {
        activity = choosememberactivity;
        context = context1;
        ids = as;
        itemId = -1L;
        messageText = s;
    }

    /**
     * A send happens only for an item id above zero; with -1 or 0 nothing is sent and null is
     * returned, which onPostExecute treats as success.
     */
    private Exception sendPresent()
    {
        Exception exception = null;
        // ids needs at least one entry, because this read is outside the try and would throw.
        String s = ids[0];
        try
        {
            if (itemId > 0L)
            {
                RefreshService.getInstance().sendPresent(s, itemId);
            }
        }
        catch (ServiceException | ClientException exception1)
        {
            exception = exception1;
        }
        return exception;
    }
}
