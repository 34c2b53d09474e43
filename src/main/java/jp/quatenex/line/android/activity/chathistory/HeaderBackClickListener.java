/*
 * Sends a header click on to the controller's listener as onBackClick, and drops the click when no
 * listener is set.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

final class HeaderBackClickListener
    implements android.view.View.OnClickListener
{

    final ChatHistoryHeaderController owner;

    HeaderBackClickListener(ChatHistoryHeaderController chathistoryheadercontroller)
    {
        owner = chathistoryheadercontroller;
    }

    @Override
    public final void onClick(View view)
    {
        if(owner.listener != null)
        {
            owner.listener.onBackClick();
        }
    }
}
