package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of IAccountContext, and asInterface for the caller's side.
 */
public abstract class IAccountContextStub extends Binder implements IAccountContext {
    static final String DESCRIPTOR = "unnamed.IAccountContext";
    static final int TRANSACTION_getMid = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_checkAccount = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_registerPush = IBinder.FIRST_CALL_TRANSACTION + 3;

    public IAccountContextStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IAccountContext asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IAccountContext) {
            return (IAccountContext) local;
        }
        return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
        case INTERFACE_TRANSACTION:
            reply.writeString(DESCRIPTOR);
            return true;
        case TRANSACTION_getMid:
            data.enforceInterface(DESCRIPTOR);
            String mid = getMid();
            reply.writeNoException();
            reply.writeString(mid);
            return true;
        case TRANSACTION_checkAccount:
            data.enforceInterface(DESCRIPTOR);
            int status = checkAccount();
            reply.writeNoException();
            reply.writeInt(status);
            return true;
        case TRANSACTION_start:
            data.enforceInterface(DESCRIPTOR);
            start();
            reply.writeNoException();
            return true;
        case TRANSACTION_registerPush:
            data.enforceInterface(DESCRIPTOR);
            int result = registerPush();
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        default:
            return super.onTransact(code, data, reply, flags);
        }
    }

    private static final class Proxy implements IAccountContext {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        private Parcel call(int code, Parcel reply) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                remote.transact(code, data, reply, 0);
                reply.readException();
                return reply;
            } finally {
                data.recycle();
            }
        }

        @Override
        public String getMid() throws RemoteException {
            Parcel reply = Parcel.obtain();
            try {
                return call(TRANSACTION_getMid, reply).readString();
            } finally {
                reply.recycle();
            }
        }

        @Override
        public int checkAccount() throws RemoteException {
            Parcel reply = Parcel.obtain();
            try {
                return call(TRANSACTION_checkAccount, reply).readInt();
            } finally {
                reply.recycle();
            }
        }

        @Override
        public void start() throws RemoteException {
            Parcel reply = Parcel.obtain();
            try {
                call(TRANSACTION_start, reply);
            } finally {
                reply.recycle();
            }
        }

        @Override
        public int registerPush() throws RemoteException {
            Parcel reply = Parcel.obtain();
            try {
                return call(TRANSACTION_registerPush, reply).readInt();
            } finally {
                reply.recycle();
            }
        }
    }
}
