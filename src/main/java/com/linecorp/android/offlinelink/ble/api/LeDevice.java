/*
 * Identifies a remote Bluetooth LE device by its address string alone, as passed to the callbacks
 * of ServerCallbackProxy. The address is the only state, so it is the only value written to a
 * Parcel and read back by LeDeviceCreator.
 */
package com.linecorp.android.offlinelink.ble.api;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class LeDevice implements Parcelable {

    private final String address;

    public LeDevice(String address) {
        this.address = address;
    }

    public final String getAddress() {
        return address;
    }

    /**
     * Copies only the address from the platform device; no other device detail is kept.
     */
    public static LeDevice fromDevice(BluetoothDevice device) {
        return new LeDevice(device.getAddress());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(128);
        sb.append("{");
        sb.append("address=").append(address);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
    }

    public static final Creator<LeDevice> CREATOR = new LeDeviceCreator();
}
