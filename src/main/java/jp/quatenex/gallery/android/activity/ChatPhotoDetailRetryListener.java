/*
 * Dialog button click listener that asks the chat photo detail activity to retry, ignoring which
 * button was pressed.
 */
package jp.quatenex.gallery.android.activity;

import android.content.DialogInterface;

final class ChatPhotoDetailRetryListener implements DialogInterface.OnClickListener {
    final ChatPhotoDetailActivity activity;
    
    ChatPhotoDetailRetryListener(ChatPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.retry();
    }
}
