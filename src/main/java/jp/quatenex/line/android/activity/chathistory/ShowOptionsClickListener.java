/*
 * On click, asks the fragment to show its controls by calling showControls(true, false).
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

final class ShowOptionsClickListener
    implements android.view.View.OnClickListener
{
    final ChatHistoryFragment owner;

    ShowOptionsClickListener(ChatHistoryFragment chathistoryfragment)
    {
        owner = chathistoryfragment;
    }

    @Override
    public final void onClick(View view)
    {
        owner.showControls(true, false);
    }
}
