/*
 * Cancel listener that finishes the chat photo list activity when the dialog it is set on gets
 * cancelled.
 */
package jp.quatenex.gallery.android.activity;

import android.content.DialogInterface;

final class ChatPhotoListCancelFinishListener implements DialogInterface.OnCancelListener {
    final ChatPhotoListActivity activity;
    
    ChatPhotoListCancelFinishListener(ChatPhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
