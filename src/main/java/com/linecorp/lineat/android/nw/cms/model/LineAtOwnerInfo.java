package com.linecorp.lineat.android.nw.cms.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signing-up owner as the CMS describes them before registration.
 */
public class LineAtOwnerInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new LineAtOwnerInfoCreator();
    public final String regionCode;
    public final String languageCode;
    public final String ownerName;
    public final boolean needsAgeVerification;
    public final int ownerType;

    public LineAtOwnerInfo(String regionCode, String languageCode, String ownerName, boolean needsAgeVerification, int ownerType) {
        this.regionCode = regionCode;
        this.languageCode = languageCode;
        this.ownerName = ownerName;
        this.needsAgeVerification = needsAgeVerification;
        this.ownerType = ownerType;
    }

    LineAtOwnerInfo(Parcel parcel) {
        this.regionCode = parcel.readString();
        this.languageCode = parcel.readString();
        this.ownerName = parcel.readString();
        this.needsAgeVerification = parcel.readInt() != 0;
        this.ownerType = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.regionCode);
        parcel.writeString(this.languageCode);
        parcel.writeString(this.ownerName);
        parcel.writeInt(this.needsAgeVerification ? 1 : 0);
        parcel.writeInt(this.ownerType);
    }
}
