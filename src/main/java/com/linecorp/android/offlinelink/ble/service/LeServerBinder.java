/*
 * Implements the peripheral binder on a ConnectionRegistry shared with BluetoothStateReceiver.
 * open creates and starts one GattServiceManager per subscriber ID, and close removes and stops
 * it. notifyCharacteristic forwards a value to that subscriber's manager, and calls for an unknown
 * subscriber ID do nothing.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.content.Context;
import android.os.ParcelUuid;
import android.os.RemoteException;

import com.linecorp.android.offlinelink.ble.api.LeDevice;

final class LeServerBinder extends LeServerServiceStub {
    private final Context context;
    private final ConnectionRegistry registry;

    public LeServerBinder(Context context, ConnectionRegistry registry) {
        this.context = context;
        this.registry = registry;
    }

    @Override
    public final void open(String subscriberId, GattServerCallback gattService)
            throws RemoteException {
        // A second open for an ID that is already registered is ignored, and its callback is not
        // used.
        if (!registry.contains(subscriberId)) {
            GattServiceManager gattServiceManager =
                    new GattServiceManager(context, gattService);
            // Registered before start(), so the manager is already in the registry that adapter
            // on/off events act on.
            registry.put(subscriberId, gattServiceManager);
            gattServiceManager.start();
        }
    }

    @Override
    public final void close(String subscriberId) throws RemoteException {
        GattServiceManager gattServiceManager = registry.remove(subscriberId);
        if (gattServiceManager != null) {
            gattServiceManager.stop();
        }
    }

    @Override
    public final void notifyCharacteristic(String subscriberId, LeDevice targetDevice,
                                           ParcelUuid serviceUuid,
                                           ParcelUuid characteristicUuid, byte[] value)
            throws RemoteException {
        GattServiceManager manager = registry.get(subscriberId);
        if (manager != null) {
            manager.write(targetDevice, serviceUuid.getUuid(),
                    characteristicUuid.getUuid(), value);
        }
    }
}
