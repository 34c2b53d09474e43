package jp.quatenex.line.android.service.transcoding;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callbacks from the service to the client. Both go out one-way, so they cannot return anything.
 */
public interface VideoTranscodingCallback extends IInterface
{
	/**
	 * Reports the transcoding progress.
	 * */
	void onProgress(final int progress) throws RemoteException;

	/**
	 * Reports whether the transcoding succeeded.
	 * */
	void onFinished(final boolean isSuccess) throws RemoteException;
}
