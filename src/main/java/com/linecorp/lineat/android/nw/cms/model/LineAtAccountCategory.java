package com.linecorp.lineat.android.nw.cms.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A business category of the CMS: its id and its label.
 */
public class LineAtAccountCategory implements Parcelable {

    public static final Parcelable.Creator CREATOR = new LineAtAccountCategoryCreator();
    public final int id;
    public final String name;

    public LineAtAccountCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    LineAtAccountCategory(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
    }

    public String toString() {
        return "LineAtAccountCategory [id=" + this.id + ", name=" + this.name + "]";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
    }
}
