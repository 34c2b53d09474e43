/*
 * Service-side proxy for the client's callback; each method sends a one-way transaction (flag 1)
 * with no reply parcel, so transact returns without waiting for the client to handle it. Codes and
 * payloads must match VideoTranscodingCallbackStub.onTransact.
 */
package jp.quatenex.line.android.service.transcoding;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class VideoTranscodingCallbackProxy implements VideoTranscodingCallback
{
	private IBinder remoteBinder;

	VideoTranscodingCallbackProxy(IBinder binder)
	{
		this.remoteBinder = binder;
	}

	@Override
	public final IBinder asBinder()
	{
		return remoteBinder;
	}

	@Override
	public final void onProgress(final int progress) throws RemoteException
	{
		Parcel data = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceCallback");
			data.writeInt(progress);
			remoteBinder.transact(1, data, null, 1);
		}
		finally
		{
			data.recycle();
		}
	}

	@Override
	public final void onFinished(final boolean isSuccess) throws RemoteException
	{
		Parcel data = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceCallback");
			// The boolean travels as int 1 or 0, and the stub treats nonzero as true.
			data.writeInt(isSuccess ? 1 : 0);
			remoteBinder.transact(2, data, null, 1);
		}
		finally
		{
			data.recycle();
		}
	}
}
