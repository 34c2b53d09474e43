package jp.quatenex.line.android.service.transcoding;

import jp.quatenex.line.android.ffmpeg.jni.FFmpegTranscoder;

public final class VideoTranscodingAccessorImpl extends VideoTranscodingAccessorStub
{
	/**
	 * Do a transcoding.<br>
	 * @param inputPath video files which is a target of the transcoding.
	 * @param outputPath transcoded video files.
	 * @param callback transcoding result.
	 * @return whether to start transcoding.
	 * */
	@Override
	public final boolean startTranscoding(final String inputPath, final String outputPath, final VideoTranscodingCallback callback)
	{
		// Each call starts a new thread and returns true at once. The outcome arrives later
		// through callback.onFinished.
		TranscodeTask task = new TranscodeTask(this, inputPath, outputPath, callback);
		new Thread(task).start();
		return true;
	}

	/**
	 * Cancels the transcoding in the native library.
	 * */
	@Override
	public final void cancel()
	{
		// cancel names no task, so it is a single call into the native library.
		FFmpegTranscoder.cancelTranscoding();
	}
}
