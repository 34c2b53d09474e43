/*
 * Retry button for a failed channel search. It refreshes the QR add-friend activity.
 */
package jp.quatenex.line.android.activity.qrcode;

import android.content.DialogInterface;

final class RetryAddFriendListener implements android.content.DialogInterface.OnClickListener
{
    final AddFriendCallback parent;

    RetryAddFriendListener(AddFriendCallback addfriendcallback)
    {
        parent = addfriendcallback;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        parent.activity.refresh();
    }
}
