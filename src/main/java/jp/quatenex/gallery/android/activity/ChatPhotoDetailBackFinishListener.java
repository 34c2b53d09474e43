/*
 * Cancel listener that closes the chat photo detail screen whenever its dialog is cancelled, for
 * example with the back key.
 */
package jp.quatenex.gallery.android.activity;

import android.content.DialogInterface;

final class ChatPhotoDetailBackFinishListener implements DialogInterface.OnCancelListener {
    final ChatPhotoDetailActivity activity;
    
    ChatPhotoDetailBackFinishListener(ChatPhotoDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
