/*
 * Carries an OBS upload request across Android component or process boundaries as a Parcelable.
 * writeToParcel and the package-private Parcel constructor must keep the same field order, because
 * a Parcel holds values without field names.
 */
package com.linecorp.lineat.android.obs.service;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.lineat.android.obs.ImageType;

public class OBSUploadRequest implements Parcelable {
    public final String path;
    public final ImageType imageType;
    public final Uri uri;
    public final String localPath;
    public final int count;
    public final long length;
    public final String token;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(path);                // path
        // Stored as the ordinal, so adding or reordering ImageType constants changes how parcels
        // already written are read back.
        parcel.writeInt(imageType.ordinal());   // imageType
        parcel.writeParcelable(uri, i);
        parcel.writeString(localPath);      // localPath
        parcel.writeInt(count);             // count
        parcel.writeLong(length);           // length
        parcel.writeString(token);          // token
    }

    OBSUploadRequest(Parcel parcel) {
        // path
        path = parcel.readString();

        // imageType
        imageType = ImageType.values()[parcel.readInt()];

        // Reading with this class's loader lets the Uri implementation class be found when the
        // parcel is unmarshalled.
        uri = parcel.readParcelable(getClass().getClassLoader());

        // localPath
        localPath = parcel.readString();

        // count
        count = parcel.readInt();

        // length
        length = parcel.readLong();

        // token
        token = parcel.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<OBSUploadRequest> CREATOR = new OBSUploadRequestCreator();
}
