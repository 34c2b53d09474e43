/*
 * Receives incoming binder transactions for ILineAtTuneService and turns each one into a call on
 * the abstract methods that TuneService implements. asInterface returns the local object when the
 * binder lives in this process and a TuneServiceProxy otherwise. onTransact reads each method's
 * arguments from the parcel and answers with an empty success reply.
 */
package com.linecorp.lineat.android.service.tune;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TuneServiceStub extends Binder implements ILineAtTuneService {
    public TuneServiceStub() {
        // Attaching under the descriptor makes queryLocalInterface return this object to callers
        // in the same process.
        attachInterface(this, "com.linecorp.lineat.android.service.tune.ILineAtTuneService");
    }

    public static ILineAtTuneService asInterface(IBinder binder) {
        // A null binder gives null rather than a proxy.
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.linecorp.lineat.android.service.tune.ILineAtTuneService");
        if (iInterface != null && iInterface instanceof ILineAtTuneService) {
            return (ILineAtTuneService) iInterface;
        }
        return new TuneServiceProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes follow this switch, not the interface's declaration order: 1 notifyStart, 2
        // notifyRegistration, 3 checkExistingUser, 4 notifyLogin, 5 measureSession. The sender
        // must use the same numbers.
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.linecorp.lineat.android.service.tune.ILineAtTuneService");
                return true;
            case 1:
                // Each case checks the interface token before reading arguments, so a parcel for
                // another interface is rejected.
                data.enforceInterface("com.linecorp.lineat.android.service.tune.ILineAtTuneService");
                notifyStart();
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("com.linecorp.lineat.android.service.tune.ILineAtTuneService");
                String mid;
                mid = data.readString();
                notifyRegistration(mid);
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("com.linecorp.lineat.android.service.tune.ILineAtTuneService");
                int version;
                // The version travels as a single int.
                version = data.readInt();
                checkExistingUser(version);
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface("com.linecorp.lineat.android.service.tune.ILineAtTuneService");
                String mid_;
                mid_ = data.readString();
                notifyLogin(mid_);
                reply.writeNoException();
                return true;
            case 5:
                data.enforceInterface("com.linecorp.lineat.android.service.tune.ILineAtTuneService");
                measureSession();
                reply.writeNoException();
                return true;
        }
        // Codes outside 1 to 5 are left to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
