package jp.quatenex.gallery.android.activity;

import android.support.v4.view.bb;

/**
 * Forwards each position passed to b to the activity's showPosition.
 */
final class ChatPhotoPageChangeListener implements bb {
    final ChatPhotoDetailActivity activity;
    
    ChatPhotoPageChangeListener(ChatPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(int position) {
    	activity.showPosition(position);
    }
}
