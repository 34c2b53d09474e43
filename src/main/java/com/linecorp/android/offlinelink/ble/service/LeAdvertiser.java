/*
 * Starts and stops BLE advertising for the GATT server through the default adapter's LE
 * advertiser, on API 21 and later. Start uses connectable, low-latency, medium-power settings, and
 * an advertisement that carries the service UUID and the device name. Both methods take the same
 * AdvertiseCallback, which the platform uses to identify the advertisement to stop.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.Log;

import com.linecorp.android.offlinelink.ble.util.BluetoothAdapterUtils;

import java.util.UUID;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LeAdvertiser {

    private static final String TAG = LeAdvertiser.class.getSimpleName();

    /**
     * Returns null when there is no Bluetooth adapter; the platform also returns null from
     * getBluetoothLeAdvertiser when Bluetooth is off or advertising is not supported.
     */
    private static BluetoothLeAdvertiser getAdvertiser() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter == null) {
            return (null);
        }
        return (btAdapter.getBluetoothLeAdvertiser());
    }

    /**
     * GATT Server用のアドバタイズ開始.
     */
    public static boolean startAdvertising(String localName, UUID serviceUuid, AdvertiseCallback callback) {
        BluetoothLeAdvertiser advertiser = getAdvertiser();
        if (advertiser == null) {
            Log.w(TAG, "Failed to get LeAdvertiser. This device may not support peripheral mode.");
            return (false);
        }

        // Connectable so centrals can open a GATT connection; low latency advertises most often at
        // the cost of power.
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
            .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM)
            .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
            .setConnectable(true)
            .build();

        // With a full 128-bit service UUID, the 31-byte legacy advertisement loses 3 bytes to
        // flags and 18 to the UUID. That leaves 10 bytes, so a device name longer than 8
        // characters does not fit and the start fails through the callback.
        AdvertiseData data = new AdvertiseData.Builder()
            .addServiceUuid(new ParcelUuid(serviceUuid))
            .setIncludeDeviceName(true)
            .setIncludeTxPowerLevel(false)
            .build();

        // The advertisement carries the adapter's name, so renaming the adapter is how localName
        // reaches scanners; a null localName keeps the current name.
        if (localName != null) {
            BluetoothAdapterUtils.setAdapterName(localName);
        }

        // The outcome arrives later through the callback; true only means the request was made.
        advertiser.startAdvertising(settings, data, callback);
        return (true);
    }

    /**
     * GATT Server用のアドバタイズ停止.
     */
    public static void stopAdvertising(AdvertiseCallback callback) {
        // Does nothing when no advertiser is available, for example when Bluetooth is already off.
        BluetoothLeAdvertiser advertiser = getAdvertiser();
        if (advertiser != null) {
            advertiser.stopAdvertising(callback);
        }
    }
}
