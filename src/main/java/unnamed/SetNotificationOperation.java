/*
 * Turns notifications for one characteristic on or off on a connected device, then blocks up to 30
 * seconds for the operation to complete. It writes the client configuration descriptor first, then
 * looks up the service and characteristic again and enables local delivery with
 * setCharacteristicNotification. Only after that does it wait on the connection's latch. Every
 * failure posts a ConnectionError and force-closes the connection; success returns without posting
 * anything.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.linecorp.android.offlinelink.ble.util.ConnectionError;
import com.linecorp.android.offlinelink.ble.util.GattUtils;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

final class SetNotificationOperation extends GattTask {

    private final UUID serviceUuid;
    private final UUID characteristicUuid;
    private final boolean enable;

    public SetNotificationOperation(GattConnection connection, UUID serviceUuid, UUID characteristicUuid, boolean enable) {
        super(connection);
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.enable = enable;
    }

    @Override
    public final void execute(final GattConnection connection) {
        // Any state other than 3 is refused with InvalidState and a forced close. This check sits
        // outside the try, so checkResetCacheFlag is not called on that path.
        if (connection.getState() != 3) {
            logger.error(GattClient.TAG, "setNotification", "no connection.");
            connection.postError(ConnectionError.InvalidState);
            GattClient.forceClose(connection);
        } else {
            logger.info(GattClient.TAG, "setNotification", "serviceUuid=" + serviceUuid + ", characteristicUuid=" + characteristicUuid + ", enable=" + enable);
            try {
                final BluetoothGatt bluetoothGatt = connection.getGatt();
                if (bluetoothGatt == null) {
                    logger.error(GattClient.TAG, "setNotification", "no bluetoothGatt");
                    connection.postError(ConnectionError.Error);
                    GattClient.forceClose(connection);

                    return;
                }
                // Arms a fresh latch before any request is sent, releasing any thread still
                // waiting on the old one; the await below waits on this latch.
                connection.getWaiter().reset();

                final byte[] register = enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;

                BluetoothGattService service;
                BluetoothGattCharacteristic characteristic;

                // Each failure below counts the latch down, posts the matching error, force-closes
                // and returns, so the latch is never left armed after a failed step.
                if (!GattUtils.writeDescriptor2(bluetoothGatt, serviceUuid, characteristicUuid, GattClient.CLIENT_CONFIG_UUID, register)) {
                    logger.error(GattClient.TAG, "setNotification", "BluetoothGattUtils.writeDescriptor() failed. serviceUuid=" + serviceUuid + ", characteristicUuid=" + characteristicUuid);
                    connection.getWaiter().countDown();
                    connection.postError(ConnectionError.Error);
                    GattClient.forceClose(connection);

                    return;
                }
                // The service and characteristic are looked up after the descriptor write. A
                // missing one is therefore reported as NoService or NoCharacteristic only after
                // that write has already been attempted.
                service = bluetoothGatt.getService(serviceUuid);
                if (service == null) {
                    logger.error(GattClient.TAG, "setNotification", "no service. serviceUuid=" + serviceUuid);
                    connection.getWaiter().countDown();
                    connection.postError(ConnectionError.NoService);
                    GattClient.forceClose(connection);

                    return;
                }
                characteristic = service.getCharacteristic(characteristicUuid);
                if (characteristic == null) {
                    logger.error(GattClient.TAG, "setNotification", "no characteristic. characteristicUuid=" + characteristicUuid + ", serviceUuid=" + serviceUuid);
                    connection.getWaiter().countDown();
                    connection.postError(ConnectionError.NoCharacteristic);
                    GattClient.forceClose(connection);

                    return;
                }
                // Switches local delivery of changes for this characteristic; a false result is
                // treated like the other failures.
                if (!bluetoothGatt.setCharacteristicNotification(characteristic, enable)) {
                    logger.error(GattClient.TAG, "setNotification", "setCharacteristicNotification() failed. serviceUuid=" + serviceUuid + ", characteristicUuid=" + characteristicUuid);
                    connection.getWaiter().countDown();
                    connection.postError(ConnectionError.Error);
                    GattClient.forceClose(connection);

                    return;
                }
                try {
                    // A timeout after 30000 ms posts Error and force-closes. A normal wake-up ends
                    // the operation without further checks.
                    if (!connection.getWaiter().await(30000L, TimeUnit.MILLISECONDS)) {
                        logger.warn(GattClient.TAG, "setNotification", "failed to wait latch.");
                        connection.postError(ConnectionError.Error);
                        GattClient.forceClose(connection);

                        return;
                    }
                } catch (InterruptedException e) {
                    // An interrupt restores the thread's interrupt flag, posts Error and
                    // force-closes the connection.
                    logger.error(GattClient.TAG, "setNotification", "await() failed. " + e.toString());
                    Thread.currentThread().interrupt();
                    connection.postError(ConnectionError.Error);
                    GattClient.forceClose(connection);
                }
            } finally {
                // Runs on every path out of the try, the early returns included.
                connection.checkResetCacheFlag();
            }
        }
    }
}
