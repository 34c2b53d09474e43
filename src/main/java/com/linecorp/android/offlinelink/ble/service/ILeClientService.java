/*
 * Binder interface of the central-side service. LeClientService hands out its binder only for an
 * intent whose action is this interface's fully qualified class name. It groups per-subscriber
 * service registration and scanning with GATT client operations on a remote LeDevice addressed by
 * parcelable UUIDs. Every method can throw RemoteException across the process boundary.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.os.IInterface;
import android.os.ParcelUuid;
import android.os.RemoteException;

import com.linecorp.android.offlinelink.ble.api.GattService;
import com.linecorp.android.offlinelink.ble.api.LeDevice;

import java.util.List;

/**
 * Provides API with using AIDL.
 */
public interface ILeClientService extends IInterface {

    void registerService(String subscriberId, GattService service,
                         GattClientCallback callback) throws RemoteException;

    void unregisterService(String subscriberId) throws RemoteException;

    List<GattService> getServices(LeDevice device) throws RemoteException;

    boolean connect(LeDevice device, boolean repeat) throws RemoteException;

    boolean disconnect(LeDevice device) throws RemoteException;

    boolean readCharacteristic(LeDevice device, ParcelUuid serviceUuid,
                               ParcelUuid characteristicUuid) throws RemoteException;

    boolean writeCharacteristic(LeDevice device, ParcelUuid serviceUuid,
                                ParcelUuid characteristicUuid, byte[] value) throws RemoteException;

    boolean setCharacteristicNotification(LeDevice device, ParcelUuid serviceUuid,
                                          ParcelUuid characteristicUuid, boolean enabled) throws RemoteException;

    boolean startScan(String subscriberId) throws RemoteException;

    void stopScan(String subscriberId) throws RemoteException;
}
