/*
 * Server-side Binder base for the accessor interface. It attaches itself under a descriptor, and
 * asInterface turns an IBinder into either the local object or an AccessorProxy. onTransact
 * decodes incoming Parcels into calls to transcode and cancel on the subclass and writes their
 * results back. The argument order and transaction codes here must stay in step with
 * AccessorProxy, or calls decode into the wrong method or values.
 */
package jp.quatenex.line.android.service.transcoding;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AccessorStub extends Binder implements IVideoTranscodingServiceAccessor {

    private static final String DESCRIPTOR = "jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceAccessor";

    /** Construct the stub at attach it to the interface. */
    public AccessorStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceAccessor interface, generating a proxy if needed.
     */
    public static IVideoTranscodingServiceAccessor asInterface(IBinder obj) {
        // A null binder yields a null interface instead of a proxy around null.
        if ((obj == null)) {
            return null;
        }
        // In the same process queryLocalInterface returns the attached stub itself, so calls skip
        // Parcel marshalling; across processes it returns null and a proxy is built instead.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof IVideoTranscodingServiceAccessor))) {
            return ((IVideoTranscodingServiceAccessor) iin);
        }
        return new AccessorProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers the framework's descriptor query that identifies which interface this binder
            // serves.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_transcode: {
                // Throws if the Parcel's interface token differs from DESCRIPTOR, so mismatched
                // callers never reach transcode.
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                _arg0 = data.readString();
                String _arg1;
                _arg1 = data.readString();
                TranscodingCallback _arg2;
                // The callback arrives as a raw binder; a local callback stub is used directly,
                // otherwise it is wrapped in CallbackProxy so onProgress and onComplete travel
                // back over Binder.
                IBinder _callbackBinder = data.readStrongBinder();
                if (_callbackBinder == null) {
                    _arg2 = null;
                } else {
                    IInterface _iin = _callbackBinder.queryLocalInterface("jp.quatenex.line.android.service.transcoding.IVideoTranscodingServiceCallback");
                    _arg2 = ((_iin != null) && (_iin instanceof TranscodingCallback)) ? ((TranscodingCallback) _iin) : new CallbackProxy(_callbackBinder);
                }
                boolean _result = this.transcode(_arg0, _arg1, _arg2);
                reply.writeNoException();
                // Writes the boolean as 1 or 0, which AccessorProxy reads back with a nonzero
                // test.
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_cancel: {
                data.enforceInterface(DESCRIPTOR);
                this.cancel();
                reply.writeNoException();
                return true;
            }
        }
        // Unknown codes fall back to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * These evaluate to 1 and 2, the literal codes AccessorProxy passes to transact.
     */
    private static final int TRANSACTION_transcode = (IBinder.FIRST_CALL_TRANSACTION + 0);
    private static final int TRANSACTION_cancel = (IBinder.FIRST_CALL_TRANSACTION + 1);
}
