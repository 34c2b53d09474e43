/*
 * Receives a lookup result for the dialog's contact, stores it on the dialog and releases the
 * dialog's latch. When the result matches the pending mid, it sets the friend count and writes
 * changed flags and the account type to the main database. Both the result path and the error path
 * count the latch down and clear pendingMid, so a waiting thread is released even on error.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.database.sqlite.SQLiteDatabase;

import jp.quatenex.line.android.activity.addfriend.SearchResultCallback;

import unnamed.AccountType;
import unnamed.ChannelEvent;
import unnamed.ChatNotifier;
import unnamed.DatabaseManager;
import unnamed.DbType;

final class FriendInfoCallback extends SearchResultCallback
{
    final ProfileDialog dialog;
    
    
    FriendInfoCallback(ProfileDialog profiledialog)
    {
        super();
        dialog = profiledialog;
    }

    @Override
    public final void onSearchResult(ChannelEvent channelevent)
    {
       dialog.channelEvent = channelevent;
       dialog.latch.countDown();
       
       // A result for a mid other than pendingMid is stored but otherwise ignored.
       if(channelevent != null && dialog.pendingMid != null) {
           if (dialog.pendingMid.equals(channelevent.mid)){
               ProfileDialog.setFriendCount(dialog, channelevent.friendCount);
               SQLiteDatabase rdb = DatabaseManager.getDatabase(DbType.MAIN);
               if(dialog.contact != null && dialog.contact.getUserVersion() != channelevent.flags) {
                   ChatNotifier.updateFlags(rdb, dialog.contact.getMid(), channelevent.flags);
               }
               // The account type and status message are written only when the contact has no
               // status text or its last sync time is -1.
               if(dialog.contact != null && (dialog.contact.getStatusText() == null || dialog.contact.getLastSyncTime() == -1)) {
                   ChatNotifier.updateAccountType(rdb, dialog.contact.getMid(), AccountType.fromCode(channelevent.accountTypeCode), channelevent.statusMessage);
               }
           }
       }

       dialog.pendingMid = null;
    }

    @Override
    public final void onSearchError(Exception exception)
    {
        dialog.latch.countDown();
        dialog.pendingMid = null;
    }
}
