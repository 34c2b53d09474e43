/*
 * Retry button for a failed add-friend request. It refreshes the QR add-friend activity.
 */
package jp.quatenex.line.android.activity.qrcode;

import android.content.DialogInterface;

final class RetryAddFriendErrorListener implements android.content.DialogInterface.OnClickListener
{
    final AddFriendHandlerCallback parent;

    RetryAddFriendErrorListener(AddFriendHandlerCallback addfriendhandlercallback)
    {
        parent = addfriendhandlercallback;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        parent.activity.refresh();
    }
}
