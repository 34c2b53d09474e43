/*
 * Decodes broadcasts built by OBSBroadcastManager and dispatches them to abstract download and
 * upload callbacks that subclasses implement. Enum extras arrive as ordinals and are turned back
 * into constants by indexing values(), and every callback is keyed by the URL the transfer
 * concerns.
 */
package jp.quatenex.line.android.obs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public abstract class OBSBroadcastManager$OBSBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing "action", "resultCode" or "progressStatus" extra defaults to -1, which throws
		// on indexing; the catch then drops the whole broadcast without calling any callback.
		try {
			String targetUrl = intent.getStringExtra("targetUrl");
			BroadcastAction action = BroadcastAction.values()[intent.getIntExtra("action", -1)];
			switch (action) {
				case FINISH_DOWNLOAD:
					final ResultCode resultCode = ResultCode.values()[intent.getIntExtra("resultCode", -1)];
					switch (resultCode) {
						case SUCCESS:
							Bitmap downloadedData = intent.getParcelableExtra("downloadedData");
							String downloadedPath = intent.getStringExtra("downloadedPath");
							onDownloadSuccess(targetUrl, downloadedPath);
							break;
						case CANCELED:
							onDownloadCanceled(targetUrl);
							break;
						case FAILED:
							// A missing failure reason defaults to 0, the first FailureReason
							// constant, so the failure is still reported.
							FailureReason failedReason = FailureReason.values()[intent.getIntExtra("failedReason", 0)];
							onDownloadFailed(targetUrl, failedReason);
							break;
					}
					break;
					
				case FINISH_UPLOAD:
					final ResultCode resultCode2 = ResultCode.values()[intent.getIntExtra("resultCode", -1)];
					switch (resultCode2) {
						case SUCCESS:
							onUploadSuccess(targetUrl);
							break;
						case CANCELED:
							onUploadCanceled(targetUrl);
							break;
						case FAILED:
							FailureReason failedReason2 = FailureReason.values()[intent.getIntExtra("failedReason", 0)];
							onUploadFailed(targetUrl);
							break;
					}
					break;
					
				case REQUEST_DOWNLOAD_PROGRESS:
					// Decoding the status must succeed before the callback runs, so a progress
					// broadcast without a valid status is dropped; missing progress or size values
					// arrive as -1.
					ProgressStatus downloadProgressStatus = ProgressStatus.values()[intent.getIntExtra("progressStatus", -1)];
					onDownloadProgress(targetUrl, intent.getLongExtra("progress", -1L), intent.getLongExtra("size", -1L));
					break;
					
				case REQUEST_UPLOAD_PROGRESS:
					ProgressStatus uploadProgressStatus = ProgressStatus.values()[intent.getIntExtra("progressStatus", -1)];
					intent.getLongExtra("progress", -1L);
					intent.getLongExtra("size", -1L);
					onUploadProgress(targetUrl);
					break;
				
				default:
					new StringBuilder("unknown action. action = ").append(action);
			}
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * Callbacks receive the targetUrl extra, which is null if the sender left it out.
	 */
	protected abstract void onDownloadSuccess(String targetUrl, String downloadedPath);
	
	protected abstract void onDownloadCanceled(String targetUrl);
	
	protected abstract void onDownloadFailed(String targetUrl, FailureReason failedReason);
	
	
	protected abstract void onUploadSuccess(String targetUrl);
	
	protected abstract void onUploadCanceled(String targetUrl);
	
	protected abstract void onUploadFailed(String targetUrl);
	
	
	protected abstract void onDownloadProgress(String targetUrl, long progress, long size);
	
	protected abstract void onUploadProgress(String targetUrl);
}
