/*
 * Receives a GATT client's events: its close, a reset, characteristic read, write and change
 * results, and remote RSSI readings with their status codes.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

public interface GattConnectionCallback {

    void onConnectionClosed(GattClient connection);

    void onReset();

    void onCharacteristicRead(BluetoothGattCharacteristic characteristic, int status);

    void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status);

    void onCharacteristicChanged(BluetoothGattCharacteristic characteristic);

    void onReadRemoteRssi(int rssi, int status);
}
