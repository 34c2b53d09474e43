/*
 * Client-side binder proxy for ILeServerService. Each method writes the interface token and its
 * arguments into a Parcel and sends it one-way to the remote object. The transaction codes are 1
 * for open, 2 for close and 3 for notifyCharacteristic. LeServerServiceStub reads the same fields
 * in the same order, so the two must change together.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.RemoteException;

import com.linecorp.android.offlinelink.ble.api.LeDevice;

final class LeServerServiceProxy implements ILeServerService {

    private IBinder mRemote;

    LeServerServiceProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return (mRemote);
    }

    @Override
    public final void open(
            String serviceUuid,
            GattServerCallback cb)
            throws RemoteException {
        // No reply parcel is obtained because every call is one-way.
        Parcel _data =
            Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.linecorp.android.offlinelink.ble.service.ILeServerService");
            _data.writeString(serviceUuid);
            // The callback travels as its binder, or as null; the stub turns it back into a local
            // object or a proxy.
            _data.writeStrongBinder(
                cb != null ? cb.asBinder() : null);
            // FLAG_ONEWAY returns without waiting for the remote side, so failures inside the
            // remote open never reach this caller.
            this.mRemote.transact(
                1, _data, null,
                IBinder.FLAG_ONEWAY);
        }
        finally {
            // Recycling in finally returns the parcel to the pool even when transact throws.
            _data.recycle();
        }
    }

    @Override
    public final void close(
            String serviceUuid)
            throws RemoteException {
        Parcel _data =
            Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.linecorp.android.offlinelink.ble.service.ILeServerService");
            _data.writeString(serviceUuid);
            this.mRemote.transact(
                2, _data, null,
                IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
    }

    @Override
    public final void notifyCharacteristic(
            String serviceUuid,
            LeDevice device,
            ParcelUuid gattServiceUuid,
            ParcelUuid characteristicUuid,
            byte[] value)
            throws RemoteException {
        Parcel _data =
            Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.linecorp.android.offlinelink.ble.service.ILeServerService");
            _data.writeString(serviceUuid);
            // Each nullable parcelable is preceded by a flag, 0 for null and 1 for present, so the
            // stub knows whether to read the object.
            if (device == null) {
                _data.writeInt(0);
            }
            else {
                _data.writeInt(1);
                device.writeToParcel(_data, 0);
            }
            if (gattServiceUuid == null) {
                _data.writeInt(0);
            }
            else {
                _data.writeInt(1);
                gattServiceUuid.writeToParcel(_data, 0);
            }
            if (characteristicUuid == null) {
                _data.writeInt(0);
            }
            else {
                _data.writeInt(1);
                characteristicUuid.writeToParcel(_data, 0);
            }
            // writeByteArray also records null, which createByteArray on the stub side reads back
            // as null.
            _data.writeByteArray(value);
            this.mRemote.transact(
                3, _data,
                null, IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
    }
}
