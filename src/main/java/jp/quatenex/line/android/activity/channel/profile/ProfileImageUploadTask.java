/*
 * Uploads a new profile image. startUpload compresses the bitmap to JPEG in memory and runs the
 * task with a single request that wraps those bytes. onPreExecute shows the activity's progress
 * helper. In onPostExecute, SUCCESS clears the cache entries for the user's mid, completes the
 * progress and calls onProfileUpdated(false); any other code sets a failure message, completes the
 * progress and calls onProfileUpdateFailed.
 */
package jp.quatenex.line.android.activity.channel.profile;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import jp.quatenex.line.android.obs.FileCache;

import unnamed.AppContext;
import unnamed.ErrorReporter;
import unnamed.ProgressInfo;
import unnamed.TextResourceView;
import unnamed.UploadRequest;
import unnamed.UploadResult;
import unnamed.WrapperException;

final class ProfileImageUploadTask extends TextResourceView
{

	/**
	 * The user's mid comes from AppContext and goes to the superclass, and a WrapperException from
	 * that lookup stops construction.
	 */
	protected ProfileImageUploadTask(ChangeLineProfileActivity changeLineProfileActivity, Bitmap paramBitmap, int paramInt) throws WrapperException
	{
		super(changeLineProfileActivity, AppContext.getInstance().getMyMid());
		activity = changeLineProfileActivity;
		bitmap = paramBitmap;
		quality = paramInt;
	}

	public final AsyncTask<UploadRequest, ProgressInfo, UploadResult> startUpload()
	{
		Bitmap localBitmap = bitmap;
		int i = quality;
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		// Quality of 0 or less falls back to 90
		localBitmap.compress(Bitmap.CompressFormat.JPEG, i <= 0 ? 90 : i, localByteArrayOutputStream);
		// The whole JPEG is held in memory, and the request gets a stream over those bytes plus
		// their exact length; a 48,000-byte image gives length 48000.
		byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
		ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(arrayOfByte);
		UploadRequest[] paramsArrayOfparams = new UploadRequest[1];
		UploadRequest localparams = new UploadRequest(localByteArrayInputStream, arrayOfByte != null ? arrayOfByte.length : -1);
		paramsArrayOfparams[0] = localparams;
		
		return execute(paramsArrayOfparams);
	}

	@Override
	protected final void onPostExecute(UploadResult res)
	{
		switch (res.getCode())
		{
		case SUCCESS:
			String str = null;
			try
			{
				str = AppContext.getInstance().getMyMid();
				String MID = str;
				// Clears the cache for this mid with the third flag both true and false, so
				// neither cached copy remains.
				FileCache.deleteCache(false, MID, true);
			    FileCache.deleteCache(false, MID, false);
			}
			catch (WrapperException localWrapperException)
			{
				// A failure to read the mid is rethrown unchecked here, which ends the callback
				// before the progress helper completes.
				throw new IllegalStateException(localWrapperException);
			}
			activity.progressHelper.complete();
			ErrorReporter.show(2131167230);
			activity.onProfileUpdated(false);
			return;
		default:
			// The failure text is set before complete() is called.
			activity.progressHelper.setMessage(activity.getString(2131167229));
			activity.progressHelper.complete();
			activity.onProfileUpdateFailed();
			return;
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		activity.progressHelper.show();
	}

	final ChangeLineProfileActivity activity;
	private final Bitmap bitmap;
	final int quality;
}
