/*
 * Delivers upload events from UploadThread to its listener on the thread that created this
 * handler, turning each Message's what code into a TransmissionState and calling onStarted,
 * onProgress, onFinished or onFailed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import jp.quatenex.linecafe.android.api.model.post.upload.UploadItemModel;

final class UploadHandler extends Handler {
	final UploadThread uploader;

	UploadHandler(UploadThread uploaderRef) {
		super();
		this.uploader = uploaderRef;
	}

	@Override
	public final void handleMessage(Message msg) {
		// With no listener set, every message is dropped.
		if (uploader.listener == null) {
			return;
		}
		TransmissionState state = TransmissionState.fromCode(msg.what);
		// handling by callback type(task flow)
		switch (state) {
			case TRANSMISSION_INITIATED:
				// arg1 holds the file size, narrowed to int by the sender.
				final int fileSize = msg.arg1;
				if (uploader.listener != null) {
					uploader.listener.onStarted((UploadItemModel) msg.obj);
				}
				break;
			case TRANSMISSION_PROGRESS:
				// arg1 and arg2 carry current and total as computed by publishProgress or
				// publishInitProgress.
				final long progress = msg.arg1;
				final long total = msg.arg2;
				if (uploader.listener != null) {
					Object obj = msg.obj;
					uploader.listener.onProgress(progress, total);
				}
				break;
			case TRANSMISSION_FINISHED:
				if (uploader.listener != null) {
					Object obj = msg.obj;
					uploader.listener.onFinished();
				}
				break;
			case TRANSMISSION_FAILED:
				String arg0 = (String) msg.obj;
				final boolean flag = TextUtils.isEmpty(arg0);
				if (uploader.listener != null) {
					uploader.listener.onFailed();
				}
				break;
		}
	}
}
