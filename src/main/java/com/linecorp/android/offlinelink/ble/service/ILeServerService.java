package com.linecorp.android.offlinelink.ble.service;

import android.os.IInterface;
import android.os.ParcelUuid;
import android.os.RemoteException;

import com.linecorp.android.offlinelink.ble.api.LeDevice;

/**
 * A service that enables a device to become a peripheral.
 */
public interface ILeServerService extends IInterface {

    void open(String subscriberId, GattServerCallback callback)
            throws RemoteException;

    void close(String subscriberId) throws RemoteException;

    /**
     * Sends a notification to the specified device.
     *
     * @param targetDevice Information of target devices.
     * @param serviceUuid The target service UUID.
     * @param characteristicUuid The target characteristic UUID.
     * @param value The data that will be sent.
     */
    void notifyCharacteristic(String subscriberId, LeDevice targetDevice, ParcelUuid serviceUuid,
                              ParcelUuid characteristicUuid, byte[] value) throws RemoteException;
}
