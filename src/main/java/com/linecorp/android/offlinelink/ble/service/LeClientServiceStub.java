/*
 * Receives client-side requests over binder and dispatches each one to an abstract
 * ILeClientService method implemented by a subclass: starting and stopping scans, registering and
 * unregistering for GATT events, listing discovered services, connecting, and reading, writing or
 * subscribing to characteristics. onTransact checks the interface token, unpacks arguments in the
 * order the caller wrote them, using a 1 or 0 marker before each nullable Parcelable, calls the
 * method, and for most codes writes a no-exception marker and the result into the reply.
 * Registration also turns the caller's binder into a GattClientCallback, used directly when it
 * lives in this process and wrapped in GattClientCallbackProxy otherwise.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.RemoteException;

import com.linecorp.android.offlinelink.ble.api.GattService;
import com.linecorp.android.offlinelink.ble.api.LeDevice;

import java.util.List;

public abstract class LeClientServiceStub extends Binder implements ILeClientService
{
    public LeClientServiceStub()
    {
        // attachInterface registers this object under the descriptor, so queryLocalInterface from
        // the same process returns it directly instead of a proxy; the same string is what
        // enforceInterface checks below.
        this.attachInterface(this, ILeClientService.class.getCanonicalName());
    }
    
    /**
     * The stub is itself the binder, so asBinder returns this.
     */
    @Override
    public IBinder asBinder()
    {
        return this;
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
        switch (code)
        {
            case (INTERFACE_TRANSACTION):
            {
                reply.writeString(ILeClientService.class.getCanonicalName());
                return true;
            }
            
            case (SCAN_SERVICES):
            {
                // enforceInterface throws SecurityException if the caller's token differs from
                // this descriptor, before any argument is read.
                data.enforceInterface(ILeClientService.class.getCanonicalName());
                // Read the parameters from the transaction.
                String name = data.readString();
                boolean ret = startScan(name);
                
                // No exceptions.
                reply.writeNoException();
                
                // The reply carries the no-exception marker first and then the result as 1 or 0;
                // the caller must read them in that order.
                reply.writeInt(ret ? 1 : 0);
                return true;
            }
            
            case (STOP_SCAN_SERVICES):
            {
                data.enforceInterface(ILeClientService.class.getCanonicalName());
                // Read the parameters from the transaction.
                String name = data.readString();
                // stopScan returns nothing, so the reply holds only the no-exception marker.
                stopScan(name);
                
                // No exceptions.
                reply.writeNoException();
                
                return true;
            }
            
            case (REGISTER_GATT_EVENTS):
            {
                data.enforceInterface(ILeClientService.class.getCanonicalName());
                // Read the parameters from the transaction.
                String packageName = data.readString();
                
                // Arguments arrive as package name, an optional GattService behind a presence
                // marker, then the callback binder; reading them in any other order would misparse
                // everything after.
                final int hasObject = data.readInt();
                GattService service = null;
                
                if (hasObject != 0)
                {
                    service = GattService.CREATOR.createFromParcel(data);
                }
                
                // readStrongBinder yields null when the caller sent no callback, in which case
                // registerService receives a null callback.
                final IBinder iBinder = data.readStrongBinder();
                GattClientCallback callback = null;
                
                if (iBinder != null)
                {
                    // queryLocalInterface returns the local object only if the binder lives in
                    // this process and was attached under this descriptor; otherwise it returns
                    // null.
                    final IInterface localCallback = iBinder
                            .queryLocalInterface("com.linecorp.android.offlinelink.ble.service.IGattClientCallback");
                    
                    if ((localCallback != null) && (localCallback instanceof GattClientCallback))
                    {
                        callback = (GattClientCallback) localCallback;
                    }
                    else
                    {
                        // Remote binders are wrapped so that events sent to the callback are
                        // parceled and transacted back to the caller's process.
                        callback = new GattClientCallbackProxy(iBinder);
                    }
                }
                
                // Unlike the scan and characteristic cases, registration writes nothing into the
                // reply.
                registerService(packageName, service, callback);
                
                return true;
            }
            
            case (UNREGISTER_GATT_EVENTS):
            {
                data.enforceInterface(ILeClientService.class.getCanonicalName());
                // Read the parameters from the transaction.
                String packageName = data.readString();
                
                // Nothing is written to the reply for unregistration either; only the package name
                // is read.
                unregisterService(packageName);
                
                return true;
            }
            
            case (GET_DISCOVERED_SERVICES):
            {
                data.enforceInterface(ILeClientService.class.getCanonicalName());
                // Read the parameters from the transaction.
                int hasDevice = data.readInt();
                LeDevice requestedDevice = null;
                if (hasDevice != 0)
                {
                    requestedDevice = LeDevice.CREATOR.createFromParcel(data);
                }
                // A missing device marker means getServices receives null.
                List<GattService> returnList = getServices(requestedDevice);
                
                reply.writeNoException();
                // writeTypedList writes the list size and then each service; a null list is
                // written as -1 and read back as null.
                reply.writeTypedList(returnList);
                
                return true;
            }
            
            case (REQUEST_DISCOVERED_SERVICES):
            {
                data.enforceInterface(ILeClientService.class.getCanonicalName());
                // Read the parameters from the transaction.
                int hasDevice = data.readInt();
                LeDevice requestedDevice = null;
                if (hasDevice != 0)
                {
                    requestedDevice = LeDevice.CREATOR.createFromParcel(data);
                }
                // The refresh flag follows the optional device, so it can be read only after the
                // device data has been consumed.
                boolean refresh = data.readInt() != 0;
                
                // This code is served by connect, with the device and refresh flag read above.
                boolean ret = connect(requestedDevice, refresh);
                reply.writeNoException();
                reply.writeInt(ret ? 1 : 0);
                return true;
            }
            
            case (READ_CHARACTERISTIC):
            {
                data.enforceInterface(ILeClientService.class.getCanonicalName());
                // Device, service UUID and characteristic UUID each have their own marker, so each
                // may arrive as null independently.
                int hasDeviceInt = data.readInt();
                LeDevice targetDevice = null;
                if (hasDeviceInt != 0)
                {
                    targetDevice = LeDevice.CREATOR.createFromParcel(data);
                }
                final int hasServiceUuidInt = data.readInt();
                ParcelUuid serviceUUID = null;
                if (hasServiceUuidInt != 0)
                {
                    serviceUUID = ParcelUuid.CREATOR.createFromParcel(data);
                }
                
                final int hasCharacteristicUuidInt = data.readInt();
                ParcelUuid characteristicUUID = null;
                if (hasCharacteristicUuidInt != 0)
                {
                    characteristicUUID = ParcelUuid.CREATOR.createFromParcel(data);
                }
                
                // The reply carries only the boolean from readCharacteristic, not any
                // characteristic value.
                boolean ret = readCharacteristic(targetDevice, serviceUUID, characteristicUUID);
                
                reply.writeNoException();
                reply.writeInt(ret ? 1 : 0);
                return true;
            }
            
            case (WRITE_CHARACTERISTIC):
            {
                data.enforceInterface(ILeClientService.class.getCanonicalName());
                
                final int hasDeviceInt = data.readInt();
                LeDevice targetDevice = null;
                if (hasDeviceInt != 0)
                {
                    targetDevice = LeDevice.CREATOR.createFromParcel(data);
                }
                
                final int hasServiceUuidInt = data.readInt();
                ParcelUuid serviceUUID = null;
                if (hasServiceUuidInt != 0)
                {
                    serviceUUID = ParcelUuid.CREATOR.createFromParcel(data);
                }
                
                final int hasCharacteristicUuidInt = data.readInt();
                ParcelUuid characteristicUUID = null;
                if (hasCharacteristicUuidInt != 0)
                {
                    characteristicUUID = ParcelUuid.CREATOR.createFromParcel(data);
                }
                
                // The payload is read last; createByteArray returns null if the caller wrote a
                // null array.
                final byte[] payload = data.createByteArray();
                
                boolean ret = writeCharacteristic(targetDevice, serviceUUID, characteristicUUID, payload);
                
                reply.writeNoException();
                reply.writeInt(ret ? 1 : 0);
                
                return true;
            }
            
            case (SET_CHARACTERISTIC_NOTIFICATION):
            {
                data.enforceInterface(ILeClientService.class.getCanonicalName());
                final int hasDeviceInt = data.readInt();
                LeDevice targetDevice = null;
                if (hasDeviceInt != 0)
                {
                    targetDevice = LeDevice.CREATOR.createFromParcel(data);
                }
                
                final int hasServiceUuidInt = data.readInt();
                ParcelUuid serviceUUID = null;
                if (hasServiceUuidInt != 0)
                {
                    serviceUUID = ParcelUuid.CREATOR.createFromParcel(data);
                }
                
                final int hasCharacteristicUuidInt = data.readInt();
                ParcelUuid characteristicUUID = null;
                if (hasCharacteristicUuidInt != 0)
                {
                    characteristicUUID = ParcelUuid.CREATOR.createFromParcel(data);
                }
                
                final int enabledInt = data.readInt();
                // Any nonzero int counts as enabled.
                boolean enabled = enabledInt != 0;
                boolean ret = setCharacteristicNotification(targetDevice, serviceUUID, characteristicUUID, enabled);
                
                reply.writeNoException();
                reply.writeInt(ret ? 1 : 0);
                
                return true;
            }
        }
        // Codes not handled above, including unknown ones, fall back to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
    
    /**
     * Codes are declared out of numeric order; by offset from FIRST_CALL_TRANSACTION they are scan
     * 0, stop scan 1, register 2, unregister 3, get services 4, request services 5, notification
     * 6, read 7, write 8, and a caller must use the same numbers. The same-named private codes in
     * GattServerCallbackProxy follow a separate numbering.
     */
    static final int REGISTER_GATT_EVENTS = FIRST_CALL_TRANSACTION + 2;
    static final int UNREGISTER_GATT_EVENTS = FIRST_CALL_TRANSACTION + 3;
    static final int READ_CHARACTERISTIC = FIRST_CALL_TRANSACTION + 7;
    static final int WRITE_CHARACTERISTIC = FIRST_CALL_TRANSACTION + 8;
    static final int SET_CHARACTERISTIC_NOTIFICATION = FIRST_CALL_TRANSACTION + 6;
    static final int GET_DISCOVERED_SERVICES = FIRST_CALL_TRANSACTION + 4;
    static final int REQUEST_DISCOVERED_SERVICES = FIRST_CALL_TRANSACTION + 5;
    static final int SCAN_SERVICES = FIRST_CALL_TRANSACTION;
    static final int STOP_SCAN_SERVICES = FIRST_CALL_TRANSACTION + 1;
}
