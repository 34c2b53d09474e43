/*
 * Routes any button click on a ChatHistoryDialog to its onConfirm, ignoring which dialog or button
 * index fired.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.DialogInterface;

final class DialogActionListener
    implements DialogInterface.OnClickListener
{

    final ChatHistoryDialog owner;

    DialogActionListener(ChatHistoryDialog chathistorydialog)
    {
        owner = chathistorydialog;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        owner.onConfirm();
    }
}
