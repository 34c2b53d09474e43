package jp.quatenex.line.android.service.transcoding;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface for the transcoding service. Transaction code 1 is startTranscoding and 2 is
 * cancel, in both the stub and the proxy.
 */
public interface VideoTranscodingAccessor extends IInterface
{
	/**
	 * Do a transcoding.<br>
	 * @param inputPath video files which is a target of the transcoding.
	 * @param outputPath transcoded video files.
	 * @param callback transcoding result.
	 * @return whether to start transcoding.
	 * */
	boolean startTranscoding(final String inputPath, final String outputPath, final VideoTranscodingCallback callback) throws RemoteException;

	/**
	 * Transcoding is forcibly quit.
	 * */
	void cancel() throws RemoteException;
}
