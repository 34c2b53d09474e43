/*
 * Serves as VrImageMetaData.CREATOR, rebuilding instances through the Parcel constructor. newArray
 * returns an array of the given size with every element null.
 */
package com.linecorp.opengl.filter.vr.metadata;

import android.os.Parcel;
import android.os.Parcelable;

final class VrImageMetaDataCreator implements Parcelable.Creator<VrImageMetaData> {

    @Override
    public final VrImageMetaData createFromParcel(Parcel in) {
        return new VrImageMetaData(in);
    }

    @Override
    public final VrImageMetaData[] newArray(int size) {
        return new VrImageMetaData[size];
    }
}
