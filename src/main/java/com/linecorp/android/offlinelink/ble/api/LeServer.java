/*
 * Lets an app publish a GATT service through a bound ILeServerService in its own package. After
 * bind, ServerConnection stores the interface in service and calls the listener; startServer2 then
 * opens a client with a fresh id and a ServerCallbackProxy. The clients map links each callback to
 * its proxy so stopServer2 can close the matching id, and unbind clears all of this state.
 */
package com.linecorp.android.offlinelink.ble.api;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.Log;

import com.linecorp.android.offlinelink.ble.service.ILeServerService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.ConfigManager;
import unnamed.Threshold;

public class LeServer {

    static final String TAG = LeServer.class.getSimpleName();
    static boolean DEBUG = false;

    /* package */ ILeServerService service;
    /* package */ ServiceListener listener;

    private final Context context;
    /**
     * Keyed by the caller's GattServerCallback; guarded by synchronizing on the map itself.
     */
    private final Map clients = new HashMap<GattServerCallback, ServerCallbackProxy>();
    private final ServiceConnection connection = new ServerConnection(this);
    private boolean bound = false;

    public LeServer(final Context context) {
        this.context = context;
    }

    /**
     * Refuses, in this order, when the device lacks BLE, when the peripheral configuration is
     * absent or disabled, or when a bind is already held. The listener is stored before
     * bindService so ServerConnection can reach it when the connection arrives.
     */
    public final boolean bind(ServiceListener l) {
        if (!BleSupport.isBleSupported(context)) {
            Log.w(TAG, "BLE is not supported.");
            return false;
        }
        final Threshold peripheral = ConfigManager.getInstance(context).getConfig().getParams().peripheral;
        if (peripheral == null || !peripheral.enabled) {
            Log.w(TAG, "BLE peripheral mode is disabled by configuration.");
            return false;
        }

        if (bound) {
            Log.w(TAG, "already bound.");
            return false;
        }

        listener = l;
        final Intent service = new Intent(ILeServerService.class.getName());
        service.setPackage(context.getPackageName());

        // bound records only whether the bind request was accepted; service stays null until
        // ServerConnection receives the binder.
        bound = context.bindService(service, connection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            Log.w(TAG, "Context#bindService() failed.");
        }

        return bound;
    }

    public final void unbind() {
        if (bound) {
            // The flag is cleared before unbinding, so even when unbindService throws, a later
            // bind is allowed.
            bound = false;
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "", e);
            }
        }

        service = null;
        listener = null;
        synchronized (clients) {
            clients.clear();
        }
    }

    /**
     * Returns false when not yet connected, when this callback is already registered, or when open
     * throws. The proxy is stored only after open succeeds, so a failed open leaves no entry.
     */
    public final boolean startServer2(GattServerCallback callback) {
        if (service == null) {
            Log.w(TAG, "startServer() no service.");
            return false;
        }

        synchronized (clients) {
            if (clients.containsKey(callback)) {
                // ignore this call.
                return false;
            }

            final String clientId = UUID.randomUUID().toString();
            final ServerCallbackProxy proxy = new ServerCallbackProxy(this, clientId, callback);

            try {
                service.open(clientId, proxy);
                clients.put(callback, proxy);
            } catch (RemoteException e) {
                Log.e(TAG, "", e);
                return false;
            }
        }

        return true;
    }

    public final void stopServer2(GattServerCallback callback) {
        ServerCallbackProxy proxy = null;

        synchronized (clients) {
            // The entry is removed before the connection check, so the callback is dropped even
            // when the service is gone and can be registered again later.
            proxy = (ServerCallbackProxy) clients.remove(callback);
        }

        if (service == null) {
            Log.w(TAG, "startServer() no service.");
            return;
        }

        if (proxy == null) {
            Log.w(TAG, "stopServer() no client.");
            return;
        }

        try {
            service.close(proxy.clientId);
        } catch (RemoteException e) {
            Log.e(TAG, "", e);
        }
    }

}
