package com.linecorp.android.offlinelink.ble.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.RemoteException;

import com.linecorp.android.offlinelink.ble.api.GattService;
import com.linecorp.android.offlinelink.ble.api.LeDevice;

/**
 * Receiving side of the server service's GattServerCallback, in the app that runs a GATT server:
 * the calls (marshalled as GattServerCallbackProxy writes them) arrive as the on... methods.
 */
public abstract class LeServerCallbackStub extends Binder implements GattServerCallback {
    private static final String DESCRIPTOR = "com.linecorp.android.offlinelink.ble.service.IGattServerCallback";
    private static final int GET_SERVICE = IBinder.FIRST_CALL_TRANSACTION;
    private static final int SET_SERVICE_ACTIVE = IBinder.FIRST_CALL_TRANSACTION + 1;
    private static final int ADD_SERVICE = IBinder.FIRST_CALL_TRANSACTION + 2;
    private static final int ON_DEVICE_CONNECTED = IBinder.FIRST_CALL_TRANSACTION + 3;
    private static final int ON_DEVICE_DISCONNECTED = IBinder.FIRST_CALL_TRANSACTION + 4;
    private static final int SET_CHARACTERISTIC_NOTIFICATION = IBinder.FIRST_CALL_TRANSACTION + 5;
    private static final int READ_CHARACTERISTIC = IBinder.FIRST_CALL_TRANSACTION + 6;
    private static final int WRITE_CHARACTERISTIC = IBinder.FIRST_CALL_TRANSACTION + 7;

    public LeServerCallbackStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public abstract void onServiceStateChanged(GattService service, boolean isAdded);

    public abstract void onServiceAdded(GattService service);

    public abstract void onNotificationChanged(LeDevice device, ParcelUuid serviceUuid, ParcelUuid characteristicUuid, boolean isEnabled);

    public abstract byte[] onReadRequest(LeDevice device, ParcelUuid serviceUuid, ParcelUuid characteristicUuid);

    public abstract void onWriteRequest(LeDevice device, ParcelUuid serviceUuid, ParcelUuid characteristicUuid, byte[] value);

    @Override
    public final void setServiceActive(GattService service, boolean active) {
        onServiceStateChanged(service, active);
    }

    @Override
    public final void addService(GattService service) {
        onServiceAdded(service);
    }

    @Override
    public final void setCharacteristicNotification(LeDevice device, ParcelUuid service, ParcelUuid characteristic, boolean enabled) {
        onNotificationChanged(device, service, characteristic, enabled);
    }

    @Override
    public final byte[] readCharacteristic(LeDevice device, ParcelUuid service, ParcelUuid characteristic) {
        return onReadRequest(device, service, characteristic);
    }

    @Override
    public final void writeCharacteristic(LeDevice device, ParcelUuid service, ParcelUuid characteristic, byte[] value) {
        onWriteRequest(device, service, characteristic, value);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    private static LeDevice readDevice(Parcel data) {
        return data.readInt() != 0 ? LeDevice.CREATOR.createFromParcel(data) : null;
    }

    private static GattService readService(Parcel data) {
        return data.readInt() != 0 ? GattService.CREATOR.createFromParcel(data) : null;
    }

    private static ParcelUuid readUuid(Parcel data) {
        return data.readInt() != 0 ? ParcelUuid.CREATOR.createFromParcel(data) : null;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
        case INTERFACE_TRANSACTION:
            reply.writeString(DESCRIPTOR);
            return true;
        case GET_SERVICE: {
            data.enforceInterface(DESCRIPTOR);
            GattService service = getService();
            reply.writeNoException();
            if (service != null) {
                reply.writeInt(1);
                service.writeToParcel(reply, 0);
            } else {
                reply.writeInt(0);
            }
            return true;
        }
        case SET_SERVICE_ACTIVE: {
            data.enforceInterface(DESCRIPTOR);
            GattService service = readService(data);
            setServiceActive(service, data.readInt() != 0);
            return true;
        }
        case ADD_SERVICE:
            data.enforceInterface(DESCRIPTOR);
            addService(readService(data));
            return true;
        case ON_DEVICE_CONNECTED:
            data.enforceInterface(DESCRIPTOR);
            onDeviceConnected(readDevice(data));
            return true;
        case ON_DEVICE_DISCONNECTED:
            data.enforceInterface(DESCRIPTOR);
            onDeviceDisconnected(readDevice(data));
            return true;
        case SET_CHARACTERISTIC_NOTIFICATION: {
            data.enforceInterface(DESCRIPTOR);
            LeDevice device = readDevice(data);
            ParcelUuid service = readUuid(data);
            ParcelUuid characteristic = readUuid(data);
            setCharacteristicNotification(device, service, characteristic, data.readInt() != 0);
            return true;
        }
        case READ_CHARACTERISTIC: {
            data.enforceInterface(DESCRIPTOR);
            LeDevice device = readDevice(data);
            ParcelUuid service = readUuid(data);
            ParcelUuid characteristic = readUuid(data);
            byte[] value = readCharacteristic(device, service, characteristic);
            reply.writeNoException();
            reply.writeByteArray(value);
            return true;
        }
        case WRITE_CHARACTERISTIC: {
            data.enforceInterface(DESCRIPTOR);
            LeDevice device = readDevice(data);
            ParcelUuid service = readUuid(data);
            ParcelUuid characteristic = readUuid(data);
            writeCharacteristic(device, service, characteristic, data.createByteArray());
            return true;
        }
        default:
            return super.onTransact(code, data, reply, flags);
        }
    }
}
