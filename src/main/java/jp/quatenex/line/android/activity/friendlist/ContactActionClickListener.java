/*
 * Sends a tap on one of the contact dialog's list items to the matching abstract handler of the
 * dialog that created this listener.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.content.Context;
import android.content.DialogInterface;

import unnamed.ChatMessage;

final class ContactActionClickListener
        implements android.content.DialogInterface.OnClickListener
{
    final ContactActionDialog owner;
    final Context context;
    final ChatMessage contact;

    ContactActionClickListener(ContactActionDialog owner, Context context, ChatMessage contact)
    {
        this.owner = owner;
        this.context = context;
        this.contact = contact;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The positions follow the order in which ContactActionDialog adds its three strings: 0 is
        // chat history, 1 is block and 2 is hide. Any other position is ignored.
        switch (which)
        {
        default:
            break;

        case 0:
            owner.onChatHistoryClick();
            break;

        case 1:
            owner.onBlockClick();
            break;

        case 2:
            owner.onHideClick();
            break;
        }
    }
}
