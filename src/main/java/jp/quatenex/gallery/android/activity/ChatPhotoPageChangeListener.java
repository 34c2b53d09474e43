/*
 * Pager listener that forwards each newly selected page index to the chat photo detail activity's
 * showPosition.
 */
package jp.quatenex.gallery.android.activity;

import android.support.v4.view.ViewPager;

final class ChatPhotoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ChatPhotoDetailActivity activity;
    
    ChatPhotoPageChangeListener(ChatPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
    	activity.showPosition(position);
    }
}
