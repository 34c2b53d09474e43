package jp.quatenex.line.android.common.access;

import android.app.Dialog;

/**
 * Event handler interface called on sticker click events.
 */
public interface StickerClickListener {

	/**
	 * Called when a sticker is clicked.
	 * @param dialog The dialog in which the click event occurred.
	 * @param stickerInfo The StickerInfo object that was clicked.
	 */
    void onClickSticker(Dialog dialog, StickerInfo stickerInfo);
    
}
