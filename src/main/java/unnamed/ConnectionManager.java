/*
 * Keeps one GATT client per device address, created through the subclass's createConnection and
 * looked up by address for notification, read, write and service requests. The connections map is
 * guarded by synchronizing on the map itself. Each method copies what it needs under that lock and
 * calls the client outside it. A registered client gets a weak close listener that removes its
 * entry when it closes. disconnectAll empties the map first and detaches those listeners before
 * closing the clients.
 */
package unnamed;

import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.linecorp.android.offlinelink.ble.util.BtLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class ConnectionManager {

    static final String logTag = ConnectionManager.class.getSimpleName();

    /**
     * Keyed by device address. It holds at most one holder per address, since register refuses an
     * address that is already present.
     */
    private final Map<String, ConnectionHolder> connections = new HashMap<String, ConnectionHolder>();

    private final List<Object> listeners = new ArrayList<Object>();

    public final boolean hasConnection(String addr) {
        synchronized (connections) {
            return connections.containsKey(addr);
        }
    }

    /**
     * Returns the new client, or null for a null device or an address already registered; the
     * existing client is not returned in that case. The containsKey check, createConnection and
     * put run in one locked block, so two threads registering the same address cannot both create
     * a client.
     */
    public final GattClient register(final BleDeviceInfo device) {
        if (device == null) {
            BtLogger.error(logTag, "register", "device is null");
            return null;
        }
        final GattClient connection;
        final String address = device.address;
        synchronized (connections) {
            if (connections.containsKey(address)) {
                return null;
            }
            connection = createConnection(device);
            connections.put(address, new ConnectionHolder(connection, device));
        }
        // After this, closing the client calls back into unregister with its address, so a closed
        // client drops out of the map without the caller removing it.
        connection.setListener(new WeakDisconnectListener(this));
        Log.i(logTag, "connections.size=" + connections.size());

        synchronized (listeners) {
            for (Object listener : listeners) {
            }
        }
        return connection;
    }

    /**
     * Removes the entry and returns its client, or null when the address was not registered; the
     * client is not closed here.
     */
    public final GattClient unregister(String address) {
        final ConnectionHolder holder;

        synchronized (connections) {
            holder = connections.remove(address);
            Log.i(logTag, "connections.size=" + connections.size());
        }
        if (null != holder) {
            synchronized (listeners) {
                for (Object listener : listeners) {
                }
            }
        }
        return holder == null ? null : holder.connection;
    }

    /**
     * Snapshots and clears the map in one locked step, so clients registered afterwards are
     * untouched.
     */
    private synchronized Collection<GattClient> takeAll() {
        final Collection<ConnectionHolder> holders;
        synchronized (connections) {
            holders = new ArrayList(connections.values());
            connections.clear();
        }

        final Collection<GattClient> clients = new ArrayList(holders.size());
        for (ConnectionHolder holder : holders) {
            clients.add(holder.connection);
            // Every holder is built with connected true, so each client's close listener is
            // cleared. Otherwise its later close would call unregister for an address that may by
            // then belong to a newly registered client, removing that client's entry.
            if (holder.connected) {
                holder.connection.setListener((ClientCloseListener) null);
            }
        }
        return clients;
    }

    public final void disconnectAll() {
        final Collection<GattClient> clients = takeAll();

        // Closing happens outside any lock, after the map is already empty.
        for (GattClient client : clients) {
            client.close();
        }
    }

    public final GattClient getConnection(String address) {
        final ConnectionHolder holder;
        synchronized (connections) {
            holder = connections.get(address);
        }

        if (holder == null) {
            Log.w(logTag, "no connection found. address: " + address);

            return null;
        } else {
            return holder.connection;
        }
    }

    /**
     * True means only that a client was found and the request was handed to it; the client's own
     * outcome is not returned.
     */
    public final boolean setNotification(final String address, final UUID serviceUuid, final UUID characteristicUuid, final boolean enable) {
        final ConnectionHolder holder;
        synchronized (connections) {
            holder = connections.get(address);
        }
        if (holder == null) {
            Log.w(logTag, "no connection found. address: " + address);
            return false;
        } else {
            holder.connection.setCharacteristicNotification(serviceUuid, characteristicUuid, enable);
            return true;
        }
    }

    /**
     * Unlike setNotification, this returns the client's own result, so false can mean either that
     * no connection exists or that the client rejected the write.
     */
    public final boolean writeCharacteristic(final String address, final UUID serviceUuid, final UUID characteristicUuid, final byte[] value) {
        final ConnectionHolder holder;
        synchronized (connections) {
            holder = connections.get(address);
        }
        if (holder == null) {
            Log.w(logTag, "no connection found. address: " + address);
            return false;
        } else {
            return holder.connection.writeCharacteristic(serviceUuid, characteristicUuid, value);
        }
    }

    public final boolean readCharacteristic(final String address, final UUID serviceUuid, final UUID characteristicUuid) {
        final ConnectionHolder holder;
        synchronized (connections) {
            holder = connections.get(address);
        }
        if (holder == null) {
            Log.w(logTag, "no connection found. address: " + address);
            return false;
        } else {
            return holder.connection.readCharacteristic(serviceUuid, characteristicUuid);
        }
    }

    public final List<BluetoothGattService> getServices(final String address) {
        final ConnectionHolder holder;
        synchronized (connections) {
            holder = connections.get(address);
        }
        if (holder == null) {
            Log.w(logTag, "no connection found. address: " + address);
            return null;
        } else {
            return holder.connection.getServices();
        }
    }

    /**
     * Called while the connections lock is held, so a slow implementation blocks every lookup and
     * registration until it returns. It must return a non-null client, since register calls
     * setListener on the result.
     */
    protected abstract GattClient createConnection(final BleDeviceInfo device);
}
