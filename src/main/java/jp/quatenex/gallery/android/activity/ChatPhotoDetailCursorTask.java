/*
 * Requeries the chat images of the activity's bucket and finds the row whose server id matches the
 * activity's current item, trying the given position first. onSuccess passes the cursor to the
 * activity through updateCursor. Every other exit closes the cursor, and cancel or error also
 * shows dialog 2 unless the activity is finishing.
 */
package jp.quatenex.gallery.android.activity;

import android.database.Cursor;

import jp.quatenex.gallery.android.media.ChatImageItem;

import jp.quatenex.line.android.common.access.ChatHistoryQueries;

import unnamed.CallbackBase;
import unnamed.ControllerFacade;

final class ChatPhotoDetailCursorTask extends CallbackBase {
	final ChatPhotoDetailActivity activity;
	
	/**
	 * Position hint, where -1 means none; isRetryable overwrites it with the matched row, or with
	 * -1 when no row matches.
	 */
	int position;
	Cursor cursor;
	
	public ChatPhotoDetailCursorTask(ChatPhotoDetailActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public final boolean isRetryable() {
		if (!activity.isFinishing()) {
			cursor = ChatHistoryQueries.queryImages(activity.getContentResolver(), activity.bucketId, activity.bucketName);
			// Fast path: the hinted row still holds the current item's server id, so the hint is
			// kept and no scan runs.
			if (position != -1 && cursor.moveToPosition(position)) {
				String serverId = ChatImageItem.getServerId(cursor);
				if (activity.currentItem.serverId.equals(serverId)) {
					return true;
				}
			}
			
			// Otherwise scans from the last row backwards; position is cleared first and set only on
			// a match, so a removed item is reported as not found.
			position = -1;
			if (cursor.moveToLast()) {
				do {
					String serverId = ChatImageItem.getServerId(cursor);
					if (serverId.equals(activity.currentItem.serverId)) {
						position = cursor.getPosition();
						break;
					}
				} while (cursor.moveToPrevious());
			}
			return position != -1 ? true : false;
		}
		return false;
	}
	
	@Override
	public final void onSuccess() {
		if (!activity.isFinishing()) {
			// On a first load the found row is adopted; if an earlier position differs from it,
			// the controller is reset and that earlier position is shown again.
			if (activity.currentPosition == -1) {
				activity.currentPosition = position;
			}
			else if (activity.currentPosition != position) {
				ControllerFacade.initialize();
				activity.showPosition(activity.currentPosition);
			}
			activity.updateCursor(cursor);
		}
		else {
			closeCursor();
		}
	}
	
	@Override
	public final void onCancel() {
		closeCursor();
		if (!activity.isFinishing()) {
			activity.showDialog(2); 
		}
	}
	
	@Override
	public final void onError(Exception e, String message) {
		closeCursor();
		if (!activity.isFinishing()) {
			activity.showDialog(2);
		}
	}
	
	private void closeCursor() {
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
	}
	
}
