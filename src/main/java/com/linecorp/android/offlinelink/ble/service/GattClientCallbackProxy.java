/*
 * Sends GattClientCallback events to another process by packing each call's arguments into a
 * Parcel and transacting on the remote binder. Every method follows the same steps: obtain a
 * pooled Parcel, write the interface token, write the arguments in a fixed order, send the call
 * one-way, and recycle the Parcel. The write order must match what
 * GattClientCallbackStub.onTransact reads for the same code, and the codes come from that stub's
 * constants, so both sides share one numbering. Because no method waits for a reply, none returns
 * data or surfaces errors raised by the receiver's handler.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.RemoteException;

import com.linecorp.android.offlinelink.ble.api.LeDevice;

final class GattClientCallbackProxy implements GattClientCallback
{
    /**
     * Binder of the receiving object; every event is transacted on it, and asBinder returns it
     * unchanged.
     */
    private IBinder mRemote;
    
    GattClientCallbackProxy(IBinder remote){
        mRemote = remote;
    }

    @Override
    public final IBinder asBinder()
    {
        return mRemote;
    }

    @Override
    public final void onScanChanged(boolean isScanning) throws RemoteException
    {
        // Parcels come from a shared pool, so the finally block returns this one even when
        // transact throws.
        Parcel _data = Parcel.obtain();
        
        try {
            // The receiver's enforceInterface checks this descriptor before reading anything, so
            // it must equal the string GattClientCallbackStub expects, or the receiver throws
            // SecurityException.
            _data.writeInterfaceToken("com.linecorp.android.offlinelink.ble.service.IGattClientCallback");
            // Booleans travel as ints: true is written as 1, and the stub treats any nonzero value
            // as true.
            _data.writeInt(isScanning ? 1 : 0);
            // FLAG_ONEWAY makes transact return without waiting for the receiver, so no reply
            // Parcel is needed and null is passed.
            mRemote.transact(GattClientCallbackStub.ON_SCAN_CHANGED, _data, null, IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
    }

    @Override
    public final void onConnected(LeDevice gattDevice) throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        
        try {
            _data.writeInterfaceToken("com.linecorp.android.offlinelink.ble.service.IGattClientCallback");
            
            // A leading 1 or 0 marks whether a device follows; for a null device only the 0 is
            // written, and the stub reads this marker before deciding whether to unpack a
            // LeDevice.
            if(gattDevice != null){
                _data.writeInt(1);
                gattDevice.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            
            mRemote.transact(GattClientCallbackStub.ON_CONNECTED, _data, null, IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
    }
    @Override
    public final void onDisconnected(LeDevice gattDevice) throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        
        try {
            _data.writeInterfaceToken("com.linecorp.android.offlinelink.ble.service.IGattClientCallback");
            
            if(gattDevice != null){
                _data.writeInt(1);
                gattDevice.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            
            mRemote.transact(GattClientCallbackStub.ON_DISCONNECTED, _data, null, IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
        
    }
    @Override
    public final void onServicesDiscovered(LeDevice gattDevice) throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        
        try {
            _data.writeInterfaceToken("com.linecorp.android.offlinelink.ble.service.IGattClientCallback");
            
            if(gattDevice != null){
                _data.writeInt(1);
                gattDevice.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            
            mRemote.transact(GattClientCallbackStub.ON_SERVICES_DISCOVERED, _data, null, IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
    }
    @Override
    public final void onCharacteristicChanged(
            LeDevice gattDevice,
            ParcelUuid service,
            ParcelUuid characteristic,
            int property,
            byte[] data)
            throws RemoteException
    {
        Parcel _data = Parcel.obtain();
        
        try {
            _data.writeInterfaceToken("com.linecorp.android.offlinelink.ble.service.IGattClientCallback");
            
            if(gattDevice != null){
                _data.writeInt(1);
                gattDevice.writeToParcel(_data, 0);
            }
            else {
                _data.writeInt(0);
            }
            
            // Each of the three nullable arguments gets its own presence marker, so the payload is
            // marker, device, marker, service UUID, marker, characteristic UUID, then the property
            // and the bytes, in that exact order.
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
            
            _data.writeInt(property);
            // writeByteArray records the length before the bytes and writes -1 for a null array,
            // which createByteArray on the stub side turns back into null.
            _data.writeByteArray(data);
            
            mRemote.transact(GattClientCallbackStub.ON_CHARACTERISTIC_CHANGED, _data, null, IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
    }
    
    @Override
    public final void onCharacteristicRead(
            LeDevice gattDevice,
            ParcelUuid service,
            ParcelUuid characteristic,
            int status)
            throws RemoteException
    {
        Parcel _data = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.linecorp.android.offlinelink.ble.service.IGattClientCallback");
            if(gattDevice != null){
                _data.writeInt(1);
                gattDevice.writeToParcel(_data, 0);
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
            
            // The status goes last, after the three marked arguments, matching the stub's read
            // order for ON_CHARACTERISTIC_READ.
            _data.writeInt(status);
            
            mRemote.transact(GattClientCallbackStub.ON_CHARACTERISTIC_READ, _data, null, IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
    }
    
    @Override
    public final void onCharacteristicWrite(
            LeDevice gattDevice,
            ParcelUuid service,
            ParcelUuid characteristic) throws RemoteException
    {
        Parcel _data = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.linecorp.android.offlinelink.ble.service.IGattClientCallback");
            if(gattDevice != null){
                _data.writeInt(1);
                gattDevice.writeToParcel(_data, 0);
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
            
            // Unlike the changed and read events, this call carries no trailing int or bytes after
            // the characteristic UUID.
            mRemote.transact(GattClientCallbackStub.ON_CHARACTERISTIC_WRITE, _data, null, IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
    }
    @Override
    public final void onError(int errorCode) throws RemoteException
    {
        Parcel _data = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.linecorp.android.offlinelink.ble.service.IGattClientCallback");
            
            // Only the error code follows the token; no device or UUID accompanies it.
            _data.writeInt(errorCode);
            mRemote.transact(GattClientCallbackStub.ON_ERROR, _data, null, IBinder.FLAG_ONEWAY);
        }
        finally {
            _data.recycle();
        }
    }
    
}
