/*
 * Hosts the central side. onCreate wires a CallbackBroadcaster for availability, a
 * ConnectionFactory as the connection manager, a LeServerDelegate binder, an adapter-state
 * receiver, and a LeScanCallback built on the connection manager and its own handler and added to
 * ScanManager. onDestroy tears these down. The service is sticky and stops itself on unbind once
 * the binder reports no clients, and availability is recomputed by updateAvailability and
 * broadcast only when it flips.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.linecorp.android.offlinelink.ble.util.BluetoothAdapterUtils;
import com.linecorp.android.offlinelink.ble.util.BtLogger;
import com.linecorp.android.offlinelink.ble.util.HandlerFactory;

import unnamed.ConfigManager;
import unnamed.ConnectionManager;
import unnamed.ScanController;
import unnamed.ScanListener;
import unnamed.ScanManager;

/**
 * A {@link Service} of the central device.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class LeClientService extends Service {
    CallbackBroadcaster availabilityNotifier;
    ConnectionManager clientManager;
    private LeServerDelegate binder;

    private BluetoothBroadcastReceiver stateReceiver;

    private ScanListener scanCallback;

    /**
     * Holds the last availability value broadcast. It starts false, so the first check that finds
     * scanning and Bluetooth both enabled broadcasts true.
     */
    boolean available = false;

    /**
     * Keeps the statuses 0, 2 and 3 and maps any other status to
     * {@link BluetoothGatt#GATT_FAILURE}.
     */
    static int convertStatus(int status) {
        switch (status) {
            case 0:
            case 2:
            case 3:
                return status;
            default:
                return BluetoothGatt.GATT_FAILURE;
        }
    }

    /**
     * Notifies the availability if it has changed.
     */
    static void updateAvailability(LeClientService service) {
        // Both conditions are needed: with scanning enabled but Bluetooth off the result is false,
        // and nothing is broadcast unless that differs from the stored value.
        boolean available = ScanController.getInstance(service.getApplicationContext()).isEnabled()
                && BluetoothAdapterUtils.isBluetoothEnabled();
        if (service.available != available) {
            service.available = available;
            service.availabilityNotifier.broadcastState(available);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        String action = intent.getAction();
        // Any other action, including null, gets no binder.
        if (ILeClientService.class.getName().equals(action)) {
            return binder;
        }
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The service keeps running while any client is still bound to the binder.
        if (!binder.hasClients()) {
            stopSelf();
        }
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        getApplicationContext();
        BtLogger.init();
        final Context applicationContext = getApplicationContext();


        availabilityNotifier = new CallbackBroadcaster();
        clientManager = new ConnectionFactory(applicationContext, availabilityNotifier);

        binder = new LeServerDelegate(this, applicationContext, availabilityNotifier, clientManager);

        ConfigManager.getInstance(applicationContext);

        stateReceiver = new AdapterStateReceiver(this);
        stateReceiver.register(applicationContext);

        Handler scanHandler = HandlerFactory.createHandler("LeClientService");
        scanCallback = new LeScanCallback(clientManager, scanHandler);
        ScanManager.getInstance(getApplicationContext()).addListener(scanCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Event sources are removed before disconnectAll, so no new adapter or scan events reach
        // the connection manager during teardown.
        stateReceiver.unregister();
        stateReceiver = null;

        ScanManager.getInstance(getApplicationContext()).removeListener(scanCallback);

        clientManager.disconnectAll();
        scanCallback = null;

        binder = null;
    }
}
