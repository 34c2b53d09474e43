/*
 * Runs the activity's createUploadTask in the background while progress is shown. It then hands
 * the result or the failure to the activity on the UI thread.
 */
package jp.quatenex.myhome.android.activity.write;

import android.os.AsyncTask;

import unnamed.CancelHandle;

final class SaveTask extends AsyncTask {
	final WriteBaseActivity owner;

	SaveTask(WriteBaseActivity source) {
		owner = source;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return save();
	}

	private Object save() {
		Object result = null;
		try {
			// 저장 작업을 실행함
			owner.pendingUpload = new CancelHandle();
			result = owner.createUploadTask(owner.pendingUpload);
		} catch (Exception ex) {
			// The exception becomes the result, so onPostExecute can tell failure from success.
			result = ex;
		} finally {
			owner.pendingUpload = null;
		}

		if (result instanceof Exception) {
			// 실패한 이유를 기록
			WriteBaseActivity.log.d("SaveTask : fail", (Exception) result);
		}

		return result;
	}

	@Override
	protected final void onCancelled(Object result) {
		super.onCancelled(result);
		owner.dismissProgress();
	}

	@Override
	protected final void onPreExecute() {
		owner.showProgress();
	}

	@Override
	protected final void onPostExecute(Object result) {
		owner.dismissProgress();

		if (result instanceof Exception) {
			owner.showErrorDialog((Exception) result);
		} else if (result instanceof Object) {
			owner.onTaskResult(result);
		}

		owner.uploadTask = null;
	}
}
