/*
 * Client-side binder proxy that sends startTranscoding and cancel as synchronous transactions;
 * codes 1 and 2, the interface token and the write order must match what
 * VideoTranscodingAccessorStub.onTransact reads.
 */
package jp.quatenex.line.android.service.transcoding;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class VideoTranscodingAccessorProxy implements VideoTranscodingAccessor
{
	private IBinder remoteBinder;

	VideoTranscodingAccessorProxy(IBinder binder)
	{
		remoteBinder = binder;
	}

	@Override
	public final IBinder asBinder()
	{
		return remoteBinder;
	}

	@Override
	public final boolean startTranscoding(final String inputPath, final String outputPath, final VideoTranscodingCallback callback)
			throws RemoteException
	{
		boolean result = false;

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceAccessor");
			data.writeString(inputPath);
			data.writeString(outputPath);
			// A null callback is sent as a null binder, which the stub turns back into a null
			// callback.
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remoteBinder.transact(1, data, reply, 0);
			// Rethrows any exception the service wrote into the reply, before the result is read.
			reply.readException();
			// The stub writes 1 or 0, so any nonzero int means the service started the job.
			result = reply.readInt() != 0;
		}
		finally
		{
			// Both parcels go back to the pool even when transact or readException throws.
			reply.recycle();
			data.recycle();
		}

		return result;
	}

	@Override
	public final void cancel() throws RemoteException
	{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken("jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceAccessor");
			remoteBinder.transact(2, data, reply, 0);
			reply.readException();
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
	}
}
