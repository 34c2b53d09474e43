/*
 * Hosts the peripheral side. onCreate refuses to run without Bluetooth LE support, then builds one
 * ConnectionRegistry shared by two users. A BluetoothStateReceiver stops and restarts the managers
 * as the adapter turns off and on, and a LeServerBinder adds and removes them for clients.
 * onDestroy unregisters the receiver and stops and clears every manager, and the service is
 * sticky.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.linecorp.android.offlinelink.ble.api.BleSupport;
import com.linecorp.android.offlinelink.ble.util.BtLogger;

import unnamed.ConfigManager;

/**
 * A {@link Service} of the peripheral device.
 */
public class LeServerService extends Service {
    private BluetoothBroadcastReceiver stateReceiver;
    private LeServerServiceStub binder;

    private ConnectionRegistry connections;

    @Override
    public IBinder onBind(Intent intent) {
        String action = intent.getAction();
        // Only an intent whose action is the ILeServerService class name gets the binder; any
        // other action gets null.
        if (ILeServerService.class.getName().equals(action)) {
            return binder;
        }
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        final Context applicationContext = getApplicationContext();

        BtLogger.init();

        if (!BleSupport.isBleSupported(applicationContext)) {
            throw new RuntimeException("Bluetooth LE is not supported");
        }

        ConfigManager.getInstance(applicationContext);

        connections = new ConnectionRegistry();
        stateReceiver = new BluetoothStateReceiver(applicationContext, connections);
        stateReceiver.register(getApplicationContext());

        binder = new LeServerBinder(applicationContext, connections);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receiver is unregistered first, so adapter events stop reaching the registry before
        // it is emptied.
        stateReceiver.unregister();
        stateReceiver = null;

        connections.stopAllAndClear();
        connections = null;

        binder = null;
    }
}
