package com.linecorp.android.offlinelink.ble.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.linecorp.android.offlinelink.ble.service.LeServerServiceStub;

/**
 * Feeds binder connection events into the package fields of the owning LeServer.
 */
final class ServerConnection implements ServiceConnection {

    final LeServer owner;

    ServerConnection(LeServer server) {
        owner = server;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        if (LeServer.DEBUG) {
            // message is built but not logged
            new StringBuilder("onServiceConnected() name=").append(name);
        }

        // A second connection while a service is held is ignored, so the listener fires once per
        // held service.
        if (owner.service != null) {
            Log.e(LeServer.TAG, "onServiceConnected() we've already had a service instance. ignore this call.");
            return;
        }

        owner.service = LeServerServiceStub.asInterface(service);

        if (owner.listener != null) {
            owner.listener.onServiceReady();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        if (LeServer.DEBUG) {
            // message is built but not logged
            new StringBuilder("onServiceDisconnected() name=").append(name);
        }

        // With the service cleared, start calls on the owner return early, and stop calls only drop
        // the client, until a new connection arrives.
        owner.service = null;

        if (owner.listener != null) {
            ServiceListener listener = owner.listener;
        }
    }
}
