/*
 * Runs a GATT server for one service supplied through GattServerCallback, on API 21 and later.
 * open fetches the service from the callback, creates the advertiser and the server wrapper, and
 * hands the service to the wrapper. Advertising then starts from GattServerWrapperCallbackImpl
 * once the service is added. close stops advertising, closes the session and server, and reports
 * the service inactive. callbackLock guards gattService, and serverLock guards the advertiser,
 * wrapper and session in this class.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import com.linecorp.android.offlinelink.ble.api.BleSupport;
import com.linecorp.android.offlinelink.ble.api.GattService;
import com.linecorp.android.offlinelink.ble.api.LeDevice;
import com.linecorp.android.offlinelink.ble.util.BluetoothAdapterUtils;

import java.util.UUID;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class GattServerManager {

    static final String TAG = GattServerManager.class.getSimpleName();

    /**
     * Taken around the advertiser, server wrapper and session in open, close and
     * notifyCharacteristic.
     */
    private final Object serverLock = new Object();
    
    /**
     * Guards gattService so only one open can fetch the service and close clears it once.
     */
    private final Object callbackLock = new Object();

    final Context context;

    final GattServerCallback serviceCallback;

    /**
     * Set by a successful fetch in open and cleared by close; while it is set, further open calls
     * return without doing anything.
     */
    GattService gattService;
    
    private GattServerWrapper serverWrapper;
    
    private final GattServerWrapperCallback wrapperCallback = new GattServerWrapperCallbackImpl(this);
    
    LeAdvertiser advertiser;
    
    /**
     * Created by GattServerWrapperCallbackImpl once the service is added. It is also the advertise
     * callback, so close passes it to stopAdvertising.
     */
    GattServerSession session;

    public GattServerManager(
            Context context,
            GattServerCallback serviceCallback) {
        this.context = context;
        this.serviceCallback = serviceCallback;
    }

    /**
     * Returns with no effect when BLE is unsupported, Bluetooth is off, a service is already open,
     * or the callback cannot supply a service. Errors are only logged.
     */
    public final void open() {
        if (!BleSupport.isBleSupported(context)) {
            Log.w(TAG, "Bluetooth LE is not supported.");
            return;
        }

        if (!BluetoothAdapterUtils.isBluetoothEnabled()) {
            return;
        }

        BluetoothGattService btGattService;
        synchronized (callbackLock) {
            if (this.gattService != null) {
                return;
            }
            
            // A RemoteException leaves gattService null, so a later open can try again.
            try {
                this.gattService = this.serviceCallback.getService();
            } catch (RemoteException e) {
                Log.e(TAG, "", e);
                return;
            }
            
            if (this.gattService == null) {
                Log.e(TAG, "no GattService.");
                return;
            }
            
            // Converted to the platform type while still under callbackLock, so the server is
            // built from the service that was just stored.
            btGattService = this.gattService.toPlatform();
        }

        // The advertiser is created before the server opens because onServiceAdded treats a null
        // advertiser as failure and closes the manager.
        synchronized (serverLock) {
            this.advertiser = new LeAdvertiser();
            
            this.serverWrapper = new GattServerWrapper();
            // When the wrapper fails to open, the client is told the service is inactive.
            // Otherwise the rest of the setup is left to
            // GattServerWrapperCallbackImpl.onServiceAdded.
            if (!this.serverWrapper.open(this.context, btGattService, this.wrapperCallback)) {
                Log.e(TAG, "GattServerWrapper#open() failed.");
                try {
                    this.serviceCallback.setServiceActive(this.gattService, false);
                } catch (RemoteException e) {
                    Log.e(TAG, "", e);
                }
            }
        }
    }

    /**
     * Each step checks for null, so calling this twice, or after a failed open, does nothing
     * extra. GattServerWrapperCallbackImpl also calls it when setup fails.
     */
    public final void close() {
        synchronized (serverLock) {
            // Advertising is stopped before the session and server are closed. The session is the
            // advertise callback, so with no session there is nothing to stop.
            if (this.advertiser != null) {
                // advertise 停止.
                if (this.session != null) {
                    LeAdvertiser.stopAdvertising(this.session);
                }
                this.advertiser = null;
            }

            if (this.session != null) {
                this.session.close();
                this.session = null;
            }
            
            if (this.serverWrapper != null) {
                this.serverWrapper.close();
                this.serverWrapper = null;
            }
        }

        synchronized (callbackLock) {
            if (this.gattService != null) {
                // Cleared before the remote call, so the service counts as closed even if
                // notifying the client fails.
                GattService gattService = this.gattService;
                this.gattService = null;
                
                try {
                    this.serviceCallback.setServiceActive(gattService, false);
                } catch (RemoteException e) {
                    Log.e(TAG, "", e);
                }
            }
        }
    }
    
    /**
     * Does nothing unless a server wrapper is open.
     */
    public final void notifyCharacteristic(
            LeDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        synchronized (serverLock) {
            if (this.serverWrapper != null) {
                // A null device uses the wrapper's overload without an address; otherwise the
                // device's address picks the target.
                if (device == null) {
                    this.serverWrapper.notifyCharacteristic(serviceUuid, characteristicUuid, value);
                } else {
                    this.serverWrapper.notifyCharacteristic(device.getAddress(), serviceUuid, characteristicUuid, value);
                }
            }
        }
    }
}
