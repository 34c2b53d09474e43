/*
 * Client-side binder base that receives the service's one-way callback transactions and dispatches
 * code 1 to onProgress and code 2 to onFinished in a subclass.
 */
package jp.quatenex.line.android.service.transcoding;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class VideoTranscodingCallbackStub extends Binder implements VideoTranscodingCallback
{
	public VideoTranscodingCallbackStub()
	{
		// Registering under the callback token lets queryLocalInterface on the service side return
		// this object directly when both ends share a process, bypassing marshaling.
		attachInterface(this, "jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceCallback");
	}

	@Override
	public IBinder asBinder()
	{
		return this;
	}

	@Override
	public boolean onTransact(final int reqCode, final Parcel data, final Parcel reply, final int flags) throws RemoteException
	{
		boolean result = false;
		switch (reqCode)
		{
			case 1:
				data.enforceInterface("jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceCallback");
				int progress = data.readInt();
				// No reply is written for either call, matching the proxy, which sends both
				// one-way with a null reply parcel.
				onProgress(progress);
				result = true;
				break;

			case 2:
				data.enforceInterface("jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceCallback");
				boolean isSuccess = data.readInt() != 0;
				onFinished(isSuccess);
				result = true;
				break;

			case 1598968902: // INTERFACE_TRANSACTION
				reply.writeString("jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceCallback");
				result = true;
				break;

			default:
				result = super.onTransact(reqCode, data, reply, flags);
		}
		return result;
	}
}
