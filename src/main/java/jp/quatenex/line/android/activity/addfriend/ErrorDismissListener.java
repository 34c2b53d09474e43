/*
 * Dialog button handler for the error dialog that FriendRequestHandler shows; pressing it
 * refreshes the activity, reached through that handler, and does not finish it.
 */
package jp.quatenex.line.android.activity.addfriend;

import android.content.DialogInterface;

final class ErrorDismissListener implements DialogInterface.OnClickListener {
    final FriendRequestHandler handler;

    ErrorDismissListener(FriendRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.handler.activity.refresh();
    }
}
