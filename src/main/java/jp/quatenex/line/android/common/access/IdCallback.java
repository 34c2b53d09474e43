package jp.quatenex.line.android.common.access;

/**
 * Callback interface for selected sticker ID events.
 */
public interface IdCallback {

	/**
	 * Called when a sticker ID is selected.
	 * @param id The ID selected.
	 */
	void onIdSelected(long id);
	
}
