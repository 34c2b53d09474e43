package com.linecorp.lineat.android.nw.cms.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.ApplicationHolder;

/**
 * The CMS answer before registration: the owner, the category sets, and the reason text when the
 * owner may not register (null when they may).
 */
public class LineAtPrepareToRegisterInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new LineAtPrepareToRegisterInfoCreator();
    public final LineAtOwnerInfo ownerInfo;
    public final List categorySets;
    public final String extras;
    public final String message;

    public LineAtPrepareToRegisterInfo(LineAtOwnerInfo ownerInfo, List categories, String reason) {
        this.ownerInfo = ownerInfo;
        this.categorySets = categories;
        this.extras = reason;
        this.message = reason;
    }

    LineAtPrepareToRegisterInfo(Parcel parcel) {
        ClassLoader classLoader = ApplicationHolder.getApplication().getClassLoader();
        this.ownerInfo = (LineAtOwnerInfo) parcel.readParcelable(classLoader);
        this.categorySets = new ArrayList();
        parcel.readList(this.categorySets, classLoader);
        this.extras = parcel.readString();
        this.message = this.extras;
    }

    public final boolean isRegistrable() {
        return this.message == null;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.ownerInfo, i);
        parcel.writeList(this.categorySets);
        parcel.writeString(this.extras);
    }
}
