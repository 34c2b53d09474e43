/*
 * Receives incoming binder transactions for ILineAtTrackingService and decodes them into calls on
 * the abstract interface methods. asInterface gives in-process callers the object itself and
 * remote callers a TrackingServiceProxy. onTransact maps each transaction code to one method and
 * writes an empty success reply.
 */
package com.linecorp.lineat.android.service.trackingservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TrackingServiceStub extends Binder implements ILineAtTrackingService {
    public TrackingServiceStub() {
        // Registering under the descriptor is what lets queryLocalInterface find this object when
        // caller and service share a process.
        attachInterface(this, "com.linecorp.lineat.android.service.trackingservice.ILineAtTrackingService");
    }

    /**
     * A null binder returns null. A binder with a local implementation returns it directly, which
     * skips parceling. Any other binder is wrapped in a proxy.
     */
    public static ILineAtTrackingService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.linecorp.lineat.android.service.trackingservice.ILineAtTrackingService");
        if (iInterface != null && iInterface instanceof ILineAtTrackingService) {
            return (ILineAtTrackingService) iInterface;
        }
        return new TrackingServiceProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 1 to 6 map, in order, to startTracking, awaitSubscription,
        // subscribeTrackingEvents, trackRegistration, trackLogin and setMid. The sending side must
        // use the same numbering.
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.linecorp.lineat.android.service.trackingservice.ILineAtTrackingService");
                return true;
            case 1:
                // enforceInterface rejects a parcel whose interface token does not match this
                // descriptor before any method runs.
                data.enforceInterface("com.linecorp.lineat.android.service.trackingservice.ILineAtTrackingService");
                startTracking();
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("com.linecorp.lineat.android.service.trackingservice.ILineAtTrackingService");
                awaitSubscription();
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("com.linecorp.lineat.android.service.trackingservice.ILineAtTrackingService");
                subscribeTrackingEvents();
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface("com.linecorp.lineat.android.service.trackingservice.ILineAtTrackingService");
                trackRegistration();
                reply.writeNoException();
                return true;
            case 5:
                data.enforceInterface("com.linecorp.lineat.android.service.trackingservice.ILineAtTrackingService");
                trackLogin();
                reply.writeNoException();
                return true;
            case 6:
                data.enforceInterface("com.linecorp.lineat.android.service.trackingservice.ILineAtTrackingService");
                String mid;
                // setMid is the only method with an argument: one string read from the parcel.
                mid = data.readString();
                setMid(mid);
                reply.writeNoException();
                return true;
        }
        // Unknown codes are left to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
