/*
 * Client-side Binder proxy that packs transcode and cancel calls into Parcels, sends them through
 * the remote IBinder, and reads back results and exceptions from the reply.
 */
package jp.quatenex.line.android.service.transcoding;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/* package */final class AccessorProxy implements IVideoTranscodingServiceAccessor {
    private IBinder remote;

    /* package */AccessorProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }  
   @Override
   public final boolean transcode(String inputPath, String outputPath, TranscodingCallback cb) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result = false;
        try {
            // The token must match the descriptor the stub checks with enforceInterface, or the
            // receiving side rejects the call.
            _data.writeInterfaceToken("jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceAccessor");
            _data.writeString(inputPath);
            _data.writeString(outputPath);
            // A null callback goes out as a null binder, which the stub turns back into a null
            // argument.
            _data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
            // Code 1 is FIRST_CALL_TRANSACTION, which the stub maps to transcode; flags 0 make
            // this a blocking call that waits for the reply.
            remote.transact(1, _data, _reply, 0);
            // Rethrows any exception the stub wrote into the reply before the boolean is read; any
            // nonzero int means true.
            _reply.readException();
            _result = (0 != _reply.readInt());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }
   

    @Override
    public final void cancel() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceAccessor");
            // Code 2 matches TRANSACTION_cancel in the stub, and only an exception can come back.
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
