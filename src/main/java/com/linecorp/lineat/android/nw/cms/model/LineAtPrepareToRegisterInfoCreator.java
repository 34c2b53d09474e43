/*
 * Parcelable.Creator that rebuilds a LineAtPrepareToRegisterInfo through its Parcel constructor
 * and allocates typed arrays of that class.
 */
package com.linecorp.lineat.android.nw.cms.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LineAtPrepareToRegisterInfoCreator implements Parcelable.Creator {
    LineAtPrepareToRegisterInfoCreator() {}

    public final Object createFromParcel(Parcel parcel) {
        return new LineAtPrepareToRegisterInfo(parcel);
    }

    public final Object[] newArray(int i) {
        return new LineAtPrepareToRegisterInfo[i];
    }
}
