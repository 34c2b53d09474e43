/*
 * Dialog button handler for the error dialog that SearchCallbackHandler shows; pressing it
 * refreshes the activity reached through that handler.
 */
package jp.quatenex.line.android.activity.addfriend;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    final SearchCallbackHandler handler;

    RetryClickListener(SearchCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.handler.activity.refresh();
    }
}
