/*
 * Pairs a registered client with its device; connected is final and is set true for every holder.
 */
package unnamed;

final class ConnectionHolder {
    final GattClient connection;
    final BleDeviceInfo device;

    final boolean connected;

    public ConnectionHolder(GattClient connection, BleDeviceInfo device) {
        this.connection = connection;
        this.device = device;
        this.connected = true;
    }
}
