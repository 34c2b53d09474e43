/*
 * Dialog button click listener that ends the chat photo detail activity; the dialog and the button
 * index passed in are ignored.
 */
package jp.quatenex.gallery.android.activity;

import android.content.DialogInterface;

final class ChatPhotoDetailOkFinishListener implements DialogInterface.OnClickListener {
    final ChatPhotoDetailActivity activity;
    
    ChatPhotoDetailOkFinishListener(ChatPhotoDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
    
}
