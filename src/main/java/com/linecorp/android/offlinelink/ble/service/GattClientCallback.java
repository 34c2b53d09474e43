/*
 * Declares the events a client receives: scan state changes, connection and disconnection, service
 * discovery, characteristic changes, read and write results, and errors. It extends IInterface, so
 * an instance can be a local object or a binder proxy, which is why each method can throw
 * RemoteException.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.os.IInterface;
import android.os.ParcelUuid;
import android.os.RemoteException;

import com.linecorp.android.offlinelink.ble.api.LeDevice;

public interface GattClientCallback extends IInterface {
    void onCharacteristicChanged(LeDevice gattDevice, ParcelUuid service, ParcelUuid characteristic, int property,
            byte data[]) throws RemoteException;
    
    void onCharacteristicRead(LeDevice gattDevice, ParcelUuid service, ParcelUuid characteristic, int value)
            throws RemoteException;
    
    void onCharacteristicWrite(LeDevice gattDevice, ParcelUuid service, ParcelUuid characteristic) throws RemoteException;

    void onConnected(LeDevice gattDevice) throws RemoteException;

    void onDisconnected(LeDevice gattDevice) throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    void onScanChanged(boolean isScanning) throws RemoteException;

    void onServicesDiscovered(LeDevice gattDevice) throws RemoteException;
}
