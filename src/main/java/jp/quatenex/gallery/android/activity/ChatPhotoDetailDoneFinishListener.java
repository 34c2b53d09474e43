/*
 * Dialog button click listener that finishes the chat photo detail activity, whichever button
 * index it receives.
 */
package jp.quatenex.gallery.android.activity;

import android.content.DialogInterface;

final class ChatPhotoDetailDoneFinishListener implements DialogInterface.OnClickListener {
    final ChatPhotoDetailActivity activity;
    
    ChatPhotoDetailDoneFinishListener(ChatPhotoDetailActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
