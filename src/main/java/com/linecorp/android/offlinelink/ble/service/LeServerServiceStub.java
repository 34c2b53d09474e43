/*
 * Server-side binder base for ILeServerService. Subclasses implement open, close and
 * notifyCharacteristic, and onTransact decodes incoming parcels for codes 1, 2 and 3 into calls on
 * them. asInterface returns the local object when the binder lives in this process and a
 * LeServerServiceProxy otherwise, so callers use the same interface either way.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.RemoteException;

import com.linecorp.android.offlinelink.ble.api.LeDevice;

public abstract class LeServerServiceStub extends Binder implements ILeServerService {

    public LeServerServiceStub() {
        // Registers this object under the descriptor so queryLocalInterface finds it for callers
        // in the same process.
        this.attachInterface(this, "com.linecorp.android.offlinelink.ble.service.ILeServerService");
    }

    public static ILeServerService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface ii =
            obj.queryLocalInterface("com.linecorp.android.offlinelink.ble.service.ILeServerService");
        if ((ii != null) && (ii instanceof ILeServerService)) {
            return (ILeServerService) ii;
        }
        return (new LeServerServiceProxy(obj));
    }

    @Override
    public IBinder asBinder() {
        return (this);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
        // Answers the framework's descriptor query; the other codes write no reply, since calls
        // arrive one-way.
        case IBinder.INTERFACE_TRANSACTION:
            reply.writeString("com.linecorp.android.offlinelink.ble.service.ILeServerService");
            return true;
        case 1: {
            // A parcel whose interface token does not match is rejected with a SecurityException.
            data.enforceInterface("com.linecorp.android.offlinelink.ble.service.ILeServerService");
            String serviceUuid = data.readString();
            IBinder binder = data.readStrongBinder();
            GattServerCallback callback;
            if (binder == null) {
                callback = null;
            } else {
                // A callback from this process is used directly; a remote one is wrapped in
                // GattServerCallbackProxy.
                IInterface callbackInterface =
                    binder.queryLocalInterface("com.linecorp.android.offlinelink.ble.service.IGattServerCallback");
                if ((callbackInterface != null) && (callbackInterface instanceof GattServerCallback)) {
                    callback = (GattServerCallback) callbackInterface;
                } else {
                    callback = new GattServerCallbackProxy(binder);
                }
            }
            this.open(serviceUuid, callback);
            return true;
        }
        case 2: {
            data.enforceInterface("com.linecorp.android.offlinelink.ble.service.ILeServerService");
            String serviceUuid = data.readString();
            this.close(serviceUuid);
            return true;
        }
        case 3: {
            data.enforceInterface("com.linecorp.android.offlinelink.ble.service.ILeServerService");
            String serviceUuid = data.readString();
            LeDevice device;
            // The presence flags are read in the order the proxy wrote them; a 0 flag means null,
            // and no object data follows it.
            if (0 != data.readInt()) {
                device = LeDevice.CREATOR.createFromParcel(data);
            } else {
                device = null;
            }
            ParcelUuid gattServiceUuid;
            if (0 != data.readInt()) {
                gattServiceUuid = ParcelUuid.CREATOR.createFromParcel(data);
            } else {
                gattServiceUuid = null;
            }
            ParcelUuid characteristicUuid;
            if (0 != data.readInt()) {
                characteristicUuid = ParcelUuid.CREATOR.createFromParcel(data);
            } else {
                characteristicUuid = null;
            }
            byte[] value;
            // A null array written by the proxy arrives as null.
            value = data.createByteArray();
            this.notifyCharacteristic(serviceUuid, device, gattServiceUuid, characteristicUuid, value);
            return true;
        }
        default: {
            // Unknown codes go to Binder, which returns false for any it does not handle itself.
            return super.onTransact(code, data, reply, flags);
        }
        }
    }
}
