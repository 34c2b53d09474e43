/*
 * Adapts a client GattCallback to the LeCallbackStub interface that the server service calls back
 * on. The service lookup, service-changed, service-discovered and characteristic-read calls are
 * passed to the wrapped callback, while device connect and disconnect, notification changes and
 * writes are dropped. LeServiceConnector creates one per register call, with a fresh request id.
 */
package com.linecorp.android.offlinelink.ble.api;

import android.os.ParcelUuid;
import android.os.RemoteException;

import com.linecorp.android.offlinelink.ble.service.LeCallbackStub;

final class LeServiceCallback extends LeCallbackStub {

  final LeServiceConnector connector;

  /**
   * Random UUID string made in register; unregister passes it to stopAdvertising to end this
   * registration.
   */
  final String requestId;

  private final GattCallback callback;

  public LeServiceCallback(LeServiceConnector connector, String requestId, GattCallback callback) {
    this.connector = connector;
    this.requestId = requestId;
    this.callback = callback;
  }

  @Override
  public final GattService getGattService() {
    return this.callback.getGattService();
  }

  @Override
  public final void onServiceChanged(GattService service, boolean added) {
    this.callback.onConnectionChanged(added);
  }

  @Override
  public final void onDeviceConnected(LeDevice device) {
    // no callback
  }

  @Override
  public final void onDeviceDisconnected(LeDevice device) {
    // no callback
  }

  @Override
  public final void onServiceDiscovered(GattService service) {
    this.callback.onServiceDiscovered();
  }

  @Override
  public final void onNotificationChanged(LeDevice device, ParcelUuid serviceUuid,
      ParcelUuid characteristicUuid, boolean enableNotification)
      throws RemoteException {
    // no callback
  }

  @Override
  public final byte[] readCharacteristic(LeDevice device, ParcelUuid serviceUuid,
      ParcelUuid characteristicUuid)
      throws RemoteException {
    // Only the characteristic UUID is passed on, and GattCallback's default returns null.
    return this.callback.readCharacteristic(characteristicUuid);
  }

  @Override
  public final void onCharacteristicWritten(LeDevice device, ParcelUuid serviceUuid,
      ParcelUuid characteristicUuid, byte[] data)
      throws RemoteException {
    // no callback
  }
}
