/*
 * Builds and sends the broadcasts that OBSBroadcastReceiver subclasses decode, all under one
 * action name so a single filter matches them. Each send packs the event kind, target URL and a
 * result or progress payload as extras, encoding enums by ordinal, and posts through BroadcastUtil
 * with the application from ApplicationHolder.
 */
package jp.quatenex.line.android.obs;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import jp.quatenex.line.android.common.ApplicationHolder;
import unnamed.BroadcastUtil;

public class OBSBroadcastManager {
	/**
	 * The class name serves as the broadcast action, and ACTION_FILTER matches exactly that action
	 * for registering receivers.
	 */
	private static final String ACTION_NAME = OBSBroadcastManager.class.getName();

	public static final IntentFilter ACTION_FILTER = new IntentFilter(ACTION_NAME);
	
	public static final void sendDownloadSuccess(String targetUrl, Bitmap downloadedData, String downloadedPath) {
		Intent intent = new Intent(ACTION_NAME);
		intent.putExtra("action", BroadcastAction.FINISH_DOWNLOAD.ordinal());
		intent.putExtra("targetUrl", targetUrl);
		intent.putExtra("resultCode", ResultCode.SUCCESS.ordinal());
		// The bitmap travels as a Parcelable extra alongside downloadedPath.
		intent.putExtra("downloadedData", downloadedData);
		intent.putExtra("downloadedPath", downloadedPath);
		BroadcastUtil.sendBroadcast(ApplicationHolder.getApplication(), intent);
	}
	
	public static final void sendDownloadCanceled(String targetUrl) {
		Intent intent = new Intent(ACTION_NAME);
		intent.putExtra("action", BroadcastAction.FINISH_DOWNLOAD.ordinal());
		intent.putExtra("targetUrl", targetUrl);
		intent.putExtra("resultCode", ResultCode.CANCELED.ordinal());
		BroadcastUtil.sendBroadcast(ApplicationHolder.getApplication(), intent);
	}
	
	/**
	 * The exception is reduced to a FailureReason ordinal, since only that number crosses the
	 * broadcast.
	 */
	public static final void sendDownloadFailed(String targetUrl, Exception failedReason) {
		Intent intent = new Intent(ACTION_NAME);
		intent.putExtra("action", BroadcastAction.FINISH_DOWNLOAD.ordinal());
		intent.putExtra("targetUrl", targetUrl);
		intent.putExtra("resultCode", ResultCode.FAILED.ordinal());
		intent.putExtra("failedReason", FailureReason.fromException(failedReason).ordinal());
		BroadcastUtil.sendBroadcast(ApplicationHolder.getApplication(), intent);
	}
	
	/**
	 * progressStatus must be non-null because its ordinal is taken, and the receiver needs it to
	 * deliver the progress callback.
	 */
	public static final void sendDownloadProgress(String targetUrl, ProgressStatus progressStatus, long progressSize, long maxSize) {
		Intent intent = new Intent(ACTION_NAME);
		intent.putExtra("action", BroadcastAction.REQUEST_DOWNLOAD_PROGRESS.ordinal());
		intent.putExtra("targetUrl", targetUrl);
		intent.putExtra("progressStatus", progressStatus.ordinal());
		intent.putExtra("progress", progressSize);
		intent.putExtra("size", maxSize);
		BroadcastUtil.sendBroadcast(ApplicationHolder.getApplication(), intent);
	}
}
