/*
 * Dialog button click listener that finishes the chat photo list activity, ignoring the dialog and
 * the button index.
 */
package jp.quatenex.gallery.android.activity;

import android.content.DialogInterface;

final class ChatPhotoListOkFinishListener implements DialogInterface.OnClickListener {
    final ChatPhotoListActivity activity;
    
    ChatPhotoListOkFinishListener(ChatPhotoListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
