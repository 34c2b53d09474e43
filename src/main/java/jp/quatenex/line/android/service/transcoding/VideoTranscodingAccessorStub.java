/*
 * Service-side binder base that unpacks client transactions and dispatches them to the
 * startTranscoding and cancel a subclass implements; asInterface gives callers either the local
 * object or a VideoTranscodingAccessorProxy, so the same interface works within and across
 * processes.
 */
package jp.quatenex.line.android.service.transcoding;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class VideoTranscodingAccessorStub extends Binder implements VideoTranscodingAccessor
{
	public VideoTranscodingAccessorStub()
	{
		// Registers this object under the interface token so that queryLocalInterface in the same
		// process returns it directly.
		attachInterface(this, "jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceAccessor");
	}

	/**
	 * Returns null for a null binder; a binder whose local interface is a VideoTranscodingAccessor
	 * is used directly without marshaling, and any other binder is wrapped in a proxy.
	 */
	public static VideoTranscodingAccessor asInterface(IBinder binder)
	{
		VideoTranscodingAccessor result = null;
		if (binder != null)
		{
			IInterface localInterface = binder
					.queryLocalInterface("jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceAccessor");
			if ((localInterface == null) || !(localInterface instanceof VideoTranscodingAccessor))
			{
				result = new VideoTranscodingAccessorProxy(binder);
			}
			else
			{
				result = (VideoTranscodingAccessor) localInterface;
			}
		}
		return result;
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
				// Throws SecurityException if the caller wrote a different interface token.
				data.enforceInterface("jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceAccessor");
				// Fields are read in the order the proxy writes them: input path, output path,
				// callback binder.
				String inputPath = data.readString();
				String outputPath = data.readString();
				IBinder callbackBinder = data.readStrongBinder();
				VideoTranscodingCallback callback;
				if (callbackBinder == null)
				{
					callback = null;
				}
				else
				{
					IInterface localCallback = callbackBinder
							.queryLocalInterface("jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceCallback");
					// A callback living in another process is wrapped in a
					// VideoTranscodingCallbackProxy, whose calls are one-way.
					if ((localCallback == null) || !(localCallback instanceof VideoTranscodingCallback))
					{
						callback = new VideoTranscodingCallbackProxy(callbackBinder);
					}
					else
					{
						callback = (VideoTranscodingCallback) localCallback;
					}
				}
				boolean startResult = startTranscoding(inputPath, outputPath, callback);
				// The no-exception marker must come before the result because the proxy calls
				// readException before readInt.
				reply.writeNoException();
				reply.writeInt(startResult ? 1 : 0);
				result = true;
				break;

			case 2:
				data.enforceInterface("jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceAccessor");
				cancel();
				reply.writeNoException();
				result = true;
				break;

			case 1598968902: // INTERFACE_TRANSACTION
				reply.writeString("jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceAccessor");
				result = true;
				break;

			default:
				// Unknown codes go to Binder's default handling.
				result = super.onTransact(reqCode, data, reply, flags);
		}
		return result;
	}
}
