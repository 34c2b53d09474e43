/*
 * The Parcelable.Creator behind StickerInfo.CREATOR; it rebuilds instances through the Parcel
 * constructor and allocates typed arrays.
 */
package jp.quatenex.line.android.common.access;

import android.os.Parcel;
import android.os.Parcelable;

final class StickerInfoCreator
		implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel parcel)
    {
        return new StickerInfo(parcel);
    }

    public final Object[] newArray(int size)
    {
        return new StickerInfo[size];
    }
}
