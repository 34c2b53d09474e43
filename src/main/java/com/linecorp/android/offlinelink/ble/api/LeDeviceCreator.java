/*
 * Recreates LeDevice objects from a Parcel by reading the single address string that
 * LeDevice.writeToParcel writes.
 */
package com.linecorp.android.offlinelink.ble.api;

import android.os.Parcel;
import android.os.Parcelable;

final class LeDeviceCreator implements Parcelable.Creator<LeDevice> {

    @Override
    public final LeDevice createFromParcel(Parcel in) {
        final String address = in.readString();

        return new LeDevice(address);
    }

    @Override
    public final LeDevice[] newArray(int size) {
        return new LeDevice[size];
    }
}
