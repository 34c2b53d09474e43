/*
 * Click listener that sends every click, whatever the view, to
 * MessageEditorActivity.onEditorClick.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.view.View;

final class MessageEditorClickListener
    implements android.view.View.OnClickListener
{

    MessageEditorClickListener(MessageEditorActivity messageeditoractivity)
    {
        activity = messageeditoractivity;
    }

    public final void onClick(View view)
    {
        activity.onEditorClick();
    }

    final MessageEditorActivity activity;
}
