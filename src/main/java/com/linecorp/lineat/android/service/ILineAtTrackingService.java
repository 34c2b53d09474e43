package com.linecorp.lineat.android.service;

import android.os.IInterface;
import android.os.RemoteException;

/** Calls into LineAtTrackingService across the binder; TrackingServiceStub maps them to codes 1 to 7. */
public interface ILineAtTrackingService extends IInterface {
    void startSession() throws RemoteException;

    void stopSession() throws RemoteException;

    void sendPendingEvents() throws RemoteException;

    void pauseTracking() throws RemoteException;

    void resumeTracking() throws RemoteException;

    void endSession() throws RemoteException;

    void trackMid(String mid) throws RemoteException;
}
