/*
 * Handles the positive button of the block confirmation dialog. It records an analytics event,
 * closes the dialog, and then asks the shared contact actions to block the contact by id, passing
 * on the callback that receives the result.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.content.Context;
import android.content.DialogInterface;

import unnamed.ChatMessage;
import unnamed.EventName;
import unnamed.AsyncOperationCallback;
import unnamed.StatsUtil;

final class BlockConfirmClickListener
        implements DialogInterface.OnClickListener
{
    final FriendContactActions owner;
    final Context context;
    final ChatMessage contact;
    final AsyncOperationCallback callback;

    BlockConfirmClickListener(FriendContactActions owner, Context context, ChatMessage contact, AsyncOperationCallback callback)
    {
        this.owner = owner;
        this.context = context;
        this.contact = contact;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface foo, int bar)
    {
        // The event is sent before anything else, so it is recorded even when blockContact then
        // refuses the request because a progress dialog is already showing.
        StatsUtil.newBuilder(EventName.FRIENDS_OFFICIAL_ACCOUNT_POPUP_BLOCK_CLICK).send();
        foo.dismiss();
        owner.blockContact(context, contact.getId(), callback);
    }
}
