/*
 * Sends a right-button click to handleRightClick and drops the boolean that method returns.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

final class HeaderRightClickListener
    implements android.view.View.OnClickListener
{

    final ChatHistoryHeaderController owner;

    HeaderRightClickListener(ChatHistoryHeaderController chathistoryheadercontroller)
    {
        owner = chathistoryheadercontroller;
    }

    @Override
    public final void onClick(View view)
    {
        owner.handleRightClick();
    }
}
