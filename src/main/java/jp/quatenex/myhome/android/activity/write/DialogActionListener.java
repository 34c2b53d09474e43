/*
 * Handles a dialog button click for WriteBaseActivity by doing the action picked by the type given
 * at construction. The button index is not read, so every button of the dialog does the same
 * thing.
 */
package jp.quatenex.myhome.android.activity.write;

import android.content.DialogInterface;
import android.content.Intent;

import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;

import unnamed.CollectionUtils;

final class DialogActionListener implements DialogInterface.OnClickListener {
	final WriteBaseActivity owner;
	final int actionType;
	final Object[] args;

	DialogActionListener(WriteBaseActivity source, int type, Object... args) {
		owner = source;
		actionType = type;
		this.args = args;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (actionType) {
			case 1:
				// Opens the system location settings screen.
				Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
				intent.addCategory("android.intent.category.DEFAULT");
				owner.startActivity(intent);
				break;

			case 2:
				// Type 2 expects a MediaAttachmentModel as the first argument. It frees the
				// thumbnail bitmap and clears both the in-memory thumbnail and the link's
				// thumbnail URL.
				if (CollectionUtils.isNotEmpty(args)) {
					MediaAttachmentModel model = (MediaAttachmentModel) args[0];
					if (model.thumbnail != null && !model.thumbnail.isRecycled()) {
						model.thumbnail.recycle();
					}
					model.link.thumbnailUrl = "";
					model.thumbnail = null;
				}
				break;

			case 3:
				// Cuts the content text down to titleMaxLength characters and puts the cursor at
				// the end of what remains.
				owner.contentEditText.setText(owner.contentEditText.getText().subSequence(0, owner.titleMaxLength));
				owner.contentEditText.requestFocus();
				owner.contentEditText.setSelection(owner.titleMaxLength);
				break;

			case 4:
				owner.startUpload(false);
				break;

			case 5:
				// Code 7 refreshes the selection view, run on the UI thread.
				owner.runOnUiThread(new WriteActionRunnable(owner, 7));
				break;
		}
	}
}
