/*
 * Sends and receives local broadcasts that report transfer results and download progress, all on a
 * single action string. Enum values travel as ordinal ints, and the receiver turns them back into
 * constants through values(), so both sides depend on the same constant order.
 * OBSBroadcastReceiver reads the action extra first, then the result code, and calls one abstract
 * callback per outcome.
 */
package com.linecorp.lineat.android.obs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import jp.quatenex.line.android.common.AppContextProvider;
import jp.quatenex.line.android.obs.ProgressStatus;
import jp.quatenex.line.android.obs.ResultCode;
import unnamed.BroadcastHelper;

public class OBSBroadcastManager
{
    /**
     * The class's fully qualified name is used as the action, both in every intent sent here and
     * in BROADCAST_FILTER, which receivers register with to get these broadcasts.
     */
    private static final String BROADCAST_ACTION = OBSBroadcastManager.class.getName();

    public static final IntentFilter BROADCAST_FILTER = new IntentFilter(OBSBroadcastManager.BROADCAST_ACTION);

    /**
     * The bitmap goes in as a Parcelable, and the path goes alongside it under "downloadedPath";
     * the receiver hands only the URL and path to its callback.
     */
    public static final void sendDownloadSuccess(final String obsUrl, final Bitmap image, final String filePath)
    {
        Intent intent = new Intent(OBSBroadcastManager.BROADCAST_ACTION);
        intent.putExtra("action", ObsAction.FINISH_DOWNLOAD.ordinal());
        intent.putExtra("targetUrl", obsUrl);
        intent.putExtra("resultCode", ResultCode.SUCCESS.ordinal());
        intent.putExtra("downloadedData", image);
        intent.putExtra("downloadedPath", filePath);
        BroadcastHelper.sendBroadcast(AppContextProvider.getContext(), intent);
    }

    public static final void sendDownloadCanceled(final String obsUrl)
    {
        Intent intent = new Intent(OBSBroadcastManager.BROADCAST_ACTION);
        intent.putExtra("action", ObsAction.FINISH_DOWNLOAD.ordinal());
        intent.putExtra("targetUrl", obsUrl);
        intent.putExtra("resultCode", ResultCode.CANCELED.ordinal());

        BroadcastHelper.sendBroadcast(AppContextProvider.getContext(), intent);
    }

    public static final void sendDownloadFailed(final String obsUrl, final Exception e)
    {
        Intent intent = new Intent(OBSBroadcastManager.BROADCAST_ACTION);
        intent.putExtra("action", ObsAction.FINISH_DOWNLOAD.ordinal());
        intent.putExtra("targetUrl", obsUrl);
        intent.putExtra("resultCode", ResultCode.FAILED.ordinal());
        // The exception is turned into a FailureReason and sent as its ordinal. The receiver
        // defaults to 0 if this extra is absent.
        intent.putExtra("failedReason", FailureReason.fromException(e).ordinal());

        BroadcastHelper.sendBroadcast(AppContextProvider.getContext(), intent);
    }

    /**
     * Progress uses its own action and carries no result code. progressStatus must be non-null,
     * because ordinal() is called on it.
     */
    public static final void sendDownloadProgress(final String obsUrl, final ProgressStatus progressStatus,
            final long current, final long size)
    {
        Intent intent = new Intent(OBSBroadcastManager.BROADCAST_ACTION);
        intent.putExtra("action", ObsAction.REQUEST_DOWNLOAD_PROGRESS.ordinal());
        intent.putExtra("targetUrl", obsUrl);
        intent.putExtra("progressStatus", progressStatus.ordinal());
        intent.putExtra("progress", current);
        intent.putExtra("size", size);
        BroadcastHelper.sendBroadcast(AppContextProvider.getContext(), intent);
    }

    /**
     * Subclasses implement the callbacks and register an instance with BROADCAST_FILTER. onReceive
     * does the decoding and chooses which callback to run.
     */
    public abstract static class OBSBroadcastReceiver extends BroadcastReceiver
    {
	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		// Any exception thrown while decoding or inside a subclass callback is caught and dropped,
		// so handling simply ends with no further callback.
		try
		{
    		final String obsUrl = intent.getStringExtra("targetUrl");
    		// A missing action extra gives index -1, so values()[-1] throws
    		// ArrayIndexOutOfBoundsException, which lands in the catch below, and nothing is
    		// dispatched.
    		final ObsAction action = ObsAction.values()[intent.getIntExtra("action", -1)];

    		switch (action)
    		{
    		case REQUEST_DOWNLOAD_PROGRESS:
    		{
    			// Caution: These data is shared with OBSBroadcastManager.
    			final int progressStatus = intent.getIntExtra("progressStatus", -1);
    			final long progress = intent.getLongExtra("progress", -1);
    			final long size = intent.getLongExtra("size", -1);

    			// Progress and size are -1 when the sender did not set them.
    			onDownloadProgress(obsUrl, progress, size);
    			break;
    		}

			case REQUEST_UPLOAD_PROGRESS:
			{
    			// Caution: These data is shared with OBSBroadcastManager.
    			final int progressStatus = intent.getIntExtra("progressStatus", -1);
    			final long progress = intent.getLongExtra("progress", -1);
    			final long size = intent.getLongExtra("size", -1);

    			// Only the URL reaches the upload-progress callback.
    			onUploadProgress(obsUrl);
    			break;
			}

    		case FINISH_DOWNLOAD:
    		{
    			// Caution: These data is shared with OBSBroadcastManager.
    			final ResultCode resultCode = ResultCode.values()[intent.getIntExtra("resultCode", -1)];

    			switch (resultCode)
    			{
    			case SUCCESS:
    				intent.getParcelableExtra("downloadedData");
    				final String filePath = intent.getStringExtra("downloadedPath");
    				onDownloadSuccess(obsUrl, filePath);
    				break;

    			case FAILED:
    			{
    				// Caution: These data is shared with OBSBroadcastManager.
    				final FailureReason reason = FailureReason.values()[intent.getIntExtra("failedReason", 0)];
    				onDownloadFailed(obsUrl, reason);
    				break;
    			}

    			case CANCELED:
    				onDownloadCanceled(obsUrl);
    				break;
    			}

    			break;
    		}

			// Decoded in the same way as FINISH_DOWNLOAD, but every upload callback receives only
			// the URL.
			case FINISH_UPLOAD:
			{
    			// Caution: These data is shared with OBSBroadcastManager.
    			final ResultCode resultCode = ResultCode.values()[intent.getIntExtra("resultCode", -1)];

    			switch (resultCode)
    			{
    			case SUCCESS:
    				onUploadSuccess(obsUrl);
    				break;

    			case FAILED:
    			{
    				// Caution: These data is shared with OBSBroadcastManager.
    				final int reason = intent.getIntExtra("failedReason", 0);
    				onUploadFailed(obsUrl);
    				break;
    			}

    			case CANCELED:
    				onUploadCanceled(obsUrl);
    				break;
    			}

    			break;
			}

    		// Any other action ends here, and no callback runs.
    		default:
    			new StringBuilder("unknown action. action = ").append(action);
    		}
		}
		catch (Exception e)
		{
		}
	}

	protected abstract void onDownloadCanceled(String string);

	protected abstract void onDownloadProgress(String obsUrl, long progress, long size);

	protected abstract void onDownloadFailed(String obsUrl,
			FailureReason reason);

	protected abstract void onDownloadSuccess(String string,
			String filePath);

	protected abstract void onUploadSuccess(String obsUrl);

	protected abstract void onUploadCanceled(String obsUrl);

	protected abstract void onUploadFailed(String obsUrl);

	protected abstract void onUploadProgress(String obsUrl);
    }

}
