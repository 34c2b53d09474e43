/*
 * Handles the Android GATT server events for a GattServer and keeps the server's per-device
 * DeviceState current on connect and disconnect. Characteristic reads are answered from values the
 * GattServerListener supplies. Characteristic writes, including long prepared writes, are
 * assembled in per-characteristic buffers before whole values go to the listener. Writes to the
 * client configuration descriptor become notification subscriptions. Requests from a device
 * without a DeviceState fail, every response goes through the GattServer's server field, and
 * prepared-write bookkeeping is kept here by device address and dropped on disconnect.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class GattServerCallbackImpl extends BluetoothGattServerCallback {
    /**
     * The maximum length of an attribute value defined by the GATT specification.
     */
    private static final int MAX_ATTRIBUTE_VALUE_LENGTH = 512;

    final GattServer server;

    // Characteristics with pending prepared writes, per device address
    private final Map<String, Set<UUID>> preparedWrites = new HashMap<String, Set<UUID>>();

    GattServerCallbackImpl(GattServer server) {
        this.server = server;
    }

    /**
     * Each time the device connects or disconnects, it will be called.
     */
    @Override
    public final void onConnectionStateChange(BluetoothDevice device, final int status,
                                        int newState) {
        final String address = device.getAddress();
        if (newState == BluetoothGatt.STATE_CONNECTED) {
            // A DeviceState is created only for a successful connection, and a reconnect replaces
            // the old one. Earlier subscriptions, cached read values and write buffers therefore
            // start empty.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                DeviceState deviceState = new DeviceState(device);
                synchronized (server.devices) {
                    server.devices.put(address, deviceState);
                }
            }
        } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
            // Disconnect drops both the device's state and its pending prepared writes, so a later
            // execute-write from that address fails.
            synchronized (server.devices) {
                server.devices.remove(address);
            }
            synchronized (preparedWrites) {
                preparedWrites.remove(address);
            }
        }
    }

    @Override
    public final void onServiceAdded(int status, BluetoothGattService service) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            server.callback.onServiceAdded(service, true);
        } else {
            server.callback.onServiceAdded(service, false);
        }
    }

    /**
     * A remote client has requested to read a local characteristic.
     */
    @Override
    public final void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset,
                                            BluetoothGattCharacteristic characteristic) {
        DeviceState deviceState = server.devices.get(device.getAddress());
        if (deviceState == null) {
            new StringBuilder()
                    .append("onCharacteristicReadRequest() unknown device. address=")
                    .append(device.getAddress());
            server.server.sendResponse(device, requestId,
                    BluetoothGatt.GATT_FAILURE, offset, null);
            return;
        }

        byte[] value;
        // Only the first chunk of a read asks the listener. The value is cached per characteristic
        // UUID, so follow-up long-read requests at higher offsets slice the same bytes. Example: a
        // 30-byte value read at offset 0 caches all 30 bytes, and a follow-up at offset 22 returns
        // bytes 22 to 29.
        if (offset == 0) {
            // Request a value from the User Application
            value = server.callback.onReadRequested(device,
                    characteristic.getService().getUuid(), characteristic.getUuid());
            if (value != null) {
                deviceState.values.put(characteristic.getUuid(), value);
            }
        } else {
            value = deviceState.values.get(characteristic.getUuid());
        }
        // Null means the listener returned nothing at offset 0, or no value was cached for a later
        // offset, and the read fails.
        if (value == null) {
            if (!server.server.sendResponse(device, requestId, BluetoothGatt.GATT_FAILURE,
                    offset, null)) {
            }
            return;
        } else if (value.length <= offset) {
            new StringBuilder()
                    .append("offset must be less than value.length. offset=").append(offset)
                    .append(", value.length=").append(value.length);
            if (!server.server.sendResponse(device, requestId,
                    BluetoothGatt.GATT_FAILURE, offset, null)) {
            }
            return;
        }

        byte[] response = Arrays.copyOfRange(value, offset, value.length);
        if (!server.server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS,
                offset, response)) {
        }
    }

    @Override
    public final void onCharacteristicWriteRequest(final BluetoothDevice device, final int requestId,
                                            BluetoothGattCharacteristic characteristic,
                                            boolean preparedWrite,
                                            final boolean responseNeeded, final int offset, byte[] value) {
        DeviceState deviceState = server.devices.get(device.getAddress());
        if (deviceState == null) {
            server.server.sendResponse(device, requestId, BluetoothGatt.GATT_FAILURE,
                    offset, null);
            return;
        }

        UUID characteristicUuid = characteristic.getUuid();
        // There is one buffer per characteristic UUID for this device. It is created on the first
        // write and kept until the value is delivered, rejected for length, or the DeviceState is
        // dropped.
        CharacteristicBuffer writeBuffer =
                deviceState.writeBuffers.get(characteristicUuid);
        if (writeBuffer == null) {
            writeBuffer = new CharacteristicBuffer(characteristic);
            deviceState.writeBuffers.put(characteristicUuid, writeBuffer);
        }

        // Offset 0 starts a fresh value and discards anything left over from an unfinished or
        // cancelled write.
        if (offset == 0) {
            writeBuffer.buffer.reset();
        }

        // Chunks must arrive contiguously. After 20 bytes at offset 0 the buffer holds 20, so the
        // next chunk must use offset 20; offset 25 gets GATT_INVALID_OFFSET and leaves the buffer
        // untouched.
        if (offset != writeBuffer.buffer.size()) {
            server.server.sendResponse(device, requestId, BluetoothGatt.GATT_INVALID_OFFSET,
                    offset, null);
            return;
        }
        // Enforces the 512-byte total: a 20-byte chunk at offset 500 would end at 520, so the
        // buffer is dropped and the request is answered with GATT_INVALID_ATTRIBUTE_LENGTH. A null
        // value skips this check.
        if (value != null && offset + value.length > MAX_ATTRIBUTE_VALUE_LENGTH) {
            deviceState.writeBuffers.remove(characteristicUuid);
            server.server.sendResponse(device, requestId,
                    BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH, offset, null);
            return;
        }

        try {
            writeBuffer.buffer.write(value);
        } catch (IOException e) {
            server.server.sendResponse(device, requestId, BluetoothGatt.GATT_FAILURE,
                    offset, value);
            return;
        }

        // Responds a success regardless of whether prepared write or not
        if (preparedWrite) {
            // Records the UUID per device in insertion order, so onExecuteWrite delivers the
            // characteristics in the order they were first prepared.
            synchronized (preparedWrites) {
                Set<UUID> uuids = preparedWrites.get(device.getAddress());
                if (uuids == null) {
                    uuids = new LinkedHashSet<UUID>();
                    preparedWrites.put(device.getAddress(), uuids);
                }
                uuids.add(characteristicUuid);
            }
        }
        // The response echoes the received chunk and is sent whether or not responseNeeded is set.
        server.server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS,
                offset, value);

        // If preparedWrite is false, passes the written value to onWriteRequested
        if (!preparedWrite) {
            // For a plain write the listener receives only this request's value, not the
            // accumulated buffer, and the buffer is then discarded.
            server.callback.onWriteRequested(device,
                    characteristic.getService().getUuid(),
                    characteristic.getUuid(), value);
            deviceState.writeBuffers.remove(characteristicUuid);
        }
    }

    @Override
    public final void onExecuteWrite(final BluetoothDevice device,
                                     final int requestId, final boolean execute) {
        DeviceState deviceState = server.devices.get(device.getAddress());
        if (deviceState == null) {
            server.server.sendResponse(device, requestId, BluetoothGatt.GATT_FAILURE,
                    0, null);
            return;
        }

        Set<UUID> characteristicUuids;
        // Taking the pending set out under the lock means each prepared sequence is executed or
        // cancelled at most once; a second execute-write with nothing pending fails.
        synchronized (preparedWrites) {
            characteristicUuids = preparedWrites.remove(device.getAddress());
        }
        if (characteristicUuids == null) {
            server.server.sendResponse(device, requestId,
                    BluetoothGatt.GATT_FAILURE, 0, null);
            return;
        }

        server.server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS,
                0, null);

        // When execute is false the pending set is simply dropped. The buffers stay in the
        // DeviceState until the next offset-0 write resets them or the device disconnects.
        if (execute) {
            for (UUID characteristicUuid : characteristicUuids) {
                CharacteristicBuffer writeBuffer = deviceState.writeBuffers.get(characteristicUuid);
                // A buffer can be missing if a later chunk went over the length limit and removed
                // it, or if a plain write to the same characteristic consumed it.
                if (writeBuffer == null) {
                    continue;
                }
                BluetoothGattCharacteristic characteristic = writeBuffer.characteristic;
                // The whole assembled value is delivered, unlike a plain write, which passes only
                // its own request value.
                byte[] value = writeBuffer.buffer.toByteArray();

                server.callback.onWriteRequested(device,
                        characteristic.getService().getUuid(),
                        characteristic.getUuid(), value);
                deviceState.writeBuffers.remove(characteristicUuid);
            }
        }
    }

    @Override
    public final void onDescriptorReadRequest(final BluetoothDevice device,
                                        final int requestId, final int offset,
                                        BluetoothGattDescriptor descriptor) {
        // Descriptor reads always succeed with no value, including reads of the client
        // configuration descriptor.
        server.server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS,
                offset, null);
    }

    @Override
    public final void onDescriptorWriteRequest(final BluetoothDevice device,
                                         final int requestId, BluetoothGattDescriptor descriptor,
                                         final boolean preparedWrite, final boolean responseNeeded,
                                         final int offset, byte[] value) {
        int resultCode = BluetoothGatt.GATT_SUCCESS;
        // Only the client configuration descriptor is handled. Any other descriptor, or any value
        // other than the two notification values (for example the indication value), is answered
        // with GATT_REQUEST_NOT_SUPPORTED.
        if (GattServer.CLIENT_CONFIG_UUID.equals(descriptor.getUuid())) {
            if (Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, value)) {
                // The listener is told of the change even if the device has no DeviceState; in
                // that case no subscription is stored.
                BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
                BluetoothGattService service = characteristic.getService();

                // Adds a subscription request
                synchronized (server.devices) {
                    // The subscriptions stored here are what GattServer's notify methods match
                    // against.
                    DeviceState deviceState = server.devices.get(device.getAddress());
                    if (deviceState != null) {
                        deviceState.subscribedCharacteristics.add(characteristic);
                    }
                }
                // Callback
                server.callback.onNotificationRequest(device,
                        service.getUuid(), characteristic.getUuid(), true);
            } else if (Arrays.equals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, value)) {
                BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
                BluetoothGattService service = characteristic.getService();

                // Removes a subscription request
                synchronized (server.devices) {
                    DeviceState deviceState = server.devices.get(device.getAddress());
                    if (deviceState != null) {
                        deviceState.subscribedCharacteristics.remove(characteristic);
                    }
                }
                // Callback
                server.callback.onNotificationRequest(device,
                        service.getUuid(), characteristic.getUuid(), false);
            } else {
                resultCode = BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED;
            }
        } else {
            resultCode = BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED;
        }

        server.server.sendResponse(device, requestId, resultCode, offset, null);
    }

    @Override
    public final void onNotificationSent(BluetoothDevice device, final int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            new StringBuilder()
                    .append("onNotificationSent() status=").append(status)
                    .append(", address=").append(device.getAddress());
        }
    }
}
