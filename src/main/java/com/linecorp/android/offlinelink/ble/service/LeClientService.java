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

import unnamed.AvailabilityChecker;
import unnamed.ClientManager;
import unnamed.ConfigManager;
import unnamed.ScanCallback;
import unnamed.ScanRegistry;

/**
 * A {@link Service} of the central device.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class LeClientService extends Service {
    ClientAvailabilityNotifier availabilityNotifier;
    ClientManager clientManager;
    private LeClientStub binder;

    private BluetoothBroadcastReceiver stateReceiver;

    private ScanCallback scanCallback;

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
        boolean available = AvailabilityChecker.get(service.getApplicationContext()).isAvailable()
                && BluetoothAdapterUtils.isBluetoothEnabled();
        if (service.available != available) {
            service.available = available;
            service.availabilityNotifier.notifyAvailabilityChanged(available);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        String action = intent.getAction();
        if (ILeClientService.class.getName().equals(action)) {
            return binder;
        }
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (!binder.isActive()) {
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


        availabilityNotifier = new ClientAvailabilityNotifier();
        clientManager = new LeClientManager(applicationContext, availabilityNotifier);

        binder = new LeClientStub(this, applicationContext, availabilityNotifier, clientManager);

        ConfigManager.getInstance(applicationContext);

        stateReceiver = new ClientStateReceiver(this);
        stateReceiver.register(applicationContext);

        Handler scanHandler = HandlerFactory.createHandler("LeClientService");
        scanCallback = new ClientScanCallback(clientManager, scanHandler);
        ScanRegistry.get(getApplicationContext()).register(scanCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stateReceiver.unregister();
        stateReceiver = null;

        ScanRegistry.get(getApplicationContext()).unregister(scanCallback);

        clientManager.stop();
        scanCallback = null;

        binder = null;
    }
}
