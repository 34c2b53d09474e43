/*
 * Told when the bound service becomes usable, after which startServer2 can open servers.
 */
package com.linecorp.android.offlinelink.ble.api;

public interface ServiceListener {

    void onServiceReady();
}
