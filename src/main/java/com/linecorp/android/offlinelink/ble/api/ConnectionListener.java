package com.linecorp.android.offlinelink.ble.api;

/**
 * onReady runs after the connector holds the remote interface, so register can be called from it.
 */
public interface ConnectionListener {

  /**
   * Called when service becomes ready to use.
   */
  void onReady();
}
