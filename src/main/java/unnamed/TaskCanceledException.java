/*
 * Checked exception thrown by throwIfCanceled once a BackgroundTask has been canceled.
 */
package unnamed;

/**
 * タスクがキャンセルされたことを示す例外クラス．
 */
public final class TaskCanceledException extends Exception {

	/**
	 * コンストラクタ．
	 */
	public TaskCanceledException() {
		super("task is canceled !");
	}
}
