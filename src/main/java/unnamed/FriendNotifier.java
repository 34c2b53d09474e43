/*
 * Posts a local notification about a new friend when run. It looks up a stored ChatMessage for the
 * mid in the writable main database. The notification text is formatted with that message's body,
 * or with the contact's displayName when none is stored. Tapping it opens MainActivity through a
 * PendingIntent, and the mid is passed along to showNotification.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;

import jp.quatenex.line.android.activity.main.MainActivity;
import jp.quatenex.line.android.common.ApplicationHolder;

final class FriendNotifier implements Runnable {
    final AddContactTask owner;
    final String mid;
    final RemoteContact buddy;

    FriendNotifier(final AddContactTask owner, final String mid, final RemoteContact buddy) {
        super();
        this.owner = owner;
        this.mid = mid;
        this.buddy = buddy;
    }

    @Override
    public final void run() {
        Context context = ApplicationHolder.getApplication();
        ChatMessage storedContact = ChatNotifier.getContact(DatabaseManager.getWritableDatabase(DbType.MAIN), this.mid);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, MainActivity.createIntent(context), 268435456);
        NotificationHelper.showNotification(context, 2130838360, this.mid, context.getString(2131166646, new Object[]{storedContact != null ? storedContact.getBody() : this.buddy.displayName}), pendingIntent, 15880001, true);
    }
}
