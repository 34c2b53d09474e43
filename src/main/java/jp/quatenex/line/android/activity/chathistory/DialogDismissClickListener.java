/*
 * Dismisses the dialog it is attached to when clicked; the owning ChatHistoryDialog is stored, but
 * this click never calls into it.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.DialogInterface;

final class DialogDismissClickListener
    implements DialogInterface.OnClickListener
{

    final ChatHistoryDialog owner;

    DialogDismissClickListener(ChatHistoryDialog chathistorydialog)
    {
        owner = chathistorydialog;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
