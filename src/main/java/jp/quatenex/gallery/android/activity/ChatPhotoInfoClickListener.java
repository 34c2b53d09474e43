/*
 * Click listener that opens ChatPhotoInfoActivity for the detail screen's current image, and does
 * nothing while that item is unavailable.
 */
package jp.quatenex.gallery.android.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import jp.quatenex.gallery.android.media.ChatImageItem;

final class ChatPhotoInfoClickListener implements View.OnClickListener {
    final ChatPhotoDetailActivity activity;
    
    ChatPhotoInfoClickListener(ChatPhotoDetailActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public final void onClick(View v) {
		if (activity.isItemAvailable()) {
			Intent intent = new Intent(activity, ChatPhotoInfoActivity.class);
			// The info screen must read the extra under the same ChatImageItem.class.toString()
			// key.
			intent.putExtra(ChatImageItem.class.toString(), (Parcelable)activity.currentItem);
			activity.startActivity(intent);
		}
	}
	
}
