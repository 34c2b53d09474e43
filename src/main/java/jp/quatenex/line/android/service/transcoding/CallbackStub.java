/*
 * Receiving-side Binder base for transcoding callbacks: it attaches itself under the callback
 * descriptor and decodes progress and completion transactions into onProgress and onComplete on
 * the subclass. No reply data is written, because CallbackProxy sends both calls one way with no
 * reply Parcel.
 */
package jp.quatenex.line.android.service.transcoding;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CallbackStub extends Binder implements TranscodingCallback {

    private static final String DESCRIPTOR = "jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceCallback";

    /** Construct the stub at attach it to the interface. */
    public CallbackStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

   

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onProgress: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0;
                _arg0 = data.readInt();
                this.onProgress(_arg0);
                // Returns without touching reply, since the one-way caller passes none.
                return true;
            }
            case TRANSACTION_onComplete: {
                data.enforceInterface(DESCRIPTOR);
                boolean _arg0;
                // Any nonzero int decodes as true, matching the 1 or 0 that CallbackProxy writes.
                _arg0 = (0 != data.readInt());
                this.onComplete(_arg0);
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * These evaluate to 1 and 2, the codes CallbackProxy passes to transact.
     */
    private static final int TRANSACTION_onProgress = (IBinder.FIRST_CALL_TRANSACTION + 0);
    private static final int TRANSACTION_onComplete = (IBinder.FIRST_CALL_TRANSACTION + 1);
}
