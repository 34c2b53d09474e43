/*
 * Bridges GATT server events from the wrapper to the remote GattServerCallback of its
 * GattServerManager. Once the service is added, it creates the session and starts advertising. On
 * any failure it reports the service inactive and closes the manager. Notification changes, reads
 * and writes from remote devices are converted to LeDevice and ParcelUuid and forwarded, and
 * remote failures are logged and swallowed.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.os.ParcelUuid;
import android.os.RemoteException;
import android.util.Log;

import com.linecorp.android.offlinelink.ble.api.LeDevice;
import com.linecorp.android.offlinelink.ble.util.ConnParamsFormatter;

import java.util.UUID;

final class GattServerWrapperCallbackImpl implements GattServerWrapperCallback {

    final GattServerManager manager;

    GattServerWrapperCallbackImpl(GattServerManager gattServerManager) {
        this.manager = gattServerManager;
    }

    @Override
    public final void onServiceAdded(BluetoothGattService btGattService, boolean success) {
        if (success) {
            // A null advertiser counts as failure; close sets it to null.
            if (this.manager.advertiser == null) {
                success = false;
            } else {
                // The session is created before advertising because it is passed as the advertise
                // callback and is later used by close to stop advertising.
                this.manager.session = new GattServerSession(this.manager);
                // The name from ConnParamsFormatter becomes the adapter name, which the
                // advertisement includes.
                String localName = ConnParamsFormatter.describeParams(this.manager.context);
                // success now only means the advertise request was made; LeAdvertiser returns
                // false when no LE advertiser is available.
                success = LeAdvertiser.startAdvertising(
                    localName,
                    btGattService.getUuid(),
                    this.manager.session);
            }
        }

        // Reached when adding the service failed, the advertiser was gone, or advertising could
        // not be requested.
        if (!success) {
            // 組み込み処理に失敗したら Close する.
            try {
                this.manager.serviceCallback.setServiceActive(this.manager.gattService, false);
            } catch (RemoteException e) {
                Log.e(GattServerManager.TAG, "", e);
            }

            // Close する.
            this.manager.close();
        }
    }

    @Override
    public final void onNotificationChanged(
            BluetoothDevice btDevice, UUID serviceUuid, UUID characteristicUuid, boolean enable) {
        // Converted so the remote side receives parcelable types.
        LeDevice device = LeDevice.fromDevice(btDevice);
        try {
            this.manager.serviceCallback.setCharacteristicNotification(
                device, new ParcelUuid(serviceUuid), new ParcelUuid(characteristicUuid), enable);
        } catch (RemoteException e) {
            Log.e(GattServerManager.TAG, "", e);
        }
    }

    @Override
    public final byte[] onReadRequest(BluetoothDevice btDevice, UUID serviceUuid, UUID characteristicUuid) {
        // Stays null when the remote call fails, so the wrapper receives null rather than an
        // exception.
        byte[] value = null;
        LeDevice device = LeDevice.fromDevice(btDevice);
        try {
            value = this.manager.serviceCallback.readCharacteristic(
                device, new ParcelUuid(serviceUuid), new ParcelUuid(characteristicUuid));
        } catch (RemoteException e) {
            Log.e(GattServerManager.TAG, "", e);
        }
        return (value);
    }

    @Override
    public final void onWriteRequest(
            BluetoothDevice btDevice, UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        LeDevice device = LeDevice.fromDevice(btDevice);
        try {
            // The written bytes are passed through unchanged, and nothing is returned to the
            // wrapper.
            this.manager.serviceCallback.writeCharacteristic(
                device, new ParcelUuid(serviceUuid), new ParcelUuid(characteristicUuid), value);
        } catch (RemoteException e) {
            Log.e(GattServerManager.TAG, "", e);
        }
    }
}
