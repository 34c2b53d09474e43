/*
 * Parcelable.Creator that rebuilds a LineAtOwnerInfo through its Parcel constructor and allocates
 * LineAtOwnerInfo arrays.
 */
package com.linecorp.lineat.android.nw.cms.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LineAtOwnerInfoCreator implements Parcelable.Creator {
    LineAtOwnerInfoCreator() {}

    public final Object createFromParcel(Parcel parcel) {
        return new LineAtOwnerInfo(parcel);
    }

    public final Object[] newArray(int i) {
        return new LineAtOwnerInfo[i];
    }
}
