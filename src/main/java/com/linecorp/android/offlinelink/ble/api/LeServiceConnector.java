package com.linecorp.android.offlinelink.ble.api;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.linecorp.android.offlinelink.ble.service.ILeServerService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.ConfigFlags;
import unnamed.ConfigProvider;

/**
 * Base class of communication between service side and client side.
 */
public class LeServiceConnector {

  static final String TAG = LeServiceConnector.class.getSimpleName();
  static boolean DEBUG = false;

  private final Context context;

  /**
   * True only after a successful bindService and until unbind. It blocks a second bind.
   */
  private boolean bound = false;

  /**
   * Set on connect and cleared on disconnect and unbind. register does nothing while it is null, and
   * unregister only drops the map entry.
   */
  ILeServerService service;

  private final ServiceConnection connection;

  ConnectionListener listener;

  /**
   * Keeps each requestId so unregister can stop advertising. All access synchronizes on this map.
   */
  private final Map<GattCallback, LeServiceCallback> callbacks =
      new HashMap<GattCallback, LeServiceCallback>();

  public LeServiceConnector(Context context) {
    this.context = context;
    this.connection = new LeServiceConnection(this);
  }

  /**
   * @param listener notified when the service is connected
   * @return true if binding to the service was started
   */
  public final boolean bind(ConnectionListener listener) {
    // Checks run in this order: BLE support, the config flag, not already bound. The listener is
    // stored only after all of them pass.
    if (!BleSupport.isBleSupported(context)) {
      return false;
    }

    ConfigProvider provider = ConfigProvider.getInstance(context);

    ConfigFlags flags = provider.getConfig().getSettings().offlineLinkFlags;
    boolean isEnable = (flags != null && flags.enabled);
    if (!isEnable) {
      return false;
    }

    if (bound) {
      return false;
    }

    this.listener = listener;

    Intent intent = new Intent(ILeServerService.class.getName());

    // Bind only to the service of this app's own package.
    intent.setPackage(context.getPackageName());

    // If bindService returns false, bound stays false and bind may be called again.
    bound = context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);

    return bound;
  }

  /**
   * Clears service and listener even when not bound. No disconnect callback follows an explicit
   * unbind, so service is reset here.
   */
  public final void unbind() {
    if (bound) {
      bound = false;
      try {
        context.unbindService(connection);
      } catch (IllegalArgumentException ignored) {
        // already detached
      }
    }

    service = null;
    listener = null;
    synchronized (callbacks) {
      callbacks.clear();
    }
  }

  public final boolean register(GattCallback callback) {
    if (service == null) {
      return false;
    }

    // The lock is held across the remote call so the same callback cannot be registered twice at
    // once. The map entry is added only after startAdvertising succeeds.
    synchronized (callbacks) {
      if (callbacks.containsKey(callback)) {
        return false;
      }

      String requestId = UUID.randomUUID().toString();
      LeServiceCallback serviceCallback = new LeServiceCallback(this, requestId, callback);

      try {
        service.startAdvertising(requestId, serviceCallback);
      } catch (RemoteException e) {
        return false;
      }

      callbacks.put(callback, serviceCallback);
    }
    return true;
  }

  public final void unregister(GattCallback callback) {
    LeServiceCallback serviceCallback;

    synchronized (callbacks) {
      // The entry is removed before stopAdvertising, so it is gone even if the remote call fails.
      serviceCallback = callbacks.remove(callback);
    }

    if (service == null) {
      return;
    }

    if (serviceCallback == null) {
      return;
    }

    try {
      service.stopAdvertising(serviceCallback.requestId);
    } catch (RemoteException ignored) {
      // ignored
    }
  }
}
