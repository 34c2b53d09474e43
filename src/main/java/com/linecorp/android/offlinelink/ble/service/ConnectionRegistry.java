/*
 * Maps subscriber IDs to GattServiceManagers, with bulk start and stop used when the Bluetooth
 * adapter turns on or off. Each operation locks the map, and the bulk methods call start() or
 * stop() on every manager while holding that lock, so other registry calls wait until they finish.
 */
package com.linecorp.android.offlinelink.ble.service;

import java.util.HashMap;
import java.util.Map;

/**
 * The class of managing connections.
 */
public class ConnectionRegistry {
    private static final String LOG_TAG = ConnectionRegistry.class.getSimpleName();

    private final Map<String, GattServiceManager> connections =
            new HashMap<String, GattServiceManager>();

    public final boolean contains(String subscriberId) {
        synchronized (connections) {
            return connections.containsKey(subscriberId);
        }
    }

    /**
     * Replaces any manager already stored under the ID without stopping it; LeServerBinder checks
     * contains() before calling this.
     */
    public final void put(String subscriberId, GattServiceManager connection) {
        synchronized (connections) {
            connections.put(subscriberId, connection);
        }
    }

    public final GattServiceManager get(String subscriberId) {
        synchronized (connections) {
            return connections.get(subscriberId);
        }
    }

    public final GattServiceManager remove(String subscriberId) {
        synchronized (connections) {
            return connections.remove(subscriberId);
        }
    }

    /**
     * Start all connections.
     */
    public final void startAll() {
        synchronized (connections) {
            for (GattServiceManager connection : connections.values()) {
                connection.start();
            }
        }
    }

    /**
     * Stop all connections.
     */
    public final void stopAll() {
        // Entries stay in the map, so a later startAll() restarts the same managers.
        synchronized (connections) {
            for (GattServiceManager connection : connections.values()) {
                connection.stop();
            }
        }
    }

    /**
     * Stop all connections and clear the cache.
     */
    public final void stopAllAndClear() {
        // Stopping and emptying happen under one lock, so no manager can be added between the two
        // steps.
        synchronized (connections) {
            for (GattServiceManager connection : connections.values()) {
                connection.stop();
            }
            connections.clear();
        }
    }
}
