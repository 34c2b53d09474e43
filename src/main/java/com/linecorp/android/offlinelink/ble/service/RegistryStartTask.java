/*
 * Runnable that BluetoothStateReceiver posts when the adapter turns on; it restarts every manager
 * in the receiver's registry.
 */
package com.linecorp.android.offlinelink.ble.service;

final class RegistryStartTask implements Runnable {
    final BluetoothStateReceiver receiver;

    RegistryStartTask(BluetoothStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        receiver.registry.startAll();
    }
}
