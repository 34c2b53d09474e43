/*
 * Passes progress values from the native transcoder to the task's client callback, skipping a null
 * callback and dropping RemoteException so transcoding continues if the client is gone.
 */
package jp.quatenex.line.android.service.transcoding;

import android.os.RemoteException;

import jp.quatenex.line.android.ffmpeg.jni.TranscodingProgressUpdatable;

final class ProgressForwarder implements TranscodingProgressUpdatable
{
	final TranscodeTask task;

	ProgressForwarder(TranscodeTask task)
	{
		this.task = task;
	}

	@Override
	public final void updateProgress(int progress)
	{
		if (task.callback == null)
		{
			return;
		}
		try
		{
			task.callback.onProgress(progress);
		}
		catch (RemoteException e)
		{
		}
	}
}
