/*
 * Implements the client-side binder service. Clients register GATT services under a key, and the
 * UUIDs of the registered services drive scanning through ScanManager and ScanController. Reads,
 * writes, notification changes, service lists and disconnects are forwarded to the
 * ConnectionManager by device address. Registering and unregistering both recompute the service's
 * availability through LeClientService.updateAvailability.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.content.Context;
import android.os.ParcelUuid;

import com.linecorp.android.offlinelink.ble.api.GattService;
import com.linecorp.android.offlinelink.ble.api.LeDevice;
import com.linecorp.android.offlinelink.ble.util.GattUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConnectionManager;
import unnamed.GattClient;
import unnamed.PollingGattClient;
import unnamed.PollingMode;
import unnamed.ScanController;
import unnamed.ScanManager;

final class LeServerDelegate extends LeClientServiceStub {

    final LeClientService service;

    /**
     * Maps each registration key to its ClientEntry; every access is synchronized on the map
     * itself.
     */
    private final Map clients = new HashMap<>();

    private final Context context;

    private final CallbackBroadcaster broadcaster;

    private final ConnectionManager connector;

    private final ClientSessionManager deviceStore;

    public LeServerDelegate(LeClientService service, Context context,
            CallbackBroadcaster broadcaster,
            ConnectionManager connector) {
        this.service = service;
        this.context = context;
        this.broadcaster = broadcaster;
        this.connector = connector;
        this.deviceStore = new ClientSessionManager(context);
    }

    @Override
    public final boolean startScan(String str) {
        // startScan and stopScan only open and release a session by key in ClientSessionManager;
        // registerService and unregisterService drive the scanner itself.
        return deviceStore.ensureSession(str);
    }

    @Override
    public final void stopScan(String str) {
        deviceStore.release(str);
    }

    @Override
    public final void registerService(String str, GattService gattservice, GattClientCallback gattclientcallback) {
        // The UUID list is built while the lock is held, so it matches the map at the moment of
        // registration, and it is used after the lock is released.
        ArrayList list = new ArrayList<>();
        synchronized (clients) {
            // A repeated key is ignored entirely: the new service and callback are not stored and
            // scanning is not restarted.
            if (clients.containsKey(str)) {
                return;
            }
            clients.put(str, new ClientEntry(str, gattservice, gattclientcallback));
            for (ClientEntry entry : (Collection<ClientEntry>) clients.values()) {
                list.add(entry.service.getUuid());
            }
        }
        // Outside the lock, the callback is registered, scanning restarts with every registered
        // service UUID, and scanning is enabled. For example, with keys a and b registered,
        // registering c restarts the scan for all three UUIDs.
        broadcaster.register(gattclientcallback);
        ScanManager.getInstance(context).restart(list);
        ScanController.getInstance(context).enable();
        LeClientService.updateAvailability(service);
    }

    @Override
    public final void unregisterService(String str) {
        boolean flag;
        ClientEntry cliententry;
        synchronized (clients) {
            // Removal and the emptiness check happen in one locked step, so the decision to
            // disable scanning matches this removal.
            cliententry = (ClientEntry) clients.remove(str);
            flag = clients.isEmpty();
        }
        // Scanning is disabled only when the last client is gone.
        if (flag) {
            ScanController.getInstance(service.getApplicationContext()).disable();
        }
        LeClientService.updateAvailability(service);
        // An unknown key still refreshes availability but unregisters no callback.
        if (cliententry != null) {
            broadcaster.unregister(cliententry.listener);
        }
    }

    public final boolean hasClients() {
        synchronized (clients) {
            return !clients.isEmpty();
        }
    }

    @Override
    public final boolean connect(LeDevice leDevice, boolean flag) {
        boolean flag1;
        GattClient obj = connector.getConnection(leDevice.getAddress());
        // Only a polling connection accepts the request: flag true picks High polling and false
        // picks None. Any other connection, or no connection for the address, returns false.
        if (obj instanceof PollingGattClient) {
            PollingMode pollingmode;
            if (flag) {
                pollingmode = PollingMode.High;
            } else {
                pollingmode = PollingMode.None;
            }
            ((PollingGattClient) obj).setMode(pollingmode);
            flag1 = true;
        } else flag1 = false;
        return flag1;
    }

    @Override
    public final boolean setCharacteristicNotification(LeDevice leDevice, ParcelUuid parceluuid, ParcelUuid parceluuid1, boolean flag) {
        // The ParcelUuid values are unwrapped so the ConnectionManager sees plain UUIDs keyed by
        // the device address; its answer is returned unchanged.
        return connector.setNotification(leDevice.getAddress(), parceluuid.getUuid(), parceluuid1.getUuid(), flag);
    }

    /** Closes and forgets the device's connection; false when it had none. */
    @Override
    public final boolean disconnect(LeDevice leDevice) {
        GattClient client = connector.unregister(leDevice.getAddress());
        if (client != null) {
            client.close();
        }
        return client != null;
    }

    @Override
    public final boolean readCharacteristic(LeDevice leDevice, ParcelUuid parceluuid, ParcelUuid parceluuid1) {
        // Only the ConnectionManager's boolean answer comes back; no value is returned here, and
        // DeviceConnectionListener broadcasts read results.
        return connector.readCharacteristic(leDevice.getAddress(), parceluuid.getUuid(), parceluuid1.getUuid());
    }

    @Override
    public final boolean writeCharacteristic(LeDevice leDevice, ParcelUuid parceluuid, ParcelUuid parceluuid1, byte abyte0[]) {
        return connector.writeCharacteristic(leDevice.getAddress(), parceluuid.getUuid(), parceluuid1.getUuid(), abyte0);
    }

    @Override
    public final List getServices(LeDevice leDevice) {
        // Platform services from the connection are wrapped into API GattService objects for the
        // caller.
        return GattUtils.wrapServices(connector.getServices(leDevice.getAddress()));
    }
}
