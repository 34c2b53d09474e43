/*
 * Rebuilds GattCharacteristic objects from a Parcel, reading the UUID and then the property mask
 * in the order writeToParcel writes them, and allocates typed arrays for the Parcelable machinery.
 */
package com.linecorp.android.offlinelink.ble.api;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

final class GattCharacteristicCreator implements Parcelable.Creator<GattCharacteristic> {

    @Override
    public final GattCharacteristic createFromParcel(Parcel in) {
        final ParcelUuid uuid = in.readParcelable(ParcelUuid.class.getClassLoader());
        final int properties = in.readInt();

        return new GattCharacteristic(uuid, properties);
    }

    @Override
    public final GattCharacteristic[] newArray(int size) {
        return new GattCharacteristic[size];
    }
}
