/*
 * Parcelable.Creator for OBSCopyInfo that rebuilds instances through its Parcel constructor and
 * allocates typed arrays.
 */
package jp.quatenex.line.android.common.access;

import android.os.Parcel;
import android.os.Parcelable;

final class OBSCopyInfoCreator
		implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel parcel)
    {
        return new OBSCopyInfo(parcel);
    }

    public final Object[] newArray(int size)
    {
        return new OBSCopyInfo[size];
    }
}
