/*
 * Receives GattClientCallback events from another process and turns each incoming transaction back
 * into a call on the abstract interface methods that a subclass implements. onTransact switches on
 * the transaction code, checks the interface token, reads the arguments in the order
 * GattClientCallbackProxy wrote them, and then invokes the matching method. The code constants at
 * the bottom are shared with that proxy, so changing the numbering or a read order on one side
 * without the other misroutes or misreads calls. None of the handled calls writes a reply, which
 * fits the proxy sending them all one-way.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.os.Binder;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.RemoteException;

import com.linecorp.android.offlinelink.ble.api.LeDevice;

public abstract class GattClientCallbackStub extends Binder implements GattClientCallback {

    /**
     * Returns true for every code it handles; any other code is passed to Binder's default
     * handling.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // INTERFACE_TRANSACTION is the reserved code a caller uses to ask for the interface
            // descriptor, so the descriptor string is written into the reply.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.linecorp.android.offlinelink.ble.service.IGattClientCallback");
                return true;
            }

            case ON_SCAN_CHANGED: {
                // Throws SecurityException if the caller's token does not match, before any
                // argument is read.
                data.enforceInterface("com.linecorp.android.offlinelink.ble.service.IGattClientCallback");

                // Read the parameters from the transaction.
                final int isScanningInt = data.readInt();
                onScanChanged(isScanningInt != 0);

                return true;
            }

            case ON_CONNECTED: {
                data.enforceInterface("com.linecorp.android.offlinelink.ble.service.IGattClientCallback");

                final int hasDeviceInt = data.readInt();
                // The int marker written by the proxy decides whether a LeDevice follows; a zero
                // marker yields null, and nothing more is consumed from the Parcel for the device.
                final LeDevice device = hasDeviceInt != 0 ? LeDevice.CREATOR.createFromParcel(data) : null;
                onConnected(device);

                return true;
            }

            case ON_DISCONNECTED: {
                data.enforceInterface("com.linecorp.android.offlinelink.ble.service.IGattClientCallback");

                final int hasDeviceInt = data.readInt();
                final LeDevice device = hasDeviceInt != 0 ? LeDevice.CREATOR.createFromParcel(data) : null;
                onDisconnected(device);

                return true;
            }

            case ON_SERVICES_DISCOVERED: {
                data.enforceInterface("com.linecorp.android.offlinelink.ble.service.IGattClientCallback");

                final int hasDeviceInt = data.readInt();
                final LeDevice device = hasDeviceInt != 0 ? LeDevice.CREATOR.createFromParcel(data) : null;
                onServicesDiscovered(device);

                return true;
            }

            case ON_CHARACTERISTIC_CHANGED: {
                data.enforceInterface("com.linecorp.android.offlinelink.ble.service.IGattClientCallback");

                // Parcel fields are untagged and read by position, so these reads must follow the
                // proxy's write order exactly: device, service UUID, characteristic UUID,
                // property, then the bytes.
                final int hasDeviceInt = data.readInt();
                final LeDevice device = hasDeviceInt != 0 ? LeDevice.CREATOR.createFromParcel(data) : null;

                final int hasServiceUuidInt = data.readInt();
                final ParcelUuid serviceUuid = hasServiceUuidInt != 0 ? ParcelUuid.CREATOR.createFromParcel(data) : null;

                final int hasCharacteristicUuid = data.readInt();
                final ParcelUuid characteristicUuid = hasCharacteristicUuid != 0 ? ParcelUuid.CREATOR
                        .createFromParcel(data) : null;

                final int property = data.readInt();
                // createByteArray returns null when the proxy wrote a null array, so
                // implementations of onCharacteristicChanged may receive null data.
                final byte value[] = data.createByteArray();

                onCharacteristicChanged(device, serviceUuid, characteristicUuid, property, value);

                return true;
            }

            case ON_CHARACTERISTIC_READ: {
                data.enforceInterface("com.linecorp.android.offlinelink.ble.service.IGattClientCallback");

                final int hasDeviceInt = data.readInt();
                final LeDevice device = hasDeviceInt != 0 ? LeDevice.CREATOR.createFromParcel(data) : null;

                final int hasServiceUuidInt = data.readInt();
                final ParcelUuid serviceUuid = hasServiceUuidInt != 0 ? ParcelUuid.CREATOR.createFromParcel(data) : null;

                final int hasCharacteristicUuid = data.readInt();
                final ParcelUuid characteristicUuid = hasCharacteristicUuid != 0 ? ParcelUuid.CREATOR
                        .createFromParcel(data) : null;
                // The last int is the value the proxy wrote as its status argument, after the
                // three marked fields.
                final int status = data.readInt();

                onCharacteristicRead(device, serviceUuid, characteristicUuid, status);

                return true;
            }

            case ON_CHARACTERISTIC_WRITE: {
                data.enforceInterface("com.linecorp.android.offlinelink.ble.service.IGattClientCallback");

                final int hasDeviceInt = data.readInt();
                final LeDevice device = hasDeviceInt != 0 ? LeDevice.CREATOR.createFromParcel(data) : null;

                final int hasServiceUuidInt = data.readInt();
                final ParcelUuid serviceUuid = hasServiceUuidInt != 0 ? ParcelUuid.CREATOR.createFromParcel(data) : null;

                final int hasCharacteristicUuid = data.readInt();
                final ParcelUuid characteristicUuid = hasCharacteristicUuid != 0 ? ParcelUuid.CREATOR
                        .createFromParcel(data) : null;

                // This event carries only the three marked fields, so nothing follows the
                // characteristic UUID in the Parcel.
                onCharacteristicWrite(device, serviceUuid, characteristicUuid);

                return true;
            }

            case ON_ERROR: {
                data.enforceInterface("com.linecorp.android.offlinelink.ble.service.IGattClientCallback");

                final int errorCode = data.readInt();
                onError(errorCode);

                return true;
            }
        }

        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Codes start at FIRST_CALL_TRANSACTION, the lowest code for user-defined calls, and rise by
     * one per event; for example ON_ERROR is FIRST_CALL_TRANSACTION + 7, which is 8 because that
     * base is 1.
     */
    static final int ON_SCAN_CHANGED = FIRST_CALL_TRANSACTION;
    static final int ON_CONNECTED = FIRST_CALL_TRANSACTION + 1;
    static final int ON_DISCONNECTED = FIRST_CALL_TRANSACTION + 2;
    static final int ON_SERVICES_DISCOVERED = FIRST_CALL_TRANSACTION + 3;
    static final int ON_CHARACTERISTIC_CHANGED = FIRST_CALL_TRANSACTION + 4;
    static final int ON_CHARACTERISTIC_READ = FIRST_CALL_TRANSACTION + 5;
    static final int ON_CHARACTERISTIC_WRITE = FIRST_CALL_TRANSACTION + 6;
    static final int ON_ERROR = FIRST_CALL_TRANSACTION + 7;
}
