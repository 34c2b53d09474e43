/*
 * Forwards GattServerCallback calls to a binder in another process, packing each call's arguments
 * into a Parcel after the interface token. Two calls, getService and readCharacteristic, are
 * synchronous: they pass a reply Parcel, wait for the receiver, rethrow any exception it reported,
 * and then unpack the result. The other six are sent one-way and return without waiting for the
 * receiver, so the caller learns nothing about how they were handled. Nullable arguments are
 * prefixed with a 1 or 0 presence marker, and the receiver must read fields in exactly the order,
 * and under the codes, declared here.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.RemoteException;

import com.linecorp.android.offlinelink.ble.api.GattService;
import com.linecorp.android.offlinelink.ble.api.LeDevice;

final class GattServerCallbackProxy implements GattServerCallback
{
    /**
     * Binder of the receiving object; asBinder hands it back, and every call transacts on it.
     */
    private IBinder mRemote;
    
    GattServerCallbackProxy(IBinder remote){
        mRemote = remote;
    }

    @Override
    public final IBinder asBinder()
    {
        return mRemote;
    }

    @Override
    public final GattService getService() throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        // A second Parcel is needed here because this call waits for and reads a reply; both
        // Parcels are returned to the pool in the finally block whatever happens.
        Parcel _result = Parcel.obtain();
        GattService _retVal;
        
        try {
            _data.writeInterfaceToken("com.linecorp.android.offlinelink.ble.service.IGattServerCallback");
            // Flags of 0 make this a blocking call: transact returns only after the receiver has
            // written its reply.
            mRemote.transact(GET_SERVICE, _data, _result, 0);
            // If the receiver recorded an exception in the reply, readException rethrows it here,
            // before any result is read.
            _result.readException();
            
            // The reply starts with a presence marker; 0 means the receiver sent no service, and
            // null is returned.
            if (0 != _result.readInt()) {            
                _retVal = GattService.CREATOR.createFromParcel(_result);
            } else {
                _retVal = null;
            }
            return _retVal;
        }
        finally {
            _result.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void setServiceActive(GattService service, boolean active)
            throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        
        try {
            _data.writeInterfaceToken("com.linecorp.android.offlinelink.ble.service.IGattServerCallback");
            
            // The presence marker lets a null service be sent as a single 0 with no service data
            // after it.
            if (service != null) {
                _data.writeInt(1);
                service.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            
            // The flag is sent as 1 or 0 after the service, so the receiver must read it second.
            _data.writeInt(active ? 1 : 0);
            // One-way: no reply is requested, so failures on the receiving side are not reported
            // to this caller.
            mRemote.transact(SET_SERVICE_ACTIVE, _data, null, IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
    }

    @Override
    public final void addService(GattService service) throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        
        try {
            _data.writeInterfaceToken("com.linecorp.android.offlinelink.ble.service.IGattServerCallback");
            
            if (service != null) {
                _data.writeInt(1);
                service.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }

            mRemote.transact(ADD_SERVICE, _data, null, IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
    }

    @Override
    public final void onDeviceConnected(LeDevice device) throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        
        try {
            _data.writeInterfaceToken("com.linecorp.android.offlinelink.ble.service.IGattServerCallback");
            
            // Connection and disconnection reports use the same marker-then-device layout and are
            // also sent one-way.
            if(device != null){
                _data.writeInt(1);
                device.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            
            mRemote.transact(ON_DEVICE_CONNECTED, _data, null, IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
    }

    @Override
    public final void onDeviceDisconnected(LeDevice device) throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        
        try {
            _data.writeInterfaceToken("com.linecorp.android.offlinelink.ble.service.IGattServerCallback");
            
            if(device != null){
                _data.writeInt(1);
                device.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            
            mRemote.transact(ON_DEVICE_DISCONNECTED, _data, null, IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
    }

    @Override
    public final void setCharacteristicNotification(
            LeDevice device,
            ParcelUuid service,
            ParcelUuid characteristic,
            boolean enabled)
            throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        
        try {
            _data.writeInterfaceToken("com.linecorp.android.offlinelink.ble.service.IGattServerCallback");
            
            // Device, service UUID and characteristic UUID each carry their own marker, so any of
            // them may be null independently; the enabled flag follows as 1 or 0.
            if(device != null){
                _data.writeInt(1);
                device.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
        
            if (service != null) {
                _data.writeInt(1);
                service.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
           
            if (characteristic != null) {
                _data.writeInt(1);
                characteristic.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            
            _data.writeInt(enabled ? 1 : 0);
            
            mRemote.transact(SET_CHARACTERISTIC_NOTIFICATION, _data, null, IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
    }

    @Override
    public final byte[] readCharacteristic(
            LeDevice device,
            ParcelUuid service,
            ParcelUuid characteristic) throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        Parcel _result = Parcel.obtain();
        byte[] _retVal;
        try {
            _data.writeInterfaceToken("com.linecorp.android.offlinelink.ble.service.IGattServerCallback");
            if(device != null){
                _data.writeInt(1);
                device.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
        
            if (service != null) {
                _data.writeInt(1);
                service.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
           
            if (characteristic != null) {
                _data.writeInt(1);
                characteristic.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            
            // This call blocks until the receiver returns the value, unlike writeCharacteristic,
            // which is one-way.
            mRemote.transact(READ_CHARACTERISTIC, _data, _result, 0);
            _result.readException();
            // The value comes back length-prefixed; a length of -1 from the receiver yields a null
            // array.
            _retVal = _result.createByteArray();
        }
        finally {
            _result.recycle();
            _data.recycle();
        }
        // _retVal is assigned whenever the try block completes, since any failure before that
        // throws out of the method instead of reaching this return.
        return _retVal;
        
    }
    
    @Override
    public final void writeCharacteristic(
            LeDevice device,
            ParcelUuid service,
            ParcelUuid characteristic,
            byte[] value)
            throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        
        try {
            _data.writeInterfaceToken("com.linecorp.android.offlinelink.ble.service.IGattServerCallback");
            if(device != null){
                _data.writeInt(1);
                device.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            
            if (service != null) {
                _data.writeInt(1);
                service.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
           
            if (characteristic != null) {
                _data.writeInt(1);
                characteristic.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            
            // The value goes after the three marked arguments; a null array is encoded as length
            // -1 and reaches the receiver as null.
            _data.writeByteArray(value);

            mRemote.transact(WRITE_CHARACTERISTIC, _data, null, IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
    }

    /**
     * These codes are private to this proxy, so the receiving side must use the same numbers for
     * the same calls; they run from FIRST_CALL_TRANSACTION for getService up to
     * FIRST_CALL_TRANSACTION + 7 for writeCharacteristic.
     */
    private static final int GET_SERVICE = IBinder.FIRST_CALL_TRANSACTION;
    private static final int SET_SERVICE_ACTIVE = IBinder.FIRST_CALL_TRANSACTION + 1;
    private static final int ADD_SERVICE = IBinder.FIRST_CALL_TRANSACTION + 2;
    private static final int ON_DEVICE_CONNECTED = IBinder.FIRST_CALL_TRANSACTION + 3;
    private static final int ON_DEVICE_DISCONNECTED = IBinder.FIRST_CALL_TRANSACTION + 4;
    private static final int SET_CHARACTERISTIC_NOTIFICATION = IBinder.FIRST_CALL_TRANSACTION + 5;
    private static final int READ_CHARACTERISTIC = IBinder.FIRST_CALL_TRANSACTION + 6;
    private static final int WRITE_CHARACTERISTIC = IBinder.FIRST_CALL_TRANSACTION + 7;
}
