/*
 * BLE event kinds; LogRegistry.logEvent uses each name as the session key.
 */
package com.linecorp.android.offlinelink.ble.util;

public enum EventType {

    SCAN,

    ON_CONNECTION_STATE_CHANGE,

    ON_SERVICE_DISCOVERED
}
