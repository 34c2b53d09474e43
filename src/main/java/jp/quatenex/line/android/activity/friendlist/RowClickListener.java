/*
 * Sends the contact id captured when this listener was made to the row's action listener. The
 * listener is read at click time, and a click with none set does nothing.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.view.View;

final class RowClickListener implements View.OnClickListener {
    final FriendListRowView row;
    final String contactId;

    RowClickListener(FriendListRowView row, String contactId) {
        this.row = row;
        this.contactId = contactId;
    }

    @Override
    public final void onClick(View v) {
        if (row.actionListener != null) {
            row.actionListener.onRowAction(contactId);
        }
    }
}
