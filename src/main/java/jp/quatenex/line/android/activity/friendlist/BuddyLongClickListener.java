/*
 * Opens the contact action dialog when a buddy list row is long-pressed. It resolves the row's
 * cursor to a contact id, loads that contact from the main database, and shows a dialog wired to
 * the shared contact actions and to the activity's context and callback.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import unnamed.AdapterItem;
import unnamed.ChatMessage;
import unnamed.ChatNotifier;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.AsyncOperationCallback;

final class BuddyLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final FriendBuddyListActivity activity;

    BuddyLongClickListener(FriendBuddyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        AdapterItem adapterItem = activity.adapter.getCursorItem(position);
        // A row with no item or no cursor returns false, which leaves the long press unconsumed.
        if (adapterItem != null && adapterItem.getCursor() != null)
        {           
            String contactid = ChatNotifier.getInstance().getContactId(adapterItem.getCursor());
            ChatMessage message = ChatNotifier.getContact(DatabaseManager.getDatabase(DbType.MAIN), contactid);    
            
            FriendContactActions instance = FriendContactActions.getInstance();
            Context mContext = activity.context;
            AsyncOperationCallback mCallback = activity.callback;
            
            // When no contact exists for the id, the press is still consumed and returns true, but
            // no dialog appears.
            if(message != null) {
                // The context and contact are passed twice: the dialog's base class builds its
                // title and items from the first pair, and the subclass keeps the second pair for
                // its actions.
                new FriendContactDialog(instance, mContext, message, mContext, message, mCallback).show();
            }
            return true;
        }
        return false;
    }
}
