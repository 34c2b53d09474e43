/*
 * Parcelable creator that rebuilds d instances from a Parcel through d's two-argument constructor
 * and sizes d arrays.
 */
package com.linecorp.linesdk.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

final class k implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new d(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int i) {
        return new d[i];
    }
}
