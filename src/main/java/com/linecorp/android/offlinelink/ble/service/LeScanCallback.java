/*
 * Receives scan results and connects to at most one newly found device at a time. A result that
 * matches a service UUID, for an address with no connection yet, becomes a DeviceFoundTask posted
 * to the handler. The busy flag is set here and cleared by DeviceFoundTask after the device is
 * registered.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.os.Handler;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import com.linecorp.android.offlinelink.ble.util.BtLogger;

import unnamed.BleDeviceInfo;
import unnamed.ConnectionManager;
import unnamed.ScanListener;
import unnamed.ScanResult;

final class LeScanCallback implements ScanListener {

    /** Set while a found device is being registered. */
    final AtomicBoolean busy = new AtomicBoolean(false);

    final ConnectionManager connector;

    private final Handler handler;

    public LeScanCallback(ConnectionManager connectionManager, Handler handler) {
        this.connector = connectionManager;
        this.handler = handler;
    }

    @Override
    public final void onScanResult(ScanResult scanResult) {
        // Plain scan results are only logged; connecting is driven by onUuidScanResult.
        BtLogger.warn("LeClientService", "onScanResult", "scanResult=" + scanResult);
    }

    @Override
    public final void onUuidScanResult(UUID serviceUuid, ScanResult scanResult) {
        if (!connector.hasConnection(scanResult.getDevice().getAddress())) {
            // getAndSet makes the check and the claim one atomic step, so two results arriving
            // together cannot both post a task. Results that arrive while busy are dropped, not
            // queued.
            if (!busy
                    .getAndSet(true)) {
                BleDeviceInfo deviceInfo = BleDeviceInfo.fromScanResult(scanResult);
                // Registration and connecting run on the handler's thread rather than on the scan
                // callback's thread.
                handler.post(new DeviceFoundTask(this, deviceInfo));
            }
        }
    }

    @Override
    public final void onScanFailed(int errorCode) {
        BtLogger.error("LeClientService", "onScanFailed", "errorCode=0x" + Integer.toHexString(errorCode));
    }
}
