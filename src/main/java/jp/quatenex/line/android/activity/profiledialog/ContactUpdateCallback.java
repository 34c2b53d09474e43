/*
 * Finishes an add, block or unblock contact operation that ran in the background. Both success and
 * failure hide the progress indicator and redraw the dialog. On success the dialog's callbacks are
 * also told which contact was changed.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.os.Handler;

import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.AddContactTask;
import unnamed.BlockContactOperation;
import unnamed.ChatEvent;
import unnamed.UnblockContactTask;
import unnamed.WeakHandlerResultCallback;

final class ContactUpdateCallback extends WeakHandlerResultCallback
{
    final ProfileDialog dialog;
    
    
    ContactUpdateCallback(ProfileDialog profiledialog, Handler handler)
    {
        super(handler);
        dialog = profiledialog;
    }

    @Override
    public final void onResult(ChatEvent chatevent)
    {
        dialog.hideProgress();
        dialog.refreshView();
        // Only an event with a non-null operation type reaches the callbacks; a null event, null
        // type or absent callbacks leaves just the refreshed view.
        if (chatevent != null && chatevent.getOpType() != null && dialog.callbacks != null)
        {
            // Each case casts the event to the task class for its type and passes that contact's
            // id to a different callback; other types are ignored.
            switch (chatevent.getOpType())
            {
            case ADD_CONTACT:
                dialog.callbacks.onProfileLoaded(dialog, ((AddContactTask)chatevent).getContactMid());
                break;

            case BLOCK_CONTACT:
                dialog.callbacks.onNameChanged(((BlockContactOperation)chatevent).getMid());
                break;

            case UNBLOCK_CONTACT:
                dialog.callbacks.onMidChanged(((UnblockContactTask)chatevent).getContactId());
                break;

            default:
                break;
            }
        }
    }

    @Override
    public final void onError(Throwable throwable)
    {
        dialog.hideProgress();
        // Unlike ActionCallback.onError, this path does not dismiss the dialog; it redraws it
        // instead.
        ErrorDialogs.createErrorDialog(dialog.context, throwable, null);
        dialog.refreshView();
    }
}
