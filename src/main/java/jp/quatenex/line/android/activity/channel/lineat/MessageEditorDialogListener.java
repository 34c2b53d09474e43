/*
 * Dialog button listener that calls sendMessages(true) on the editor activity; the button index it
 * receives is ignored.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.content.DialogInterface;

final class MessageEditorDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    MessageEditorDialogListener(MessageEditorActivity messageeditoractivity)
    {
        activity = messageeditoractivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.sendMessages(true);
    }

    final MessageEditorActivity activity;
}
