package com.linecorp.lineat.android.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Caller side of ILineAtTrackingService for a binder in another process; writes what TrackingServiceStub reads. */
final class TrackingServiceProxy implements ILineAtTrackingService {
    private static final String DESCRIPTOR = "com.linecorp.lineat.android.service.ILineAtTrackingService";
    private final IBinder remote;

    TrackingServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() {
        return remote;
    }

    private void call(int code, String arg, boolean hasArg) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (hasArg) {
                data.writeString(arg);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void startSession() throws RemoteException {
        call(1, null, false);
    }

    public void stopSession() throws RemoteException {
        call(2, null, false);
    }

    public void sendPendingEvents() throws RemoteException {
        call(3, null, false);
    }

    public void pauseTracking() throws RemoteException {
        call(4, null, false);
    }

    public void resumeTracking() throws RemoteException {
        call(5, null, false);
    }

    public void endSession() throws RemoteException {
        call(6, null, false);
    }

    public void trackMid(String mid) throws RemoteException {
        call(7, mid, true);
    }
}
