/*
 * Cancel listener that finishes the chat photo detail activity as soon as the dialog it is
 * attached to gets cancelled.
 */
package jp.quatenex.gallery.android.activity;

import android.content.DialogInterface;

final class ChatPhotoDetailCancelFinishListener implements DialogInterface.OnCancelListener {
    final ChatPhotoDetailActivity activity;
    
    ChatPhotoDetailCancelFinishListener(ChatPhotoDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
