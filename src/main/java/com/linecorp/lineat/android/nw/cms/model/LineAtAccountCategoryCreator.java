/*
 * Parcelable.Creator that rebuilds a LineAtAccountCategory through its Parcel constructor and
 * allocates typed LineAtAccountCategory arrays.
 */
package com.linecorp.lineat.android.nw.cms.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LineAtAccountCategoryCreator implements Parcelable.Creator {
    LineAtAccountCategoryCreator() {}

    public final Object createFromParcel(Parcel parcel) {
        return new LineAtAccountCategory(parcel);
    }

    public final Object[] newArray(int i) {
        return new LineAtAccountCategory[i];
    }
}
