package com.linecorp.android.offlinelink.ble.api;

import android.os.ParcelUuid;

/**
 * Callbacks for a GATT service registered through LeServiceConnector.
 */
public abstract class GattCallback {

  public void onServiceDiscovered() {
    // nothing to do
  }

  public void onConnectionChanged(boolean added) {
    // nothing to do
  }

  /**
   * By default no data is supplied for any characteristic.
   */
  public byte[] readCharacteristic(ParcelUuid characteristicUuid) {
    return null;
  }

  /**
   * The only required method: the service definition to publish when registered.
   */
  public abstract GattService getGattService();
}
