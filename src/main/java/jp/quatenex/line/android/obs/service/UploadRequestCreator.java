/*
 * Parcelable creator that rebuilds an OBSUploadRequest from a Parcel and allocates typed arrays
 * for unparcelling.
 */
package jp.quatenex.line.android.obs.service;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadRequestCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        return new OBSUploadRequest(parcel);
    }

    public final Object[] newArray(int size) {
        return new OBSUploadRequest[size];
    }
}
