/*
 * Carries one chat's details from ItemClickHandler into a confirmation dialog and, on click,
 * passes them to the pager adapter's onFriendSelected.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.content.DialogInterface;

import unnamed.ChatType;

final class ConfirmSendListener
    implements DialogInterface.OnClickListener
{

    ConfirmSendListener(ItemClickHandler handler, ChatType type, String id, boolean selected, String name)
    {
        parent = handler;
        chatType = type;
        memberId = id;
        wasSelected = selected;
        memberName = name;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The boolean passed on is the buddy flag captured at tap time for SINGLE chats, and false
        // for every other chat type.
        if (chatType == ChatType.SINGLE)
        {
            parent.owner.onFriendSelected(memberId, wasSelected, memberName);
            return;
        } else
        {
            parent.owner.onFriendSelected(memberId, false, memberName);
            return;
        }
    }

    final ChatType chatType;
    final ItemClickHandler parent;
    final String memberId;
    final String memberName;
    final boolean wasSelected;
}
