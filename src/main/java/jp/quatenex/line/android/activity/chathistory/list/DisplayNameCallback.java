/*
 * Receives the result of an asynchronous member lookup and writes the display name into the
 * holder's name view. It shows a string resource instead when no name came back.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import jp.quatenex.line.android.common.ApplicationHolder;

import unnamed.ResultResponseCallback;
import unnamed.LineAtException;

final class DisplayNameCallback extends ResultResponseCallback {
    final SendMessageViewHolder holder;

    DisplayNameCallback(SendMessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    protected final void onResult(Object name, LineAtException e) {
        String n = (String) name;
        // Only the name decides the text; the exception argument is never inspected.
        if (n == null) {
            this.holder.nameView.setText(ApplicationHolder.getApplication().getResources().getString(2131167421));
        } else {
            this.holder.nameView.setText(n);
        }
    }
}
