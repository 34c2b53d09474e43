/*
 * When the write button is clicked, records a HOME_POST_WRITE tracking event and then calls
 * startUpload(true) on the activity.
 */
package jp.quatenex.myhome.android.activity.write;

import android.view.View;

import unnamed.AppContext;
import unnamed.TrackingAction;

final class WriteButtonClickListener implements View.OnClickListener {
	final WriteBaseActivity owner;

	WriteButtonClickListener(WriteBaseActivity source) {
		owner = source;
	}

	@Override
	public final void onClick(View v) {
		AppContext.getTracker().track(TrackingAction.HOME_POST_WRITE);
		owner.startUpload(true);
	}
}
