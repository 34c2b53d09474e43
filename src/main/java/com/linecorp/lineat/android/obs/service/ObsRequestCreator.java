/*
 * Parcelable creator that rebuilds OBSDownloadRequest objects through the request's Parcel
 * constructor and allocates arrays of the requested size.
 */
package com.linecorp.lineat.android.obs.service;

import android.os.Parcel;
import android.os.Parcelable;

final class ObsRequestCreator implements Parcelable.Creator<OBSDownloadRequest> {

    @Override
    public final OBSDownloadRequest createFromParcel(Parcel source) {
        return new OBSDownloadRequest(source);
    }

    @Override
    public final OBSDownloadRequest[] newArray(int size) {
        return new OBSDownloadRequest[size];
    }

}
