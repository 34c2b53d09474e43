/*
 * Receives the outcome of a chat lookup for SelectChatInnerActivity. Each callback does nothing
 * once the activity is finishing. Otherwise it dismisses the loading dialog and either reloads the
 * chat list or shows an error dialog, mostly by posting to the activity's uiHandler.
 */
package jp.quatenex.line.android.activity.selectchat;

import unnamed.ChatMessage;
import unnamed.CommonDialogs;
import unnamed.SearchCallback;

final class LoadCallback
    implements SearchCallback
{

    LoadCallback(SelectChatInnerActivity ownerActivity)
    {
        activity = ownerActivity;
    }

    @Override
    public final void onError(Exception exception)
    {
        if (!activity.isFinishing())
        {
            activity.loadingDialog.dismiss();
            // The exception travels with the posted runnable so the dialog is built when it runs.
            activity.uiHandler.post(new ErrorDialogRunnable(this, exception));
        }
    }

    @Override
    public final void onNotFound(String id)
    {
        if (!activity.isFinishing())
        {
            activity.loadingDialog.dismiss();
            activity.uiHandler.post(new ShowLoadFailedRetryRunnable(this));
        }
    }

    @Override
    public final void onResult(ChatMessage message)
    {
        if (!activity.isFinishing())
        {
            activity.loadingDialog.dismiss();
            if (message == null)
            {
                // A null result shows the network error dialog directly instead of posting it
                // through uiHandler.
                CommonDialogs.showNetworkErrorDialog(activity.context, null);
                return;
            }
            // A result with the buddy flag clears pendingChat before reloadChats; a result without
            // it posts the load-failed dialog.
            if (message.hasBuddyFlag())
            {
                activity.pendingChat = null;
                activity.reloadChats();
                return;
            } else
            {
                activity.uiHandler.post(new ShowLoadFailedRunnable(this));
                return;
            }
        } else
        {
            return;
        }
    }

    final SelectChatInnerActivity activity;
}
