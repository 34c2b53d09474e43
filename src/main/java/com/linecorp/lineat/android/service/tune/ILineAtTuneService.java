/*
 * Declares the binder interface for the tune service: start, registration, login and session
 * notifications, plus an existing-user check keyed by a version number.
 */
package com.linecorp.lineat.android.service.tune;

import android.os.IInterface;
import android.os.RemoteException;

public interface ILineAtTuneService extends IInterface {
    void notifyRegistration(String mid) throws RemoteException;

    void notifyStart() throws RemoteException;

    void checkExistingUser(int version) throws RemoteException;

    void notifyLogin(final String mid) throws RemoteException;

    void measureSession() throws RemoteException;
}
