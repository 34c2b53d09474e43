/*
 * Connects the contact action dialog's three items to the shared contact actions. Chat history
 * opens at once, while block and hide each first show a confirmation whose positive button runs
 * the operation with the stored callback.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.content.Context;

import jp.quatenex.line.android.common.view.CommonDialogs;

import unnamed.ChatMessage;
import unnamed.AsyncOperationCallback;

final class FriendContactDialog
        extends ContactActionDialog
{
    final FriendContactActions owner;
    final Context context;
    final ChatMessage contact;
    final AsyncOperationCallback callback;

    /**
     * The base class receives the first context and contact for the title and items. The fields
     * keep the second pair, which the handlers use for the messages, the ids and the confirmation
     * listeners.
     */
    FriendContactDialog(FriendContactActions owner, Context context, ChatMessage contact, Context c, ChatMessage contactInfo, AsyncOperationCallback callback)
    {
        super(context, contact);
        this.owner = owner;
        this.context = c;
        this.contact = contactInfo;
        this.callback = callback;
    }

    @Override
    protected final void onBlockClick()
    {
        // The confirmation text is a format string filled in with the contact's body text.
        CommonDialogs.showConfirmDialog(context, null, context.getString(2131167401, contact.getBody()),
                new BlockConfirmClickListener(owner, context, contact, callback));
    }

    @Override
    protected final void onChatHistoryClick()
    {
        FriendContactActions.openChatHistory(context, contact.getId());
    }

    @Override
    protected final void onHideClick()
    {
        CommonDialogs.showConfirmDialog(context, null, context.getString(2131165962, contact.getBody()),
                new HideConfirmClickListener(owner, context, contact, callback));
    }
}
