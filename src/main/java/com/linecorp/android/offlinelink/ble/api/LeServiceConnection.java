/*
 * Receives the bind result for LeServiceConnector. On connect it wraps the binder as
 * ILeServerService, stores it in the connector and notifies the listener given to bind. On
 * disconnect it clears the stored service.
 */
package com.linecorp.android.offlinelink.ble.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.linecorp.android.offlinelink.ble.service.LeServerServiceStub;

final class LeServiceConnection implements ServiceConnection {

  final LeServiceConnector connector;

  LeServiceConnection(LeServiceConnector connector) {
    this.connector = connector;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder service) {
    if (LeServiceConnector.DEBUG) {
      String tag = LeServiceConnector.TAG;
      new StringBuilder("onServiceConnected() name=").append(name);
    }

    // A service already held is kept and the new binder ignored, so the listener is not told
    // twice.
    if (connector.service != null) {
      String tag = LeServiceConnector.TAG;
      return;
    }

    connector.service = LeServerServiceStub.asInterface(service);

    // Null when bind was given no listener.
    if (connector.listener != null) {
      connector.listener.onReady();
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    if (LeServiceConnector.DEBUG) {
      String tag = LeServiceConnector.TAG;
      new StringBuilder("onServiceDisconnected() name=").append(name);
    }

    // register becomes a no-op and unregister only drops the map entry. bound is left unchanged, so
    // bind returns false until unbind.
    connector.service = null;

    if (connector.listener != null) {
      ConnectionListener listener = connector.listener;
    }
  }
}
