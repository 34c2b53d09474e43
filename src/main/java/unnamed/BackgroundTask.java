/*
 * Runnable base for work run by BackgroundTaskQueue. run calls throwIfCanceled, then the
 * subclass's doInBackground, and in a finally block reports to the listener, if one is set. A
 * failure, including cancellation, is logged and passed as the error with a null result. Success
 * passes the result with a null error. The queue sets the listener and key before execution,
 * because a task run without them reports nothing.
 */
package unnamed;

import android.util.Log;

/**
 * バックグラウンドタスク．
 */
public abstract class BackgroundTask implements Runnable {

	private boolean canceled = false;
	private TaskListener listener;
	private TaskKey taskKey;
	
	@Override
	public final void run() {
		
		try {
			if(listener != null) {
				getClass();
			}
		} catch(Exception e) {
			new StringBuilder("failed onPreExecute : taskKey=").append(taskKey)
				.append(", class=").append(this.getClass().getSimpleName());
		}
		
		Object result = null;
		Exception error = null;
		try {
			throwIfCanceled();
			
			// バックグラウンドで実行される処理の実装
			result = doInBackground();
		} catch (Exception e) {
			error = e;
			Log.w("BackgroundTaskQueue", "failed : taskKey=" + taskKey + ", class=" + this.getClass().getSimpleName(), e);
		} finally {
			if (listener != null) {
				listener.onTaskCompleted(taskKey, error, result);
			}
		}
	}

	/**
	 * タスクがキャンセルされていれば例外を投げる．
	 */
	protected final void throwIfCanceled() {
		if(canceled) {
			// sneakyThrow lets the checked TaskCanceledException escape without a throws clause.
			// It never returns, so the throw keyword only satisfies the compiler.
			throw BackgroundTask.<RuntimeException>sneakyThrow(new TaskCanceledException());
		}
	}
	
	public final void cancel() {
		// Only sets the flag. A running doInBackground stops only at its next throwIfCanceled
		// call.
		canceled = true;
	}
	
	/**
	 * サブクラスでオーバーライドする。実際にバックグラウンドで実行される処理。
	 * @throws ServiceException
	 * @throws ClientException
	 */
	public abstract Object doInBackground() throws ServiceException, ClientException;
	
	final void setListener(TaskListener listener) {
		this.listener = listener;
	}
	
	final void setTaskKey(TaskKey taskKey) {
		this.taskKey = taskKey;
	}

	/**
	 * チェック例外を宣言せずにそのまま投げる．
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown unchanged.
		throw (T) thrown;
	}
}
