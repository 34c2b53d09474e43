/*
 * A click listener whose onClick does nothing; it keeps a reference to its controller but never
 * reads it.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

final class HeaderNoOpClickListener
    implements android.view.View.OnClickListener
{

    final ChatHistoryHeaderController owner;

    HeaderNoOpClickListener(ChatHistoryHeaderController chathistoryheadercontroller)
    {
        owner = chathistoryheadercontroller;
    }

    @Override
    public final void onClick(View view)
    {
    }
}
