/*
 * Declares the calls used to talk to a GATT server side: fetching and adding services, activating
 * a service, reading and writing characteristic values, toggling notifications, and reporting
 * device connections. As an IInterface, each method may run through a binder proxy and so can
 * throw RemoteException; getService and readCharacteristic are the only ones that return data.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.os.IInterface;
import android.os.ParcelUuid;
import android.os.RemoteException;

import com.linecorp.android.offlinelink.ble.api.GattService;
import com.linecorp.android.offlinelink.ble.api.LeDevice;

public interface GattServerCallback extends IInterface {

    public GattService getService() throws RemoteException;

    void addService(GattService service) throws RemoteException;

    void writeCharacteristic(LeDevice device, ParcelUuid service, ParcelUuid characteristic, byte[] value)
            throws RemoteException;
    
    byte[] readCharacteristic(LeDevice mAdvertisedDevice, ParcelUuid service, ParcelUuid characteristic) throws RemoteException;

    void setCharacteristicNotification(
            LeDevice device,
            ParcelUuid service,
            ParcelUuid characteristic,
            boolean enabled) throws RemoteException;

    void setServiceActive(GattService service, boolean active) throws RemoteException;

    void onDeviceConnected(LeDevice device) throws RemoteException;

    void onDeviceDisconnected(LeDevice device) throws RemoteException;
}
