/*
 * Dialog button listener that keeps a reference to its SelectChatInnerActivity; its click callback
 * takes no action for any button.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.content.DialogInterface;

final class ActivityDialogListener
    implements DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }

    final SelectChatInnerActivity activity;

    ActivityDialogListener(SelectChatInnerActivity ownerActivity)
    {
        activity = ownerActivity;
    }
}
