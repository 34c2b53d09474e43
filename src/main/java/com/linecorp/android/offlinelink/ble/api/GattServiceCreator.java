/*
 * Rebuilds GattService objects from a Parcel by reading the UUID and then the characteristic list,
 * passing GattCharacteristic's class loader so list elements are recreated through
 * GattCharacteristic.CREATOR.
 */
package com.linecorp.android.offlinelink.ble.api;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import java.util.ArrayList;

final class GattServiceCreator implements Parcelable.Creator<GattService> {

    @Override
    public final GattService createFromParcel(Parcel in) {
        final ParcelUuid uuid = in.readParcelable(ParcelUuid.class.getClassLoader());
        final ArrayList<GattCharacteristic> characteristics =
                in.readArrayList(GattCharacteristic.class.getClassLoader());

        return new GattService(uuid, characteristics);
    }

    @Override
    public final GattService[] newArray(int size) {
        return new GattService[size];
    }
}
