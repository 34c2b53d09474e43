package jp.quatenex.myhome.android.activity.userrecall;

/**
 * Called each time an edit goes past the filter's 1000-character limit.
 */
public interface OnLengthExceededListener {
	/**
	 * called when maximum length is exceeded
	 */
	void onLengthExceeded();

}
