/*
 * Handles the positive button of the hide confirmation. It closes the dialog and asks the shared
 * contact actions to hide the contact by id, passing on the result callback.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.content.Context;
import android.content.DialogInterface;

import unnamed.ChatMessage;
import unnamed.AsyncOperationCallback;

final class HideConfirmClickListener
        implements android.content.DialogInterface.OnClickListener
{
    final FriendContactActions owner;
    final Context context;
    final ChatMessage contact;
    final AsyncOperationCallback callback;

    HideConfirmClickListener(FriendContactActions owner, Context context, ChatMessage contact, AsyncOperationCallback callback)
    {
        this.owner = owner;
        this.context = context;
        this.contact = contact;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface foo, int bar)
    {
        // Unlike the block confirmation, this listener sends no analytics event.
        foo.dismiss();
        owner.hideContact(context, contact.getId(), callback);
    }
}
