/*
 * Runs one transcoding on its own thread and reports the outcome to the optional callback,
 * forwarding progress through a ProgressForwarder bound to this task.
 */
package jp.quatenex.line.android.service.transcoding;

import android.os.RemoteException;

import jp.quatenex.line.android.ffmpeg.jni.FFmpegTranscoder;

final class TranscodeTask implements Runnable
{
	final VideoTranscodingAccessorImpl service;
	final String inputPath;
	final String outputPath;
	final VideoTranscodingCallback callback;

	TranscodeTask(VideoTranscodingAccessorImpl service, String inputPath, String outputPath, VideoTranscodingCallback callback)
	{
		this.service = service;
		this.inputPath = inputPath;
		this.outputPath = outputPath;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
			// A return value of 0 from transcode counts as success; any other value is reported as
			// onFinished(false).
			int result;
			try
			{
				result = FFmpegTranscoder.transcode(inputPath, outputPath, new ProgressForwarder(this));
				if (callback != null)
				{
					callback.onFinished(result == 0);
				}
			}
			catch (Throwable t)
			{
				// Any Throwable reaches this block and is reported as a failure, including a
				// RemoteException from the first onFinished call; an error while reporting is
				// dropped.
				try
				{
					if (callback != null)
					{
						callback.onFinished(false);
					}
				} catch (RemoteException e)
				{
				}
			}
	}
}
