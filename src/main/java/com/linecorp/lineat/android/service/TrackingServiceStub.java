/*
 * Binder stub for ILineAtTrackingService. The constructor registers this object under the
 * descriptor string, and asInterface returns that local object for an in-process binder, wrapping
 * any other binder in a TrackingServiceProxy. onTransact turns transaction codes 1 to 7 into the
 * seven abstract methods in order, and only trackMid reads an argument.
 */
package com.linecorp.lineat.android.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TrackingServiceStub extends Binder implements ILineAtTrackingService {

    public TrackingServiceStub() {
        attachInterface(this, "com.linecorp.lineat.android.service.ILineAtTrackingService");
    }

    public static ILineAtTrackingService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }

        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.linecorp.lineat.android.service.ILineAtTrackingService");
        // queryLocalInterface yields an object only for an in-process binder with a matching
        // descriptor. A remote binder yields null and needs a proxy to marshal calls.
        if (queryLocalInterface == null || !(queryLocalInterface instanceof ILineAtTrackingService)) {
            return new TrackingServiceProxy(iBinder);
        }
        return (ILineAtTrackingService) queryLocalInterface;
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case 1:
                // enforceInterface checks that the caller wrote this descriptor first and throws
                // if not. Each case then writes an empty success reply.
                parcel.enforceInterface("com.linecorp.lineat.android.service.ILineAtTrackingService");
                startSession();
                parcel2.writeNoException();
                return true;

            case 2:
                parcel.enforceInterface("com.linecorp.lineat.android.service.ILineAtTrackingService");
                stopSession();
                parcel2.writeNoException();
                return true;

            case 3:
                parcel.enforceInterface("com.linecorp.lineat.android.service.ILineAtTrackingService");
                sendPendingEvents();
                parcel2.writeNoException();
                return true;

            case 4:
                parcel.enforceInterface("com.linecorp.lineat.android.service.ILineAtTrackingService");
                pauseTracking();
                parcel2.writeNoException();
                return true;

            case 5:
                parcel.enforceInterface("com.linecorp.lineat.android.service.ILineAtTrackingService");
                resumeTracking();
                parcel2.writeNoException();
                return true;

            case 6:
                parcel.enforceInterface("com.linecorp.lineat.android.service.ILineAtTrackingService");
                endSession();
                parcel2.writeNoException();
                return true;

            case 7:
                parcel.enforceInterface("com.linecorp.lineat.android.service.ILineAtTrackingService");
                // The proxy must write the mid string directly after the descriptor, because it is
                // read here with readString.
                trackMid(parcel.readString());
                parcel2.writeNoException();
                return true;

            case 1598968902:
                // This code is answered with just the descriptor string, without enforcing the
                // interface.
                parcel2.writeString("com.linecorp.lineat.android.service.ILineAtTrackingService");
                return true;

            default:
                // Codes not handled above are passed to Binder's own onTransact.
                return super.onTransact(i, parcel, parcel2, i2);

        }
    }
}
