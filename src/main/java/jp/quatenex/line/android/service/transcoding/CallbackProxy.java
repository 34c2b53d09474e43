/*
 * Proxy for a remote transcoding callback: each call writes the callback descriptor and one int
 * into a Parcel and sends it one way, so the transcoding side does not wait for the listener to
 * handle it.
 */
package jp.quatenex.line.android.service.transcoding;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/* package */final class CallbackProxy implements TranscodingCallback {
    private IBinder remote;

    /* package */CallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }


    @Override
    public final void onProgress(int progress) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceCallback");
            _data.writeInt(progress);
            // FLAG_ONEWAY with a null reply makes the call asynchronous, so no result or remote
            // exception comes back; code 1 maps to onProgress in CallbackStub.
            remote.transact(1, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }


    @Override
    public final void onComplete(boolean callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceCallback");
            // The boolean travels as 1 or 0, which CallbackStub decodes with a nonzero test; code
            // 2 selects onComplete.
            _data.writeInt(((callback) ? (1) : (0)));
            remote.transact(2, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }
}
