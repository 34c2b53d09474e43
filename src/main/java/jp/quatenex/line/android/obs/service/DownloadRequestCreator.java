/*
 * Parcelable creator that rebuilds an OBSDownloadRequest from a Parcel and allocates typed arrays
 * for unparcelling.
 */
package jp.quatenex.line.android.obs.service;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadRequestCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        return new OBSDownloadRequest(parcel);
    }

    public final Object[] newArray(int size) {
        return new OBSDownloadRequest[size];
    }
}
