/*
 * Parcelable.Creator behind LineAtAccountCategorySet.CREATOR. It delegates to the package-private
 * Parcel constructor and allocates typed arrays.
 */
package com.linecorp.lineat.android.nw.cms.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LineAtAccountCategorySetCreator implements Parcelable.Creator {
    LineAtAccountCategorySetCreator() {
    }

    public final Object createFromParcel(Parcel parcel) {
        return new LineAtAccountCategorySet(parcel);
    }

    public final Object[] newArray(int i) {
        return new LineAtAccountCategorySet[i];
    }
}
