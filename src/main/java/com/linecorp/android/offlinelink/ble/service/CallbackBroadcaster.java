/*
 * Fans out client events to every registered GattClientCallback, which may live in another
 * process. Each broadcast method follows the same pattern: take a snapshot of the registered
 * callbacks with beginBroadcast, then call one callback method on each. A callback whose remote
 * call fails is logged and skipped, and finishBroadcast always closes the snapshot. Registration
 * and broadcasting share the single RemoteCallbackList, which drops callbacks whose hosting
 * process has died.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.os.ParcelUuid;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.linecorp.android.offlinelink.ble.api.LeDevice;

final class CallbackBroadcaster {

    /**
     * Shared by all broadcast methods. RemoteCallbackList allows only one broadcast at a time, so
     * a broadcast started on this object from inside a callback of another broadcast would fail
     * with IllegalStateException.
     */
    private final RemoteCallbackList callbacks = new RemoteCallbackList();

    /**
     * The result of RemoteCallbackList.register is dropped; it is false when the callback could
     * not be added.
     */
    public final void register(GattClientCallback gattclientcallback) {
        callbacks.register(gattclientcallback);
    }

    /**
     * Returns true only when the callback was in the list; LeServerDelegate ignores this result.
     */
    public final boolean unregister(GattClientCallback gattclientcallback) {
        return callbacks.unregister(gattclientcallback);
    }

    public final void broadcastState(boolean flag) {
        RemoteCallbackList remotecallbacklist = callbacks;
        // i is the number of callbacks captured in the snapshot, so callbacks registered during
        // the loop are not reached until the next broadcast.
        int i = remotecallbacklist.beginBroadcast();
        try {
            for (int j = 0; j < i; j++) {
                try {
                    ((GattClientCallback) remotecallbacklist.getBroadcastItem(j))
                            .onScanChanged(flag);
                } catch (RemoteException e) {
                    // A failed remote call is only logged, so the remaining callbacks still get
                    // the event.
                    Log.w("LeClientService", "", e);
                }
            }
        } finally {
            // In finally so the snapshot is released even if a callback throws an unchecked
            // exception; a snapshot left open would make every later beginBroadcast throw.
            remotecallbacklist.finishBroadcast();
        }
    }

    public final void broadcastConnected(LeDevice device) {
        RemoteCallbackList remotecallbacklist = callbacks;
        int i = remotecallbacklist.beginBroadcast();
        try {
            for (int j = 0; j < i; j++) {
                try {
                    ((GattClientCallback) remotecallbacklist.getBroadcastItem(j))
                            .onConnected(device);
                } catch (RemoteException e) {
                    Log.w("LeClientService", "", e);
                }
            }
        } finally {
            remotecallbacklist.finishBroadcast();
        }
    }

    public final void broadcastDisconnected(LeDevice device) {
        RemoteCallbackList remotecallbacklist = callbacks;
        int i = remotecallbacklist.beginBroadcast();
        try {
            for (int j = 0; j < i; j++) {
                try {
                    ((GattClientCallback) remotecallbacklist.getBroadcastItem(j))
                            .onDisconnected(device);
                } catch (RemoteException e) {
                    Log.w("LeClientService", "", e);
                }
            }
        } finally {
            remotecallbacklist.finishBroadcast();
        }
    }

    /**
     * Reports readiness by calling onServicesDiscovered; TimeoutListener calls this when its
     * device is reported nearby.
     */
    public final void broadcastReady(LeDevice device) {
        RemoteCallbackList remotecallbacklist = callbacks;
        int i = remotecallbacklist.beginBroadcast();
        try {
            for (int j = 0; j < i; j++)
                try {
                    ((GattClientCallback) remotecallbacklist.getBroadcastItem(j))
                            .onServicesDiscovered(device);
                } catch (RemoteException e) {
                    Log.w("LeClientService", "", e);
                }
        } finally {
            remotecallbacklist.finishBroadcast();
        }
    }

    /**
     * Forwards a value with its status to onCharacteristicChanged. DeviceConnectionListener calls
     * this from its characteristic read callback, with the status already converted by
     * LeClientService.convertStatus.
     */
    public final void broadcastCharacteristicChanged(LeDevice leDevice, ParcelUuid parceluuid, ParcelUuid parceluuid1, int status,
    		byte abyte0[]) {
        RemoteCallbackList remotecallbacklist = callbacks;
        int j = remotecallbacklist.beginBroadcast();
        try {
            for (int k = 0; k < j; k++)
                try {
                    ((GattClientCallback) remotecallbacklist.getBroadcastItem(k))
                            .onCharacteristicChanged(leDevice, parceluuid, parceluuid1,
                                    status, abyte0);
                } catch (RemoteException e) {
                    Log.w("LeClientService", "", e);
                }
        } finally {
            remotecallbacklist.finishBroadcast();
        }
    }

    /**
     * Calls onCharacteristicRead with a status and no value; DeviceConnectionListener calls this
     * from its characteristic write callback.
     */
    public final void broadcastCharacteristicRead(LeDevice leDevice, ParcelUuid parceluuid, ParcelUuid parceluuid1, int status) {
        RemoteCallbackList remotecallbacklist = callbacks;
        int j = remotecallbacklist.beginBroadcast();
        try {
            for (int k = 0; k < j; k++)
                try {
                    ((GattClientCallback) remotecallbacklist.getBroadcastItem(k))
                            .onCharacteristicRead(leDevice, parceluuid, parceluuid1,
                                    status);
                } catch (RemoteException e) {
                    Log.w("LeClientService", "", e);
                }
        } finally {
            remotecallbacklist.finishBroadcast();
        }
    }

    /**
     * Calls onCharacteristicWrite with only the device and the two UUIDs, without a value or
     * status; DeviceConnectionListener calls this when a characteristic changes.
     */
    public final void broadcastCharacteristicNotify(
            LeDevice device, ParcelUuid serviceUuid, ParcelUuid charaUuid) {
        RemoteCallbackList remotecallbacklist = callbacks;
        int i = remotecallbacklist.beginBroadcast();
        try {
            for (int j = 0; j < i; j++) {
                try {
                    ((GattClientCallback) remotecallbacklist.getBroadcastItem(j))
                            .onCharacteristicWrite(
                                    device, serviceUuid, charaUuid);
                } catch (RemoteException e) {
                    Log.w("LeClientService", "", e);
                }
            }
        } finally {
            remotecallbacklist.finishBroadcast();
        }
    }
}
